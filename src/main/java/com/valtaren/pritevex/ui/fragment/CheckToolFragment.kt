/*
 * Runs a connectivity diagnostic from a single button. The checkStatus LiveData picks the button's
 * label and icon. The checkResult LiveData appends one line per reported fault code to the view
 * model's message, and an empty code clears it. A click starts a check from READY or FAILED and
 * stops it in any other state. Both observers also make the status area visible on every emission.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import core.app.ui.base.BaseFragment
import core.app.ui.databinding.CheckToolBinder
import core.lib.viewmodel.model.CheckToolViewModel
import com.valtaren.pritevex.R

class CheckToolFragment : BaseFragment<CheckToolBinder, CheckToolViewModel>() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_checktool
    }

    override fun bind(binder: CheckToolBinder, vm: CheckToolViewModel) {
        binder.bindViewModel(vm)
        binder.bindFragment(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // postValue applies READY later on the main thread, so checkStatus.value may still hold an
        // earlier status until then.
        viewModel.checkStatus.postValue(CheckToolViewModel.CheckStatus.READY)
        // Tied to viewLifecycleOwner, so the observers are dropped with the view and are not
        // stacked when the view is recreated.
        viewModel.checkStatus.observe(viewLifecycleOwner, Observer<CheckToolViewModel.CheckStatus> {
            it?.let {
                when (it) {
                    CheckToolViewModel.CheckStatus.READY -> {
                        viewModel.setButtonText("开始诊断")
                        viewModel.setButtonIcon(R.drawable.ic_state_diagnose)
                    }
                    CheckToolViewModel.CheckStatus.CHECKING -> {
                        viewModel.setButtonText("停止诊断")
                        viewModel.setButtonIcon(R.drawable.ic_state_diagnose_cancel)
                    }
                    CheckToolViewModel.CheckStatus.FAILED -> {
                        viewModel.setButtonText("重新诊断")
                        viewModel.setButtonIcon(R.drawable.ic_state_diagnose_err)
                    }
                    CheckToolViewModel.CheckStatus.SUCCESS -> {
                        viewModel.setButtonText("完成")
                        viewModel.setButtonIcon(R.drawable.ic_state_diagnose_finish)
                    }
                }
            }
            // Runs on every emission, null included, after the label and icon are set.
            viewModel.setStatusVisibility(View.VISIBLE)
        })
        viewModel.checkResult.observe(viewLifecycleOwner, Observer<String> {
            it?.let {
                // Each known code appends a newline and its text to the current message. For
                // example, "" then "dns" then "gateway" yields a message with a leading newline
                // and two lines. Unknown codes leave the message as it is.
                when (it) {
                    "manager_loss" -> viewModel.setMessage(viewModel.message + "\n" + "Manager通信丢失")
                    "manager" -> viewModel.setMessage(viewModel.message + "\n" + "Manager通信异常")
                    "dns" -> viewModel.setMessage(viewModel.message + "\n" + "DNS通信异常")
                    "dns_loss" -> viewModel.setMessage(viewModel.message + "\n" + "DNS通信丢失")
                    "gateway_loss" -> viewModel.setMessage(viewModel.message + "\n" + "Gateway通信丢失")
                    "gateway" -> viewModel.setMessage(viewModel.message + "\n" + "Gateway通信异常")
                    "" -> viewModel.setMessage("")
                    else -> {}
                }
            }
            viewModel.setStatusVisibility(View.VISIBLE)
        })
    }

    override fun initView(view: View) {
        view.findViewById<AppCompatButton>(R.id.btn_start_check).setOnClickListener {
            // CHECKING, SUCCESS and a null status all fall to stopCheck, so pressing the button in
            // the SUCCESS state calls stopCheck.
            when {
                viewModel.checkStatus.value == CheckToolViewModel.CheckStatus.READY ->
                    viewModel.startCheck()
                viewModel.checkStatus.value == CheckToolViewModel.CheckStatus.FAILED ->
                    viewModel.startCheck()
                else -> viewModel.stopCheck()
            }
        }
    }
}
