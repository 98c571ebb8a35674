/*
 * Lists devices from DeviceViewModel and lets the user delete one after confirming. A row's delete
 * callback stores the id in deleteDeviceId and opens a single reused confirm dialog. Confirming
 * shows loading and calls deleteDevice. The result comes back through messageData: an empty or
 * null message means success and removes the device locally, while a non-empty message is shown as
 * a toast. Loading is dismissed in both cases.
 */
package com.valtaren.pritevex.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.FragmentDeviceBindingImpl
import com.valtaren.pritevex.ui.adapter.DeviceListAdapter
import com.valtaren.pritevex.ui.dialog.MessageDialog
import com.valtaren.pritevex.ui.extensions.toast
import com.pritevex.lib.viewmodel.DeviceViewModel

class DeviceFragment : BaseBindingFragment<FragmentDeviceBindingImpl, DeviceViewModel>() {

    private var deviceAdapter: DeviceListAdapter? = null

    /**
     * Shared between the dialog's confirm handler and the messageData observer, which both read
     * the id set by the most recent delete tap.
     */
    lateinit var deleteDeviceId: String

    private var confirmDialog: MessageDialog? = null

    override fun initViews(root: View) {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        with(requireView().findViewById<RecyclerView>(R.id.v_line))
        {
            layoutManager = linearLayoutManager
            // Depends on bindData having already set binding.viewModel, otherwise the !! throws.
            val viewModel = this@DeviceFragment.binding.viewModel!!
            val deviceList = viewModel.deviceList

            val deleteListener = object : DeviceListAdapter.DeleteListener {
                override fun delete(deviceId: String) {

                    this@DeviceFragment.deleteDeviceId = deviceId
                    showConfirmDialog()
                }
            }
            // The adapter gets the view model's deviceList object together with the delete
            // callback.
            deviceAdapter = DeviceListAdapter(deviceList, deleteListener)
            adapter = deviceAdapter
        }
    }

    private fun createConfirmDialog() {

        // The dialog is built once and reused. Its confirm handler reads deleteDeviceId when
        // pressed, so it always acts on the latest tapped device.
        if (confirmDialog == null) {
            confirmDialog =
                MessageDialog(context, MessageDialog.DialogType.DIALOG_OKCANCEL).apply {
                    setTitleIcon(R.drawable.ic_warning)
                    setDialogTitle(getString(R.string.device_delete_title))
                    setMessage(getString(R.string.device_delete_notify))
                    setListener(object : MessageDialog.DialogListener {
                        override fun onConfirm(dialog: Dialog) {
                            showLoading()
                            viewModel.deleteDevice(deleteDeviceId)
                        }
                    })
                }
        }

    }

    fun showConfirmDialog() {

        createConfirmDialog()

        confirmDialog?.show()

    }


    override fun createViewModel(): DeviceViewModel {
        return getViewModel(DeviceViewModel::class.java)
    }

    override fun bindData(binding: FragmentDeviceBindingImpl, vm: DeviceViewModel) {
        binding.viewModel = vm
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views.
        binding.lifecycleOwner = this
    }

    override fun initData(bundle: Bundle?) {

        viewModel.messageData.observe(this, object : Observer<String?> {
            override fun onChanged(message: String?) {
                // TextUtils.isEmpty is true for both null and "", and both count as a successful
                // delete here.
                if (TextUtils.isEmpty(message)) {
                    viewModel.removeDevice(deleteDeviceId)
                } else {
                    this@DeviceFragment.toast(message!!)
                }
                dismissLoading()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device
    }
}
