/*
 * Login screen backed by the shared LoginViewModel from ViewModelManager. The button and the
 * setting icon forward to the view model and to navigation. initData watches two signals. A
 * non-null login info is consumed, MainActivity is launched with auto-login off, and this activity
 * is finished. A true needActivation shows a confirm dialog whose answer goes back to the view
 * model, with confirm also opening the SMS screen for the account. The dialog is built lazily,
 * reused while the view lives, and dropped in onDestroyView.
 */
package com.valtaren.pritevex.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.LoginBinding
import com.valtaren.pritevex.ui.activity.MainActivity
import com.valtaren.pritevex.ui.dialog.MessageDialog
import com.pritevex.lib.viewmodel.LoginViewModel
import com.pritevex.lib.viewmodel.manager.ViewModelManager

/**
 * 登录页：短信验证码登录与账号密码登录。The login graph's start; the setting icon opens the
 * server address screen.
 */
class LoginFragment : BaseBindingFragment<LoginBinding, LoginViewModel>() {

    /**
     * Lives only as long as the fragment's view; onDestroyView sets it back to null.
     */
    private var activeDialog: MessageDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    // The one the activation screens report to
    override fun createViewModel(): LoginViewModel {
        // Throws NullPointerException if the manager instance is null. The model comes from the
        // manager, not from this fragment's scope.
        return ViewModelManager.getInstance()!!.getLoginViewModel()
    }

    override fun bindData(binding: LoginBinding, viewModel: LoginViewModel) {
        binding.setViewModel(viewModel)
    }

    override fun initViews(root: View) {
        root.findViewById<AppCompatButton>(R.id.btn_login).setOnClickListener {
            viewModel.onLoginClick()
        }
        root.findViewById<AppCompatImageView>(R.id.iv_login_setting).setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_settingServerFragment)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Observed with the view's lifecycle, so nothing is delivered while the view is destroyed.
        viewModel.loginInfoLiveData.observe(viewLifecycleOwner) { info ->
            // null ends an attempt without a login; the error shows through the binding
            info?.let {
                // Consumed, so a later login screen does not act on it again
                viewModel.loginInfoLiveData.value = null
                // Passes false, so MainActivity does not log in again with this fresh info.
                MainActivity.launch(requireActivity(), it, false)
                // Finished after the launch so Back from the main screen does not return to login.
                requireActivity().finish()
            }
        }
        viewModel.needActivation.observe(viewLifecycleOwner) {
            // Compared with true, so a null or false value does nothing.
            if (it == true) showActiveDialog()
        }
    }

    // 设备未激活：确认后输入短信验证码激活
    private fun showActiveDialog() {
        if (activeDialog == null) {
            // Built once per view. Later true values reuse this dialog and its listener.
            activeDialog = MessageDialog(requireContext(), MessageDialog.DialogType.DIALOG_OKCANCEL).apply {
                setTitleIcon(R.drawable.ic_warning)
                setMessage(getString(R.string.device_is_not_regist))
                setListener(object : MessageDialog.DialogListener {
                    override fun onConfirm(dialog: Dialog) {
                        // Reports the answer before navigating, so the view model records it while
                        // this fragment is still current.
                        viewModel.onActiveDialogResult(true)
                        val bundle = Bundle()
                        // The SMS screen receives the account under the key userName.
                        bundle.putString("userName", viewModel.account)
                        findNavController().navigate(R.id.action_loginFragment_to_inputSmsFragment, bundle)
                    }

                    override fun onCancel(dialog: Dialog) {
                        viewModel.onActiveDialogResult(false)
                    }
                })
            }
        }
        // Shows only when the dialog exists and is hidden, so a repeated true does not stack a
        // second show.
        if (activeDialog?.isShowing == false) activeDialog?.show()
    }

    override fun onDestroyView() {
        // The next view builds a fresh dialog on the new context when showActiveDialog runs.
        activeDialog = null
        super.onDestroyView()
    }
}
