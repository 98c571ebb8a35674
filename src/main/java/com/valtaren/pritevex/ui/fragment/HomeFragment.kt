/*
 * Drives the home screen: a connect button toggles the tunnel through MainViewModel, a Chronometer
 * shows how long the connection has lasted, a label shows the trust level, and a RecyclerView
 * lists the view model's apps. LiveData observers registered in initData push connection state,
 * trust level and messages into these views. bindData must attach the view model to the binding
 * before setupAppList reads it. Five taps on the background within two seconds open a confirm
 * dialog, and confirming starts a log export and a loading indicator. The next messageData
 * emission dismisses that indicator and toasts the result.
 */
package com.valtaren.pritevex.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Chronometer
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseBindingFragment
import com.valtaren.pritevex.binding.HomeBindingImpl
import com.valtaren.pritevex.trust.TrustLevelStyles
import com.valtaren.pritevex.ui.adapter.AppListAdapter
import com.valtaren.pritevex.ui.dialog.MessageDialog
import com.valtaren.pritevex.ui.extensions.toast
import com.pritevex.lib.model.bean.TrustLevelEnum
import com.pritevex.lib.viewmodel.MainViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel

class HomeFragment : BaseBindingFragment<ViewDataBinding, BaseViewModel>() {

    private var appAdapter: AppListAdapter ?=null
    private var clickListener: ClickListener? = null

    // 存储连续点击的时间戳（数组实现简单的计数器）
    private var tapTimes = LongArray(5) // 窗口大小为5，支持最多5次点击
    private val tapWindowSize = 5
    private val tapIntervalMillis = 2000L // 2秒内完成5次点击
    private var listenerRef: ClickListener? = null
    /**
     * Built on the first tap burst and reused for later ones; released in onDestroyView, so a
     * burst after the view is recreated builds a fresh dialog.
     */
    private var confirmDialog: MessageDialog? = null

    /**
     * Routes clicks from the connect button and the background image; any other id is ignored.
     */
    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                // The tapped button is passed to toggleTunnel together with the activity.
                R.id.btn_switch_connect -> {
                    (viewModel as MainViewModel).toggleTunnel(
                        requireActivity(), v
                    )
                }
                R.id.homeBackground -> {
                    recordTap()
                }

                else -> {

                }
            }
        }
    }

    override fun bindData(binding: ViewDataBinding, viewModel: BaseViewModel) {
        // The casts are unchecked: the layout must inflate to HomeBindingImpl and createViewModel
        // must return a MainViewModel, otherwise a ClassCastException is thrown.
        bindHomeLayout(binding as HomeBindingImpl, viewModel as MainViewModel)
    }

    override fun createViewModel(): BaseViewModel {
        return obtainHomeViewModel()
    }

    fun bindHomeLayout(binding: HomeBindingImpl, vm: MainViewModel) {
        binding.viewModel = vm
        // Lets LiveData expressions bound in the layout update while this fragment is active.
        binding.lifecycleOwner = this
    }

    fun obtainHomeViewModel(): MainViewModel {
        return getViewModel(MainViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initViews(root: View) {
        clickListener = ClickListener()
        requireView().findViewById<AppCompatImageView>(R.id.homeBackground).setOnClickListener(clickListener)
        requireView().findViewById<AppCompatButton>(R.id.btn_switch_connect).setOnClickListener(clickListener)
        // Only installs the tick listener; the chronometer is started or stopped when the
        // connected LiveData emits.
        setupTimer()
    }

    override fun initData(savedInstanceState: Bundle?) {
        (viewModel as MainViewModel).initTrustLevel()

        // 初始化适配器
        setupAppList()

        // 观察ViewModel数据变化
        observeViewModel()
    }

    private fun observeViewModel() {

        //连接状态
        (viewModel as MainViewModel).connected.observe(viewLifecycleOwner) {
            this.setTimerRunning(it)
        }
        //可信等级
        (viewModel as MainViewModel).trustLevel.observe(viewLifecycleOwner) {
            this.updateTrustLevelState(it)
        }
        (viewModel as MainViewModel).messageData.observe(viewLifecycleOwner) {
            dismissLoading()
            it?.let {
                if (TextUtils.isEmpty(it)) {
                    toast(getString(R.string.export_sucess))
                } else {
                    toast(it)
                }
                (viewModel as MainViewModel).clearToastMessage()
            }
        }
    }


    private fun updateTrustLevelState(trustLevelEnum: TrustLevelEnum){
        // The style map may hold a string resource under "text" and a color resource under
        // "color"; a missing key leaves that attribute of the label unchanged.
        val styles = TrustLevelStyles.attributesFor(trustLevelEnum)
        styles["text"]?.let {
            requireView().findViewById<AppCompatTextView>(R.id.homeTrustLevelState).text = mApplication.getString(it)
        }
        styles["color"]?.let {
            requireView().findViewById<AppCompatTextView>(R.id.homeTrustLevelState).setTextColor(ContextCompat.getColor(mApplication, it))
        }
    }

    // 计时器
    private fun setupTimer() {
        requireView().findViewById<Chronometer>(R.id.home_status_time).onChronometerTickListener =
            Chronometer.OnChronometerTickListener {
                if ((viewModel as MainViewModel).isConnected()) {
                    // ms counts from the base set in setTimerRunning. For ms = 3,725,000 this
                    // gives h = 1, m = 2, s = 5 and the text 01:02:05. Hours are not wrapped at
                    // 24, so a session of 100 hours or more shows three hour digits.
                    val ms = SystemClock.elapsedRealtime() - it.base
                    val h = (ms / (60 * 60 * 1000)).toInt()
                    val hh: String
                    if (h < 10) {
                        hh = "0$h"
                    } else {
                        hh = h.toString()
                    }
                    val m = ((ms - h * 60 * 60 * 1000) / (60 * 1000)).toInt()
                    val mm: String
                    if (m < 10) {
                        mm = "0$m"
                    } else {
                        mm = m.toString()
                    }
                    val s = (ms - h * 60 * 60 * 1000 - m * 60 * 1000).toInt() / 1000
                    val ss: String
                    if (s < 10) {
                        ss = "0$s"
                    } else {
                        ss = s.toString()
                    }
                    it.text = "$hh:$mm:$ss"
                } else {
                    // While disconnected the format string is cleared instead of writing the time
                    // text.
                    requireView().findViewById<Chronometer>(R.id.home_status_time).format = ""
                }
            }
    }

    private fun setupAppList() {
        // 配置 RecyclerView 布局管理器
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        requireView().findViewById<RecyclerView>(R.id.rv_home_apps).layoutManager = layoutManager

        // 设置适配器
        appAdapter = AppListAdapter((binding as HomeBindingImpl).viewModel!!.appList)
        requireView().findViewById<RecyclerView>(R.id.rv_home_apps).adapter = appAdapter
    }

    // 连接状态切换
    private fun setTimerRunning(isRunning: Boolean) {
        // The base is set before starting or stopping so the tick listener measures from
        // connectedTime. The tick subtracts it from SystemClock.elapsedRealtime, so connectedTime
        // must use that time base.
        requireView().findViewById<Chronometer>(R.id.home_status_time).base =
            (viewModel as MainViewModel).connectedTime
        if (isRunning) {
            requireView().findViewById<Chronometer>(R.id.home_status_time).start()
        } else {
            requireView().findViewById<Chronometer>(R.id.home_status_time).stop()
        }
    }

    override fun onDestroyView() {
        listenerRef = null // 清除监听器引用
        // The dialog is dismissed and dropped with the view so it is not left showing once the
        // view is gone.
        confirmDialog?.dismiss()
        confirmDialog = null
        super.onDestroyView()
    }


    // 记录点击时间的方法（核心逻辑）
    private fun recordTap() {
        // 将数组向左移动一位（丢弃最早的点击），记录最新点击时间
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.size - 1)
        // Each tap shifts the five slots left and stores the newest time last, so slot 0 holds the
        // time of the tap four taps earlier. For taps at t, t+400, t+800, t+1200 and t+1600, slot
        // 0 is t, which is at least (t+1600) - 2000, so the dialog opens.
        tapTimes[tapTimes.size - 1] = SystemClock.uptimeMillis()

        // 检查是否达到5次点击（且时间间隔在2秒内）
        if (tapTimes[0] >= SystemClock.uptimeMillis() - tapIntervalMillis) {
            // 重置点击记录（避免重复触发）
            tapTimes = LongArray(tapWindowSize)
            // 触发事件
            showExportDialog()
        }
    }

    // 显示导出日志确认对话框
    private fun showExportDialog() {
        if (confirmDialog == null) {
            // weakActivity.get() is passed straight to the dialog. The title and message are set
            // only here, with the app name and package name filled into the message format.
            confirmDialog = MessageDialog(weakActivity.get(), MessageDialog.DialogType.DIALOG_OKCANCEL).apply {
                setDialogTitle(getString(R.string.export_log_title))
                setMessage(
                    String.format(
                        getString(R.string.export_log_content),
                        getString(R.string.app_name),
                        mApplication.packageName
                    )
                )
                setListener(object : MessageDialog.DialogListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        // Qualified with this@HomeFragment so the toast extension is called on the
                        // fragment rather than on the apply receiver.
                        this@HomeFragment.toast(getString(R.string.exporting))
                        (viewModel as MainViewModel).exportLog()
                        // Loading stays up until messageData emits, and observeViewModel dismisses
                        // it then.
                        showLoading()
                    }

                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                    }
                })
            }
        }
        // A reused dialog that is already visible is not shown a second time.
        if (confirmDialog?.isShowing == false) confirmDialog?.show()
    }
}
