package com.pritevex.lib.viewmodel

import android.app.Application
import androidx.lifecycle.r
import a.a.b_2
import a.a.a.b.AndroidSchedulers
import a.a.b.Disposable
import a.a.d.Consumer
import a.a.d.Function
import a.a.h.Schedulers
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.repository.LoginRepository
import com.pritevex.sdk.SdkCallback
import com.pritevex.sdk.SdkResult
import java.util.concurrent.TimeUnit

class InputSmsViewModel(mApplication: Application) : BaseLoginViewModel(mApplication) {

    private val smsSender = LoginRepository()

    private var countdown = 60
    private var canResend = false
    private val message = r<String>()

    private var countdownSubscription: Disposable? = null
    private val countdownSeconds = 60L

    fun setCountdown(countdown: Int) {
        this.countdown = countdown
    }

    fun getCountdown(): Int {
        return countdown
    }

    fun setCanResend(canResend: Boolean) {
        this.canResend = canResend
    }

    fun getCanResend(): Boolean {
        return canResend
    }

    fun getMessage(): r<String> {
        return message
    }

    fun sendSms2() {
        // 检查是否可以发送短信
        if (1 <= countdown && 59 >= countdown) {
            message.setValue(mApplication.getString(R.string.sms_had_send))
            return
        }

        // 禁用重发按钮
        setCanResend(false)
        notifyPropertyChanged(BindingIds.canResend)

        // 发送短信请求
        b_2.aq(1)
            .a(Function {
                // 发送短信验证码
                // 在SDK完成后启动倒计时
                smsSender.sendSms(SdkCallback { result ->
                    // 处理结果
                    handleSmsResult(result)
                })
                // sendSms reports through its callback, so the countdown starts in handleSmsResult
                // on success, not here.
                b_2.aq(1)
            })
            .b(Schedulers.GZ())
            .a(AndroidSchedulers.Gj())
            .a(NoOpConsumer, Consumer { e ->
                // 处理错误
                FileLogger.logErrorWithStackTrace(e, "InputSmsViewModel sendSms")
                // Restores the idle state: countdown back to 60 so the range check in sendSms2
                // admits the next attempt, and resend is enabled again.
                message.setValue(mApplication.getString(R.string.sms_send_failed))
                setCountdown(countdownSeconds.toInt())
                setCanResend(true)
                notifyPropertyChanged(BindingIds.canResend)
                stopCountdown()
            })
    }

    private fun handleSmsResult(result: SdkResult) {
        disposables.b(
            b_2.aq(result)
                .a(AndroidSchedulers.Gj())
                .a(Consumer { result ->
                    if (result.getSuccess()) {
                        // 倒计时
                       startCountdown()
                    } else {
                        // The SDK's failure message is shown, then state is reset the same way as
                        // on a stream error.
                        message.setValue(result.getMsg())
                        setCountdown(countdownSeconds.toInt())
                        setCanResend(true)
                        notifyPropertyChanged(BindingIds.canResend)
                        stopCountdown()
                    }
                })
        )
    }


    private fun startCountdown() {
        // Set to 60 before ticking starts, so the first tick shows 59 and the 60th tick reaches 0.
        countdown = countdownSeconds.toInt()
        notifyPropertyChanged(BindingIds.countdown)
        countdownSubscription = b_2.a(1L, TimeUnit.SECONDS)
            .t(countdownSeconds)
            .b(AndroidSchedulers.Gj())
            .a(Schedulers.GZ())
            .a(object : Consumer<Long> {
                @Throws(Exception::class)
                override fun accept(tick: Long?) {
                    countdown--
                    if (countdown <= 0) {
                        // Reset to 60 instead of staying at 0, so the final countdown notification
                        // shows the full value again.
                        countdown = countdownSeconds.toInt()
                        setCanResend(true)
                        notifyPropertyChanged(BindingIds.countdownFinished)
                        stopCountdown()
                    }
                    notifyPropertyChanged(BindingIds.countdown)
                }
            })
    }

    /**
     * Clearing the field makes repeated calls do nothing.
     */
    fun stopCountdown() {
        countdownSubscription?.Gi()
        countdownSubscription = null
    }

    override fun onDestroy() {
        countdownSubscription?.Gi()
        countdownSubscription = null
        super.onDestroy()
    }
}
