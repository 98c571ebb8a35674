/*
 * Lets the user submit a phone number and look up a URL for it through DeepCloudSDK, using the
 * server address saved in shared preferences. onViewCreated wires the cancel and confirm buttons
 * to ClickListener and may clear the view model's fields. Confirm runs requestUrl, which validates
 * input, checks the network, shows loading and starts a 30-second countdown before calling the
 * SDK. The countdown and the SDK callback share the handler and counter: whichever finishes first
 * hides loading and calls resetCountdown to stop further ticks.
 */
package com.valtaren.pritevex.ui.fragment

import android.os.Handler
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatButton
import common.app.core.base.BaseFragment
import common.app.core.databinding.FragmentAadUrlBinding
import common.app.core.ui.helper.AppUtils
import common.lib.shared.util.NetworkUtils
import common.lib.shared.util.SharePrefrenceManager
import common.lib.shared.viewmodel.BindPhoneViewModel
import com.valtaren.pritevex.R
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.SdkCallback
import com.pritevex.sdk.SdkResult
import kotlin.math.roundToInt

class SettingAadUrlFragment : BaseFragment<FragmentAadUrlBinding, BindPhoneViewModel>() {

    override fun getLayoutResId(): Int = R.layout.fragment_aad_url

    override fun isBackEnabled(): Boolean = true

    override fun createViewModel(): BindPhoneViewModel = obtainViewModel(BindPhoneViewModel::class.java)

    override fun bindViewModel(binding: FragmentAadUrlBinding, viewModel: BindPhoneViewModel) {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View) {
        clickListener = ClickListener()
        requireView().findViewById<AppCompatButton>(R.id.tv_set_phone_cancel)
                .setOnClickListener(clickListener)
        requireView().findViewById<AppCompatButton>(R.id.tv_set_phone_confim)
                .setOnClickListener(clickListener)

        // When the view model holds this exact phone value, the phone and fields are cleared and
        // the confirm text and message are replaced before the status is reset.
        if (getViewModel().getPhone() == "1234") {
            getViewModel().setPhone("")
            getViewModel().setConfirmText("绑定并登录")
            getViewModel().setMessage("请先绑定手机号!")
            getViewModel().setFields("", "", "")
        }
        getViewModel().setStatus(0)
    }

    /**
     * Routes clicks by view id: the back icon and cancel both leave the screen, and confirm starts
     * the request. Any other id is ignored.
     */
    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.iv_back ->
                    AppUtils.goBack(this@SettingAadUrlFragment)
                R.id.tv_set_phone_cancel ->
                    AppUtils.goBack(this@SettingAadUrlFragment)
                R.id.tv_set_phone_confim ->
                    requestUrl(v)
            }
        }
    }

    var clickListener: ClickListener? = null
    private var popupWindow: PopupWindow? = null
    private val handler: Handler = Handler()
    private var countdown = 30
    // Ticks once per second and reports a timeout when the countdown runs out.
    private val countdownRunnable = object : Runnable {
        override fun run() {
            // After the zero-delay post in requestUrl, the counter runs 30 down to 0 one second
            // apart. The timeout branch therefore fires on the 31st run, about 30 seconds after
            // the request starts.
            if (countdown > 0) {
                handler.postDelayed(this, 1000)
                countdown--
            } else {
                hideLoading()
                getViewModel().setMessage("网络连接超时，请检查网络后重试!")
                resetCountdown()
            }
        }
    }

    /**
     * Restores the counter and removes any pending tick, so a later request gets a full 30 seconds
     * again.
     */
    private fun resetCountdown() {
        countdown = 30
        handler.removeCallbacks(countdownRunnable)
    }

    override fun getPopupOffsetY(): Int {
        val height = getContentView()!!.height
        val confirmButton = requireView().findViewById<AppCompatButton>(R.id.tv_set_phone_confim)
        // Example: a height of 2300 and a button bottom of 2000 give 2300/2.3 − 300 = 700. A
        // negative result is clamped to 0.
        val offset = (height / 2.3 - (height - confirmButton.bottom)).roundToInt()
        return if (offset <= 0) 0 else offset
    }

    override fun onDestroyView() {
        clickListener = null
        // Stops pending ticks so no timeout handling runs after the view is gone.
        resetCountdown()
        super.onDestroyView()
    }

    /**
     * A showing popup is dismissed and the back press is consumed; otherwise the base class
     * decides.
     */
    override fun onBackPressed(): Boolean {
        popupWindow?.apply {
            if (isShowing) {
                dismiss()
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun hidePopup() {
        popupWindow?.apply {
            if (isShowing) {
                dismiss()
                return
            }
        }
        super.hidePopup()
    }

    fun getServerAddress(): String = SharePrefrenceManager.getInstance().getString("server_address")

    fun requestUrl(view: View) {
        // A non-empty message from checkInput means validation failed, so that message is shown
        // and nothing is sent.
        val message = getViewModel().checkInput()
        if (message.isNotEmpty()) {
            getViewModel().setMessage(message)
            return
        }
        getViewModel().setMessage("")
        if (!NetworkUtils.isNetworkAvailable(mApplication)) {
            getViewModel().showToast(mApplication.getString(R.string.net_error))
            getViewModel().setStatus(0)
            return
        }
        showLoading()
        // A zero delay runs the first tick right away, which starts the timeout clock.
        handler.postDelayed(countdownRunnable, 0)
        val serverAddress = getServerAddress()
        DeepCloudSDK.getInstance().getUrlByPhone(serverAddress, getViewModel().getPhone(), object : SdkCallback {
            override fun callback(sdkResult: SdkResult) {
                hideLoading()
                // Cancelling the countdown here keeps the timeout message from appearing after a
                // response has arrived.
                resetCountdown()
                // Only error code 0 counts as success; any other code shows the failure message.
                if (sdkResult.errorCode==0){
                    a.r.s.a_2.a(this@SettingAadUrlFragment).g()
                }else{
                    getViewModel().setMessage("绑定AAD公司失败,请联系管理员!")
                }
            }
        })



    }
}
