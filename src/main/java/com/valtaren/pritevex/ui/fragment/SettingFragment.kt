/*
 * Shows the app's current version and runs an update check and download. A tap on the check-update
 * text asks the DownloadViewModel to start a download. Every status emitted by its downloadResult
 * is shown in one shared DownloadDialog. When the download finishes, the downloaded APK is handed
 * to the system installer. Both initViews and initData look views up through requireView, so they
 * need the fragment's view to exist already.
 */
package com.valtaren.pritevex.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.databinding.ViewDataBinding
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.FragmentSettingBinding
import com.valtaren.pritevex.ui.dialog.DownloadDialog
import com.pritevex.lib.commonUtils.DeviceUtils
import com.pritevex.lib.viewmodel.DownloadViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.sdk.DownloadStatus
import java.io.File

class SettingFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>() {
    override fun bindData(binding: ViewDataBinding, vm: BaseViewModel) {
        // Both casts throw if the base class passes another binding or view model type, so the
        // layout must generate FragmentSettingBinding and createViewModel must supply a
        // DownloadViewModel.
        bindSettingViewModel(binding as FragmentSettingBinding, vm as DownloadViewModel)
    }
    override fun createViewModel() = settingViewModel

    /**
     * This is a getter with no backing field, so each access calls getViewModel again.
     */
    val settingViewModel get() = getViewModel(DownloadViewModel::class.java)

    fun bindSettingViewModel(binding: FragmentSettingBinding, vm: DownloadViewModel) {
        binding.setViewModel(vm)
    }

    /**
     * This is held in a field so onDestroyView can release it along with the view.
     */
    private var clickListener: ClickListener? = null
    /**
     * The dialog is created lazily on the first emitted result and then reused, so every later
     * status rewrites the same dialog.
     */
    private var updateDialog: DownloadDialog? = null
    override fun initViews(root: View) {
        clickListener = ClickListener()
        requireView().findViewById<AppCompatTextView>(R.id.tv_check_update).setOnClickListener(clickListener)
    }

    override fun initData(bundle: Bundle?) {
        val tvVersion = requireView().findViewById<AppCompatTextView>(R.id.tv_current_version)
        val versionFormat = resources.getString(R.string.app_version_abbr)
        // The version from DeviceUtils is inserted into the app_version_abbr format string.
        tvVersion.text = String.format(versionFormat, DeviceUtils.getAppVersion(requireContext()))
        (viewModel as DownloadViewModel).downloadResult.observe(this@SettingFragment){
            if (updateDialog == null) updateDialog = DownloadDialog(requireContext())
            when(it.status){
                DownloadStatus.NO_UPDATE -> {
                    updateDialog!!
                        .setMessage(getString(R.string.no_update))
                        .setPositiveButton("") {

                        }
                }
                DownloadStatus.DOWNLOAD_START -> {
                    updateDialog!!.setMessage(getString(R.string.download_start))
                }
                DownloadStatus.DOWNLOADING -> {
                    // A negative progress during DOWNLOADING is shown as a failure message; any
                    // other value goes to the dialog's progress.
                    if (it.progress < 0){
                        updateDialog!!.setMessage(getString(R.string.download_failed))
                            .setPositiveButton(""){

                            }
                            .setNegativeButton(""){

                            }
                    }else{
                        updateDialog!!.setProgress(it.progress)
                    }
                }
                DownloadStatus.DOWNLOAD_FINISH -> {
                    // The dialog is closed before the installer is launched.
                    updateDialog!!.dismiss()
                    installApk(it.packageName)
                }
                DownloadStatus.DOWNLOAD_FAILED -> {
                    updateDialog!!.setMessage(getString(R.string.download_failed))
                        .setPositiveButton(getString(R.string.download_retry)){
                            (viewModel as DownloadViewModel).startDownload()
                        }
                        .setNegativeButton(""){
                        }
                }
            }
            // The dialog is shown only if it is hidden, so the first status opens it and later
            // statuses just update it.
            updateDialog!!.also { dialog->
                if (!dialog.isShowing) dialog.show()
            }
        }
    }

    private fun installApk(packageName: String){
        // The APK is expected in the app's files directory under packageName; if it is missing,
        // nothing is installed.
        val file =  File(mApplication.filesDir, packageName)
        if (!file.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(
                requireContext(),
                mApplication.packageName + ".provider",
                file
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Without this grant the installer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            // Older versions install from app storage, with the file made readable to the installer
            file.setReadable(true, false)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        requireContext().startActivity(intent)
        // The process ends immediately after the installer activity is started.
        System.exit(0)
    }

    override fun onDestroyView() {
        clickListener = null
        super.onDestroyView()
    }

    /**
     * One listener serves all clickable views and dispatches on the view id.
     */
    inner class ClickListener: View.OnClickListener{
        override fun onClick(v: View) {
            when(v.id){
                R.id.tv_check_update -> (viewModel as DownloadViewModel).startDownload()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }
}
