/*
 * Base for every activity: onCreate logs, makes the status bar transparent with content drawn
 * behind it, sets the layout from getLayoutId and then calls init, which runs initView before
 * initData. A back press first hides the keyboard, then offers the event to the current child of
 * the NavHostFragment whose id getNavHostId returns; the default back handling is skipped only
 * when that child is a BaseFragment whose interceptBack returns true. A LoadingDialog is built on
 * first showLoading, reused after that, and dismissed and dropped in onDestroy. findViewCached
 * keeps found views in a map keyed by id.
 */
package com.valtaren.pritevex.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.valtaren.pritevex.ui.dialog.LoadingDialog
import com.valtaren.pritevex.ui.extensions.hideKeyboard
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.commonUtils.HuaweiGestureBoostFix

/**
 * 必须继承BaseActivity的Activity才能使用 interceptBack()
 */
abstract class BaseActivity : AppCompatActivity() {
    private var loadingDialog: LoadingDialog? = null
    /**
     * Created on the first findViewCached call and holds views keyed by their resource id.
     */
    private var viewCache: HashMap<Int, View?>? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        FileLogger.logInfo("BaseActivity ${localClassName} onCreate.")

        super.onCreate(savedInstanceState)
        setStatusBarTransparent()
        // Subclasses that override setContentView, such as BaseBindingActivity, take over the
        // layout step here, before init runs.
        setContentView(getLayoutId())

        init(savedInstanceState)
    }

    open fun init(savedInstanceState: Bundle?) {
        initView()
        initData(savedInstanceState)
    }

    private fun setStatusBarTransparent() {
        // 检查设备是否支持透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 清除状态栏的半透明效果
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 设置状态栏颜色为透明
            window.statusBarColor = Color.TRANSPARENT
            // 设置 Content 布局为全屏
            // LAYOUT_FULLSCREEN draws content behind the status bar. LAYOUT_STABLE keeps the
            // insets fixed when the bars change.
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.decorView.systemUiVisibility = option
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData(savedInstanceState: Bundle?)

    open fun onLayoutReady(layoutId: Int) {
        // 可在子类中重写此方法来处理布局准备完成后的逻辑
    }

    open fun getNavHostId(): Int {
        return -1 //子类需重新提供实际的值
    }

    /**
     * 找到当前Activity中的NavHostFragment，并且返回其中的第一个 fragment
     */
    private fun findCurrentFragment() : Fragment? {
        val navHostFragmentId = getNavHostId()
        // The default of -1 fails this check, so an activity that does not override getNavHostId
        // never reaches a fragment and back presses go straight to the default handling.
        if (navHostFragmentId > 0) {
            val navFragment = supportFragmentManager.findFragmentById(navHostFragmentId)
            if (navFragment != null) {
                // Requires the fragment at that id to be a NavHostFragment; any other type makes
                // this cast throw.
                val childFragmentManager = (navFragment as NavHostFragment).childFragmentManager
                // Takes the first fragment in the nav host's child list as the one on screen; the
                // child list must not be empty here.
                return childFragmentManager.fragments[0]
            }
        }
        return null
    }

    override fun onBackPressed() {
        hideKeyboard()
        val currentFragment = findCurrentFragment()
        if      (currentFragment != null && currentFragment is BaseFragment && currentFragment.interceptBack()) {
            // 返回键已由当前 Fragment 处理
        }
        else {
            super.onBackPressed()
        }
    }

    protected open fun showLoading() {
        if (loadingDialog==null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    protected open fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        FileLogger.logInfo("onDestroy ${this::class.java.simpleName}")
        HuaweiGestureBoostFix.releaseGestureBoost()
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    open fun findViewCached(@IdRes id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        // A null result, such as an id that is not in this layout, is stored but reads back as
        // null, so that id is searched again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
