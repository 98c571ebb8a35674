/*
 * Main screen hosting a navigation graph with two tabs. launch packs the login info and an
 * auto-login flag into extras whose keys must match the bindExtra delegates. initData hands that
 * info to the view model, logs in again only when the flag is set, then connects the VPN and
 * starts periodic refresh in that order. Any value on toastMessage restarts the app.
 */
package com.valtaren.pritevex.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BasicActivity
import com.valtaren.pritevex.ui.extensions.bindExtra
import com.valtaren.pritevex.ui.extensions.restartApp
import com.pritevex.lib.model.bean.SDKLoginInfo
import com.pritevex.lib.viewmodel.MainViewModel

/**
 *@Description 主页面：首页与我的
 */
class MainActivity : BasicActivity<MainViewModel>() {

    companion object {

        @JvmStatic
        fun launch(activity: Activity, info: SDKLoginInfo, autoLogin: Boolean) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                // Keys must match the bindExtra names below, or the delegates find nothing under
                // them.
                putExtra("login_info", info)
                putExtra("auto_login", autoLogin)
            }
            activity.startActivity(intent)
        }
    }

    private val loginInfo: SDKLoginInfo? by bindExtra<MainActivity, SDKLoginInfo?>("login_info")

    //缓存的会话需要重新登录
    private val autoLogin: Boolean by bindExtra<MainActivity, Boolean>("auto_login")

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getNavHostId(): Int = R.id.nav_main_fragment

    override fun createViewModel(): MainViewModel = getViewModel(MainViewModel::class.java)

    override fun initView() {
        // The tabs: home is the start destination; me sits on top of it
        findViewById<View>(R.id.tv_tab_home).setOnClickListener {
            // Pops everything above homeFragment and keeps homeFragment itself, so from home then
            // me, tapping home leaves just home.
            findNavController(R.id.nav_main_fragment).popBackStack(R.id.homeFragment, false)
        }
        findViewById<View>(R.id.tv_tab_me).setOnClickListener {
            // popUpTo home without inclusive removes any me already on top before pushing a new
            // one, so the stack stays home then me however often the tab is tapped.
            findNavController(R.id.nav_main_fragment).navigate(R.id.meFragment, null,
                NavOptions.Builder().setPopUpTo(R.id.homeFragment, false).build())
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs before autoLogin so the view model already holds the cached session info.
        viewModel.withLoginInfo(loginInfo)
        if (autoLogin) {
            viewModel.autoLogin()
        }
        viewModel.connectVpn(this)
        viewModel.startPeriodicRefresh()
        // clearAppData answers here once the session is gone
        viewModel.toastMessage.observe(this, Observer {
            restartApp()
        })
    }

    /** 退出登录，回到启动页 */
    fun exit() {
        // Only starts the clearing. The restart happens once toastMessage emits.
        viewModel.clearAppData()
    }

    /** 多因素认证通过，回到认证记录 */
    fun onVerifySuccess() {
        // Pops just the top destination of the main graph.
        findNavController(R.id.nav_main_fragment).popBackStack()
    }
}
