/*
 * Handles entry of an SMS verification code: initData asks InputSmsViewModel to send a code and
 * toasts any non-empty message it posts. The resend label calls sendSms again and the negative
 * button finishes. When the input field is non-empty, the positive button stops the countdown and
 * navigates to the activation screen with the code under the "smsCode" argument. The countdown is
 * also stopped when the view is destroyed, and a keyboard offset is reported for keeping the
 * confirm button in view.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.FormBindingImpl
import com.valtaren.pritevex.ui.extensions.bindArgument
import com.valtaren.pritevex.ui.extensions.finish
import com.valtaren.pritevex.ui.extensions.toast
import com.pritevex.lib.viewmodel.InputSmsViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.manager.ViewModelManager
import kotlin.math.roundToInt

class InputSmsFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>(), View.OnClickListener {

    override fun bindData(binding: ViewDataBinding, viewModel: BaseViewModel) {
        bindInputLayout(binding as FormBindingImpl, viewModel as InputSmsViewModel)
    }

    override fun createViewModel(): BaseViewModel {
        return obtainInputViewModel()
    }

    fun bindInputLayout(binding: FormBindingImpl, vm: InputSmsViewModel) {
        binding.setViewModel(vm)
    }

    fun obtainInputViewModel(): InputSmsViewModel {
        return getViewModel(InputSmsViewModel::class.java)
    }

    override fun needsKeyboardListener(): Boolean {
        return true
    }

    override fun getKeyboardOffset(): Int {
        val screenHeight = getRootView()!!.height
        val buttonBottom = requireView().findViewById<AppCompatButton>(R.id.tv_positive).bottom
        val hiddenDistance = screenHeight - buttonBottom
        // For a root height of 2300 and a button bottom of 1800, the hidden distance is 500 and
        // the offset is 1000 - 500 = 500. Any hidden distance over 1000 gives a negative value,
        // which is clamped to 0.
        val offset = (screenHeight/2.3 - hiddenDistance).roundToInt()
        return if (offset<=0) 0 else offset
    }

    override fun interceptBack(): Boolean {
        // Resets the login view model's back-pressed flag and returns false; both getInstance()
        // and getLoginViewModel() are asserted non-null.
        ViewModelManager.getInstance()!!.getLoginViewModel().setBackPressed(false)
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_negative -> {
                finish()
            }

            R.id.tv_positive -> {
                // Only an empty field is rejected; any other text is passed on exactly as typed.
                if (!TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.tv_input_caption).text)) {
                    (viewModel as InputSmsViewModel).stopCountdown()
                    val bundle = Bundle()
                    bundle.putString("smsCode", requireView().findViewById<AppCompatEditText>(R.id.tv_input_caption).text.toString())
                    findNavController().navigate(
                        R.id.action_inputSmsFragment_to_activeFragment,
                        bundle
                    )
                } else {
                    Toast.makeText(getContext(), "验证码不能为空!", Toast.LENGTH_LONG).show()
                }
            }

            R.id.tv_input_sendSms -> {
                (viewModel as InputSmsViewModel).sendSms()
            }
        }
    }

    override fun initViews(root: View) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_input_sendSms).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.tv_positive).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.tv_negative).setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 发送验证码
        (viewModel as InputSmsViewModel).sendSms()

        (viewModel as InputSmsViewModel).getMessage().observe(this) {
            if (!TextUtils.isEmpty(it)) {
                toast(it)
            }
        }
    }

    override fun onDestroyView() {
        (viewModel as InputSmsViewModel).stopCountdown()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_input
    }

    /**
     * Read from the fragment arguments under the "userName" key through the bindArgument delegate.
     */
    val userName by bindArgument<InputSmsFragment, String>("userName")

}
