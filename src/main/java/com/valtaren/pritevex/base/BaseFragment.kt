/*
 * Base for fragments: onAttach keeps a weak reference to the host activity and the Application.
 * onCreateView inflates getLayoutId with a touch listener that hides the keyboard. onViewCreated
 * stores the root, registers a global-layout listener if needsKeyboardListener returns true, runs
 * initViews then initData, and calls onLayoutReady on the host. With the listener on, each layout
 * pass compares the window's visible height with the last one and animates the root up by
 * getKeyboardOffset or back to zero. onDestroyView removes the listener and drops the root and the
 * loading dialog before the base teardown, then empties the view cache.
 */
package com.valtaren.pritevex.base

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.IdRes

import androidx.fragment.app.Fragment

import com.valtaren.pritevex.ui.dialog.LoadingDialog
import com.valtaren.pritevex.ui.extensions.hideKeyboard
import com.pritevex.lib.commonUtils.FileLogger

import java.lang.ref.WeakReference

abstract class BaseFragment: Fragment() {
    private var loadingDialog: LoadingDialog? = null
    private var viewCache: HashMap<Int, View?>? =null
    protected lateinit var weakActivity: WeakReference<Activity>
        private set
    private var rootView: View? = null // 保存根视图
    private var layoutListener: SoftInputLayoutListener? = null // 布局监听器
    private var lastVisibleHeight = 0 // 上次记录的可视高度
    protected lateinit var mApplication: Application
        private set

    protected fun getRootView(): View? {
        return rootView
    }


    override fun onAttach(context: Context) {
        FileLogger.logInfo("BaseFragment ${this::class.java.simpleName}onAttach.")
        super.onAttach(context)

        // super.onAttach has attached the host by now, so the non-null cast succeeds.
        val activity = this.activity as Activity
        weakActivity = WeakReference(activity)

        mApplication = requireContext().applicationContext as Application
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        view.setOnTouchListener(object: View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                this@BaseFragment.hideKeyboard()
                // Returning true consumes the touch, so a touch that reaches the root only hides
                // the keyboard and goes no further.
                return true
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 保存根视图
        rootView = view

        // 检测是否需要自行处理键盘
        registerKeyboardListener()

        // 初始化数据
        initViews(view)
        initData(savedInstanceState)

        // 通知Activity布局可用
        val activity = this.activity as BaseActivity
        activity.onLayoutReady(getLayoutId())
    }

    // 注册布局监听器
    private fun registerKeyboardListener() {

        if (!needsKeyboardListener())
            return

        rootView?.let {
            layoutListener = SoftInputLayoutListener()
            it.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    // 获取根视图的可视高度
    private fun getVisibleHeight(): Int {
        val rect = Rect()
        rootView?.let {
            it.getWindowVisibleDisplayFrame(rect)
            // Height of the window area left visible, in pixels; it shrinks when the soft keyboard
            // covers part of the window.
            return rect.bottom - rect.top
        }
        return 0
    }

    inner class SoftInputLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            adjustForKeyboard()
        }
    }

    open fun interceptBack(): Boolean {
        return false
    }

    protected open fun needsKeyboardListener() = false

    // 调整根视图位置
    @Suppress("MemberVisibilityCanBePrivate")
    fun adjustForKeyboard() {
        if (rootView == null) return

        val height = getVisibleHeight()
        // Global layout fires often, so the view is only animated when the visible height has
        // changed since the last call. lastVisibleHeight holds that visible height.
        if (height != lastVisibleHeight) {
            val rootViewHeight = rootView!!.height
            // The keyboard counts as open when more than a quarter of the root is hidden. With a
            // 2000 px root, a visible height of 1200 hides 800, which is more than 500, so the
            // root moves to y = -220 with the default offset. A visible height of 1900 hides only
            // 100, so the root returns to 0.
            if (rootViewHeight-height > rootViewHeight/4) { // 键盘弹起
                ObjectAnimator.ofFloat(rootView,"y",rootView!!.y, (-getKeyboardOffset()).toFloat())
                    .setDuration(150)
                    .start()
            } else { // 键盘隐藏
                ObjectAnimator.ofFloat(rootView,"y",rootView!!.y, 0f)
                    .setDuration(150)
                    .start()
            }
            lastVisibleHeight = height
        }
    }

    // 获取键盘弹起时的偏移量
    protected open fun getKeyboardOffset(): Int {
        return 220 // 默认偏移量
    }

    /**
     * 页面所有view的初始化等操作写在这
     */
    abstract fun initViews(view: View)

    /**
     * 可选实现，在 initViews 之后执行
     */
    protected open fun initData(savedInstanceState: Bundle?) {}

    abstract fun getLayoutId(): Int

    protected open fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
        }
        loadingDialog?.show()
    }

    protected open fun dismissLoading() {
        // Dismisses only a dialog that is on screen; the null-safe check also skips a dialog that
        // was never created.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    override fun onDestroyView() {

        // The listener must be removed while rootView is still set, because once it is nulled the
        // view tree can no longer be reached.
        if (rootView != null && layoutListener != null) {
            if (rootView!!.viewTreeObserver != null) {
                rootView!!.viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
            }
        }
        rootView?.clearAnimation()
        layoutListener = null
        rootView = null
        loadingDialog?.dismiss()
        loadingDialog = null


        super.onDestroyView()
        // Runs after the base teardown so the cache no longer holds views from the destroyed
        // layout.
        clearViewCache()
    }

    open fun findViewCached(@IdRes id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        if (view == null) {
            // Returns null without caching while the fragment has no view.
            view = getView()?.findViewById(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
