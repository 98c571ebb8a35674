/*
 * Runs the SMS code step of a login flow. sendSms asks the repository to send a code on an IO
 * thread. handleSmsResult moves the SDK callback result to the main thread, and a success starts a
 * one-second countdown that keeps resend disabled until it runs out. Any failure, whether thrown
 * or reported, returns to the idle state of countdown 60 with resend enabled. countdown and
 * canResend are read through data binding, so each change is followed by notifyPropertyChanged,
 * while message carries text for the view.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.repository.LoginRepository
import com.pritevex.sdk.SdkCallback
import com.pritevex.sdk.SdkResult
import java.util.concurrent.TimeUnit

class InputSmsViewModel(mApplication: Application) : BaseLoginViewModel(mApplication) {

    private val smsSender = LoginRepository()

    /**
     * Holds 60 while idle; values from 1 to 59 mean a countdown is running, and sendSms uses that
     * range to refuse a new send.
     */
    private var countdown = 60
    private var canResend = false
    private val message = MutableLiveData<String>()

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

    fun getMessage(): MutableLiveData<String> {
        return message
    }

    fun sendSms() {
        // 检查是否可以发送短信
        if (1 <= countdown && 59 >= countdown) {
            // For example, 30 seconds into a countdown the value is 30, so only the already-sent
            // notice is posted and no request is made.
            message.setValue(mApplication.getString(R.string.sms_had_send))
            return
        }

        // 禁用重发按钮
        setCanResend(false)
        notifyPropertyChanged(BindingIds.canResend)

        // 发送短信请求
        Observable.just(1)
            .flatMap(Function {
                // 发送短信验证码
                // 在SDK完成后启动倒计时
                smsSender.sendSms(SdkCallback { result ->
                    // 处理结果
                    handleSmsResult(result)
                })
                // The emitted value is ignored because the SMS outcome arrives later through the
                // SDK callback; this stream only carries exceptions thrown by the repository call
                // to the error consumer.
                Observable.just(1)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NoOpConsumer, Consumer { e ->
                // 处理错误
                FileLogger.logErrorWithStackTrace(e, "InputSmsViewModel sendSms")
                // Restores the idle state: countdown back to 60 so the range check in sendSms
                // admits the next attempt, and resend is enabled again.
                message.setValue(mApplication.getString(R.string.sms_send_failed))
                setCountdown(countdownSeconds.toInt())
                setCanResend(true)
                notifyPropertyChanged(BindingIds.canResend)
                stopCountdown()
            })
    }

    /**
     * The callback may run on any thread, so the result is re-emitted on the main thread before
     * LiveData and bindings are touched.
     */
    private fun handleSmsResult(result: SdkResult) {
        disposables.add(
            Observable.just(result)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    if (result.getSuccess()) {
                        // 倒计时
                       startCountdown()
                    } else {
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
        countdown = countdownSeconds.toInt()
        notifyPropertyChanged(BindingIds.countdown)
        countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS)
            .take(countdownSeconds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                @Throws(Exception::class)
                override fun accept(tick: Long?) {
                    // After 60 ticks the value reaches 0, is reset to 60 and resend is enabled,
                    // which coincides with the end of take.
                    countdown--
                    if (countdown <= 0) {
                        countdown = countdownSeconds.toInt()
                        setCanResend(true)
                        notifyPropertyChanged(BindingIds.canResend)
                        stopCountdown()
                    }
                    notifyPropertyChanged(BindingIds.countdown)
                }
            })
    }

    fun stopCountdown() {
        countdownSubscription?.dispose()
        countdownSubscription = null
    }

    /**
     * Disposes the timer before the base cleanup so no later tick updates this view model.
     */
    override fun onDestroy() {
        countdownSubscription?.dispose()
        countdownSubscription = null
        super.onDestroy()
    }
}
