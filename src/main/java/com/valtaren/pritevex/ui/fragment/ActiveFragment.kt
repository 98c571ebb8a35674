/*
 * Runs the activation screen for the SMS code passed in the "smsCode" argument. initData starts
 * verification on ActiveViewModel and closes the fragment once verifyState reaches the success
 * state. On back, the outcome is pushed to the shared login view model, and back is blocked while
 * loading.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.FragmentActiveBindingImpl
import com.valtaren.pritevex.ui.extensions.bindArgument
import com.valtaren.pritevex.ui.extensions.finish
import com.pritevex.lib.viewmodel.ActiveViewModel
import com.pritevex.lib.viewmodel.manager.ViewModelManager

class ActiveFragment : BaseBindingFragment<FragmentActiveBindingImpl, ActiveViewModel>() {


    private val smsCode by bindArgument<ActiveFragment, String>("smsCode")


    override fun initViews(root: View) {
        requireView().run {
            findViewById<AppCompatButton>(R.id.btn_active_back_login).setOnClickListener(object :
                    View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        }
    }

     /**
      * Returning true consumes the back press while a request is in flight. Otherwise the login
      * view model receives true only if verifyState equals the success state, and false lets back
      * proceed.
      */
     override fun interceptBack(): Boolean {
        if (viewModel.loading){
            return true
        }else{
            ViewModelManager.getInstance()!!.getLoginViewModel().setVerifyState(
                viewModel.verifyState.value == ActiveViewModel.getSuccessState()
            )
        }

        return false
    }

    override fun createViewModel(): ActiveViewModel {
        // Two drawable resources are handed to the view model in this order.
        return getViewModel(ActiveViewModel::class.java).withBackgroundResources(
            arrayOf(R.drawable.avd_active_loading, R.drawable.ic_jihuolose_img_lose)
        )
    }

    override fun bindData(binding: FragmentActiveBindingImpl, vm: ActiveViewModel) {
        binding.setViewModel(vm)
    }

    override fun initData(bundle: Bundle?) {
        with(viewModel) {
            // Verification starts before the observer is attached. LiveData delivers its latest
            // value once the observer becomes active, so a state set early is not lost.
            verifySmsCode(smsCode)
            verifyState.observe(this@ActiveFragment, object : Observer<Int?> {
                override fun onChanged(state: Int?) {
                    // Any state other than success, including null, leaves the screen open.
                    if (state == ActiveViewModel.getSuccessState()) {
                        finish()
                    }
                }
            })
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_active
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
