/*
 * Lets the user submit a new password and, once the change succeeds, clears app data and restarts
 * the app. Tapping btn_apply shows the loading indicator and calls modifyPassword. The view
 * model's errorMessage then picks between a success dialog and a toast. Confirming that dialog
 * calls clearAppData, whose outcome arrives on clearSuccess and ends in restartApp or a toast. The
 * view model comes from createViewModel and is cast back to ModifyPasswordViewModel wherever it is
 * used, so both casts in bindData must hold.
 */
package com.valtaren.pritevex.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.ModifyPasswordBinding
import com.valtaren.pritevex.ui.dialog.MessageDialog
import com.valtaren.pritevex.ui.extensions.restartApp
import com.valtaren.pritevex.ui.extensions.toast
import com.pritevex.lib.viewmodel.ModifyPasswordViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

/**
 * 修改密码界面
 *
 */
class ModifyPasswordFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>() {

    /**
     * Set in initViews and cleared in onDestroyView; it routes btn_apply taps to
     * submitNewPassword.
     */
    private var clickListener: ConfirmClickListener? = null

    /**
     * Built on the first success and reused afterwards, so repeated successes show the same dialog
     * instead of stacking new ones.
     */
    private var confirmDialog: MessageDialog? = null

    /**
     * Layout must supply btn_apply and a binding of type ModifyPasswordBinding, which
     * bindData casts to.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_modify_psd
    }

    override fun needsKeyboardListener(): Boolean {
        return true
    }

    override fun initViews(root: View) {
        clickListener = ConfirmClickListener()
        root.findViewById<AppCompatButton>(R.id.btn_apply).setOnClickListener(clickListener)
    }

    override fun bindData(binding: ViewDataBinding, vm: BaseViewModel) {
        bindBindingWith(binding as ModifyPasswordBinding, vm as ModifyPasswordViewModel)
    }

    fun bindBindingWith(binding: ModifyPasswordBinding, vm: ModifyPasswordViewModel) {
        binding.setViewModel(vm)
    }

    fun obtainViewModel(): ModifyPasswordViewModel {
        return getViewModel(ModifyPasswordViewModel::class.java)
    }

    override fun createViewModel(): BaseViewModel {
        return obtainViewModel()
    }

    /**
     * Here an empty or null message means success. TextUtils.isEmpty treats null as empty, so a
     * null value opens the dialog and never reaches the !! in the toast branch.
     */
    override fun initData(bundle: Bundle?) {
        (viewModel as ModifyPasswordViewModel).errorMessage.observe(this, Observer { errorMessage ->
            if (TextUtils.isEmpty(errorMessage)) {
                showSuccessDialog()
            } else {
                toast(errorMessage!!)
            }
            // Dismisses the loading started in submitNewPassword on both outcomes.
            dismissLoading()
        })
        (viewModel as ModifyPasswordViewModel).clearSuccess.observe(this, Observer { clearError ->
            dismissLoading()
            // The same empty-means-success rule applies: an empty or null clearError restarts the
            // app, and any text is shown as a toast.
            if (TextUtils.isEmpty(clearError)) {
                restartApp()
            } else {
                toast(clearError!!)
            }
        })
    }

    private fun submitNewPassword() {
        showLoading()
        (viewModel as ModifyPasswordViewModel).modifyPassword()
    }

    private fun showSuccessDialog() {
        if (confirmDialog == null) {
            confirmDialog = MessageDialog(weakActivity.get(), MessageDialog.DialogType.DIALOG_OK)
            confirmDialog!!.setDialogTitle(resources.getString(R.string.modify_password_sucess))
            confirmDialog!!.setMessage(resources.getString(R.string.modify_password_sucess_hint))
            // Only confirming triggers the data clear, and the listener is attached once, when the
            // dialog is first built.
            confirmDialog!!.setListener(object : MessageDialog.DialogListener {
                override fun onConfirm(dialog: Dialog) {
                    (viewModel as ModifyPasswordViewModel).clearAppData()
                }
            })
        }
        // Skips show when the reused dialog is already on screen.
        if (!confirmDialog!!.isShowing) {
            confirmDialog!!.show()
        }
    }

    inner class ConfirmClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_apply -> {
                    submitNewPassword()
                }
            }
        }

    }

    override fun onDestroyView() {
        // Drops the listener reference and the dialog once the view is gone.
        clickListener = null
        confirmDialog?.dismiss()
        confirmDialog = null
        super.onDestroyView()
    }
}
