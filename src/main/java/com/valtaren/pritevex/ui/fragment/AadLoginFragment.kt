/*
 * Shows a sign-in page in a WebView and waits for the page to report the result through a
 * JavaScript object named "valtarenMobile". When SendMsgToCpp receives a JSON result with code
 * "0", it records step 1 and the mobile number in the view model, then navigates up a second
 * later. Any other code shows a toast instead. A loading view follows the page lifecycle. A
 * settings popup is built on first use and reused; it is dismissed on pause and on back press.
 */
package com.valtaren.pritevex.ui.fragment

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import androidx.navigation.fragment.NavHostFragment
import core.app.ui.base.BaseFragment
import core.app.ui.databinding.LoginBinder
import core.app.ui.utils.ext.AppUtils
import core.lib.viewmodel.model.LoginViewModel
import com.valtaren.pritevex.R
import org.json.JSONObject

class AadLoginFragment : BaseFragment<LoginBinder, LoginViewModel>() {

    /**
     * Assigned in initView before any page loads; JsBridge posts its work through this view.
     */
    private lateinit var webView: WebView

    /**
     * Null until the first handlePopupClick, then kept and reused.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Created in initView and cleared in onDestroyView; the popup's items share this one instance.
     */
    private var clickListener: ButtonClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_aad_login
    }

    override fun bind(binder: LoginBinder, vm: LoginViewModel) {
        binder.bindViewModel(vm)
    }

    override fun onDestroyView() {
        clickListener = null
        super.onDestroyView()
    }

    override fun createViewModel(): LoginViewModel {
        return obtainViewModel(LoginViewModel::class.java)
    }

    override fun initView(view: View) {
        clickListener = ButtonClickListener()

        // Remote debugging of WebView contents is a process-wide switch; here it is on only when
        // the app carries the debuggable flag.
        WebView.setWebContentsDebuggingEnabled(
            (view.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        webView = view.findViewById(R.id.aad_login_webview)

        val webSettings = webView.settings
        webSettings!!.javaScriptEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false //隐藏放大缩小按钮
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true
        webSettings.useWideViewPort = true //自适应屏幕
        webSettings.loadWithOverviewMode = true //自适应屏幕
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.loadWithOverviewMode = true
        webSettings.setGeolocationEnabled(true)

        webSettings.allowFileAccess = false

        webView.fitsSystemWindows = true
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Registered before loadUrl, so the first page already sees window.valtarenMobile.
        webView.addJavascriptInterface(JsBridge(context), "valtarenMobile");

        // The built-in authorize URL is used only when the view model's loginUrl is null.
        webView.loadUrl(viewModel.loginUrl ?:
        "https://login.microsoftonline.com/YOUR_TENANT_ID/oauth2/v2.0/authorize?client_id=YOUR_CLIENT_ID&scope=user.read%20openid%20profile%20offline_access&redirect_uri=https%3A%2F%2Frc.vpnportal.example%2Faad%2FYOUR_AAD_APP_ID%2Fredirect&client-request-id=YOUR_REQUEST_ID&response_mode=query&response_type=code&x-client-SKU=msal.js.node&x-client-VER=1.4.0&x-client-OS=linux&x-client-CPU=x64&client_info=1")
        // The loader is shown on every page start, redirects included. It is hidden on finish and
        // on any failed request, subresources included.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideLoadingView()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingView()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                hideLoadingView()
            }
        }
    }

    fun handlePopupClick(view: View) {
        // The popup is anchored below the parent of the clicked icon, not below the icon itself.
        val popupParent = view.parent as View
        // An existing popup is only re-shown. A click while it is already showing does nothing.
        if (popupWindow != null) {
            if (!popupWindow!!.isShowing) {
                popupWindow!!.showAsDropDown(popupParent)
            }
            return
        }
        val context = view.context
        // Inflated with no parent, so the WRAP_CONTENT sizes passed to the constructor decide its
        // size.
        val popupView = LayoutInflater.from(context.applicationContext).inflate(R.layout.layout_aad_popup, null)
        popupView.findViewById<View>(R.id.item_show_callback).setOnClickListener(clickListener)
        popupView.findViewById<View>(R.id.item_logout).setOnClickListener(clickListener)
        popupWindow =
            PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent background plus focusability lets outside touches and the back key dismiss
        // the popup.
        popupWindow!!.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
        popupWindow!!.isFocusable = true
        popupWindow!!.showAsDropDown(popupParent)
    }

    override fun onPause() {
        // Dismissed on pause so the popup does not stay attached while the fragment is not in the
        // foreground.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }

        super.onPause()
    }

    override fun onBackPressed(): Boolean {
        // Back closes a showing popup and reports the event as handled; only with no popup showing
        // does the default handling run.
        if (popupWindow == null || !popupWindow!!.isShowing) {
            return super.onBackPressed()
        } else {
            popupWindow!!.dismiss()
            return true
        }
    }

    /**
     * Only the settings icon and back icon ids trigger an action; any other view id matches no
     * branch.
     */
    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.icon_setting -> handlePopupClick(v)
                R.id.icon_back ->
                    AppUtils.goBack(this@AadLoginFragment)
            }
        }
    }

    /**
     * The context is captured at construction. When it is null, every bridge call returns at once.
     */
    inner class JsBridge(private val context: Context?) {
        /**
         * 与 JS 通信接口
         */
        @JavascriptInterface
        fun SendMsgToCpp(json: String) {
            context ?: return;
            // Parsing happens on the bridge thread before posting; input that is not a JSON object
            // throws here.
            val result = JSONObject(json)
            // Called on the bridge's own thread; the view model, navigation and toast want the main one.
            webView.post {
                // getString turns non-string values into text. So {"code":0,"mobile":"x"} and
                // {"code":"0","mobile":"x"} both take this branch, setting step 1 and mobile "x".
                if (result.getString("code") == "0") {
                    viewModel.setStep(1)

                    val mobile = result.getString("mobile")
                    viewModel.setMobile(mobile)

                    // Handler() binds to the main looper because this runs inside webView.post, so
                    // navigateUp runs there after 1000 ms.
                    Handler().postDelayed({
                        NavHostFragment.findNavController(this@AadLoginFragment).navigateUp()
                    }, 1000)
                }
                else {
                    AppUtils.showToast(context, "无效用户")
                }
            }
        }
    }
}
