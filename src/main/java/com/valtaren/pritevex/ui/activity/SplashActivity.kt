/*
 * Startup screen that asks for runtime permissions and then for exemption from battery
 * optimization. It then initializes the SDK, starts auto-login and forwards the resulting status
 * to HolderActivity. Control runs from initView to the permission result, then
 * checkBatteryOptimization, then either the settings screen and onActivityResult or a direct call,
 * then startMainFlow and SplashViewModel.initAutoLogin. initData observes autoLoginStatus, the
 * LiveData that initAutoLogin fills. An instance that is not the task root finishes at once and
 * skips init, so a second splash opened over an existing task does not run the flow.
 */
package com.valtaren.pritevex.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.lifecycle.Observer
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BasicActivity
import com.valtaren.pritevex.ui.extensions.toast
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.repository.SdkInitializer
import com.pritevex.lib.viewmodel.SplashViewModel
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.manager.ViewModelManager
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 *@Description 初始化页
 */
class SplashActivity : BasicActivity<BaseViewModel>() {
    /**
     * Returns a SplashViewModel, the type that the later casts depend on.
     */
    override fun createViewModel(): BaseViewModel = getSplashViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the manager is ready before any base-class setup.
        ViewModelManager.init(application)
        super.onCreate(savedInstanceState)
        //不是任务栈根页面时直接关闭
        if (!isTaskRoot) {
            // finish only schedules closing, so init checks isTaskRoot again to keep this instance
            // from requesting permissions or logging in.
            finish()
        }
    }

    /**
     * onActivityResult matches this code to recognize the return from the battery settings screen.
     */
    private val batteryRequestCode = 1001
    private val requiredPermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    //初始化操作
    override fun init(savedInstanceState: Bundle?) {
        if (!isTaskRoot) return
        super.init(savedInstanceState)
    }

    //请求权限
    override fun initView() {
        RxPermissions(this).run {
            // RxPermissions emits one combined boolean that is true only if all four permissions
            // are granted, so a single denial closes the splash.
            request(*requiredPermissions)
                .subscribe({ granted ->
                    if (granted) {//请求成功 就去自动登录
                        checkBatteryOptimization()
                    } else {
                        //请求失败 提示后关闭
                        this@SplashActivity.toast(getString(R.string.need_necessary_permission))
                        finish()
                    }
                }) { error ->
                    FileLogger.logErrorWithStackTrace(error, "requestPermission")
                    this@SplashActivity.toast(error.message.toString())
                    finish()
                }
        }
    }

    /**启动主流程 */
    private fun startMainFlow() {
        // The SDK is initialized only after the permission and battery steps are settled, right
        // before auto-login.
        SdkInitializer.init(applicationContext)
        // 然后进入自动登录流程
        (viewModel as SplashViewModel).initAutoLogin()
    }

    /**
     * Each status is passed on as HolderActivity's auto-login status, then the splash closes.
     */
    override fun initData(savedInstanceState: Bundle?) {
        //观察到传来的结果
        (viewModel as SplashViewModel).autoLoginStatus.observe(this, Observer { status ->
            HolderActivity.launch(status!!, this)
            finish()
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_splash

    fun getSplashViewModel(): SplashViewModel = getViewModel(SplashViewModel::class.java)

    // 检查是否已在电池优化白名单中
    fun checkBatteryOptimization() {
        // Below API 23 the battery-optimization API does not exist, so the flow starts straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isIgnoringBatteryOptimizations()) {
                requestIgnoreBatteryOptimization()
            } else {
                startMainFlow()
            }
        } else {
            startMainFlow()
        }
    }


    fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // True when this package is already exempt, in which case no prompt is shown.
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }

    // 请求用户授权忽略电池优化
    fun requestIgnoreBatteryOptimization() {
        // If no activity can handle the intent, startActivityForResult throws and the flow goes on
        // without the prompt.
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, batteryRequestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            startMainFlow()
        }
    }

    // 电池优化请求返回后启动主流程
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flow starts whatever resultCode holds, so declining the exemption still proceeds.
        if (requestCode == batteryRequestCode) {
            startMainFlow()
        }
    }

}
