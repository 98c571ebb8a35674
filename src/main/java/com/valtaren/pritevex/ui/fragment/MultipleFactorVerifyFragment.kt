/*
 * Runs the SMS step of multiple-factor verification. One tap asks the view model to send a code,
 * and another shows the loading indicator and asks it to check the code. verifyResult ends the
 * loading in either case and, only when true, tells MainActivity that verification succeeded. The
 * view model's countdown is reset when the view is destroyed.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.MultipleFactorBinding
import com.valtaren.pritevex.ui.activity.MainActivity
import com.pritevex.lib.viewmodel.MultipleFactorVerifyViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

class MultipleFactorVerifyFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>() {

    /**
     * A single instance serves both clickable views; onClick tells them apart by view id.
     */
    private var clickListener: VerifyClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_multiple_factor_verify
    }

    override fun initViews(root: View) {
        clickListener = VerifyClickListener()
        root.findViewById<AppCompatTextView>(R.id.tv_request_sms_code).setOnClickListener(clickListener)
        root.findViewById<AppCompatButton>(R.id.btn_multi_factor_verify).setOnClickListener(clickListener)
    }

    override fun bindData(binding: ViewDataBinding, vm: BaseViewModel) {
        bindBindingWith(binding as MultipleFactorBinding, vm as MultipleFactorVerifyViewModel)
    }

    override fun createViewModel(): BaseViewModel {
        return obtainViewModel()
    }

    fun obtainViewModel(): MultipleFactorVerifyViewModel {
        return getViewModel(MultipleFactorVerifyViewModel::class.java)
    }


    fun bindBindingWith(binding: MultipleFactorBinding, vm: MultipleFactorVerifyViewModel) {
        binding.setViewModel(vm)
    }

    /**
     * The countdown is reset before super tears the view down.
     */
    override fun onDestroyView() {
        (viewModel as MultipleFactorVerifyViewModel).resetCountdown()
        super.onDestroyView()
    }

    override fun initData(bundle: Bundle?) {
        (viewModel as MultipleFactorVerifyViewModel).verifyResult.observe(this, Observer { result ->
            dismissLoading()
            // A false result only ends the loading; no message is shown and the user stays on this
            // screen.
            if (result) {
                (activity as MainActivity).onVerifySuccess()
            }
        })
    }

    inner class VerifyClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_request_sms_code -> {
                    (viewModel as MultipleFactorVerifyViewModel).sendSmsCode()
                }

                R.id.btn_multi_factor_verify -> {
                    // The loading shown here is dismissed in the verifyResult observer set up in
                    // initData.
                    showLoading()
                    (viewModel as MultipleFactorVerifyViewModel).verifySmsCode()
                }
            }
        }
    }
}
