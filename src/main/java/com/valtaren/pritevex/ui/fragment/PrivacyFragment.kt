/*
 * Shows the privacy page in a WebView with JavaScript, DOM storage and caching on and zoom off.
 * All setup happens in initViews, and initData does nothing.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.valtaren.pritevex.R
import com.valtaren.pritevex.base.BaseFragment

class PrivacyFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_privacy

    override fun initViews(root: View) {
        // requireView throws unless the fragment already has its view, so this setup depends on
        // initViews running after the view exists rather than using the root parameter.
        val settings = requireView().findViewById<WebView>(R.id.web_iv_privacy).settings
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.javaScriptEnabled = true
        // 设置缓存
        settings.run {
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false // 隐藏webview缩放按钮
            setDisplayZoomControls(false)
            setLoadsImagesAutomatically(true)
            // Together with loadWithOverviewMode, the page is laid out at its own width and then
            // zoomed out to fit the screen.
            useWideViewPort = true
            loadWithOverviewMode  = true
            javaScriptCanOpenWindowsAutomatically = true
            //设置网页的存储信息
            domStorageEnabled = true
            // Combined with javaScriptCanOpenWindowsAutomatically, scripts on the page may ask for
            // new windows.
            setSupportMultipleWindows(true)
        }
        requireView().findViewById<WebView>(R.id.web_iv_privacy).fitsSystemWindows = true
        requireView().findViewById<WebView>(R.id.web_iv_privacy).setLayerType(
            View.LAYER_TYPE_HARDWARE,
            null
        )
        // 载网页
        requireView().findViewById<WebView>(R.id.web_iv_privacy).loadUrl("https://www.vendor.example/privacy.html")

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData(bundle: Bundle?) {

    }


}
