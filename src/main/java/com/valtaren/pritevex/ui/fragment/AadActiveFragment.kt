/*
 * Binds an ActiveViewModel to its layout and leaves the screen through AppUtils.goBack in two
 * cases: the back button is clicked, or the view model's status turns into the success code.
 * Handling of the system back key depends on the view model's readiness. When the view model is
 * not ready, the shared login view model is first told whether the code was verified.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import core.app.ui.base.BaseFragment
import core.app.ui.databinding.ActiveBinder
import core.app.ui.utils.ext.AppUtils
import core.lib.viewmodel.model.ActiveViewModel
import com.valtaren.pritevex.R
import com.pritevex.lib.viewmodel.manager.ViewModelManager

class AadActiveFragment : BaseFragment<ActiveBinder, ActiveViewModel>() {

    /**
     * Read lazily from the fragment arguments under the key "smsCode" through the AppUtils
     * delegate.
     */
    private val smsCode: String by AppUtils.bindArgument(this, "smsCode")

    override fun getLayoutId(): Int {
        return R.layout.fragment_active
    }

    override fun bind(binder: ActiveBinder, vm: ActiveViewModel) {
        binder.bindViewModel(vm)
    }

    override fun initView(view: View) {
        view.findViewById<AppCompatButton>(R.id.btn_active_back_login).setOnClickListener {
            AppUtils.goBack(this)
        }
    }

    override fun createViewModel(): ActiveViewModel {
        return obtainViewModel(ActiveViewModel::class.java).apply {
            setButtonIds(arrayOf(2131165330, 2131165386))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observes for as long as the fragment lives; any emission equal to the success code pops
        // this screen.
        viewModel.status.observe(this, Observer {
            if (it == ActiveViewModel.successCode()) {
                AppUtils.goBack(this)
            }
        })
    }

    override fun onBackPressed(): Boolean {
        // Readiness is returned unchanged; only when it is false is the verification flag pushed
        // first.
        var ret = viewModel.isReady()
        if (!ret)
            // The flag is true only if the status currently holds the success code, so a null or
            // pending status records false.
            ViewModelManager.getInstance()!!.getLoginViewModel().setCodeVerified(
                (viewModel.status.value == ActiveViewModel.successCode())
            )

        return ret
    }

}
