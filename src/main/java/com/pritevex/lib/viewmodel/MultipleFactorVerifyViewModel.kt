/*
 * Drives the SMS step of multi-factor verification. Construction sends a code at once. A
 * successful send stores the returned id and starts a 60-second resend countdown, and
 * verifySmsCode later checks the typed code against that id. The countdown value doubles as state:
 * 60 means idle, and 1 to 59 means a code was sent recently and resending is blocked. message
 * carries status and errors to bound views through notifyPropertyChanged.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.commonUtils.NetworkUtils
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.sdk.DeepCloudSDK
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MultipleFactorVerifyViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    val verifyResult = MutableLiveData<Boolean>()

    var id : String ?= null;

    /**
     * This is kept outside disposables, so resetCountdown and onDestroy must dispose of it
     * themselves.
     */
    private var countdownDisposable : Disposable?=null

    private val countdownSeconds = 60L

    /**
     * Starting at 60, outside the 1..59 guard, lets the first sendSmsCode go through.
     */
    var countdown = countdownSeconds.toInt()

    var message = ""

    var smsCode = ""

    fun getSeconds() = countdown

    fun getDescriptionTip() = message


    init {
        sendSmsCode()
    }

    fun sendSmsCode(){
        // A countdown between 1 and 59 means a send is in progress, so the request is refused with
        // a notice.
        if(1 <= countdown && 59 >= countdown) {
            message = mApplication.getString(R.string.sms_had_send)
            notifyPropertyChanged(BR.message)
            return
        }

        if(!NetworkUtils.isNetworkAvailable(mApplication)) {
            message = mApplication.getString(R.string.net_error)
            notifyPropertyChanged(BR.message)
            return
        }

        message = ""
        notifyPropertyChanged(BR.message)

        // The id is stored only here, so verifySmsCode cannot pass its first check until a send
        // has succeeded.
        DeepCloudSDK.getInstance().getMultiauthCode { result ->
            if (result.success) {
                val code = result.getMultiAuthCode()
                id = code.multId
                startCountdownTimer()
            } else {
                disposables.add(Observable.just(result)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        message = it.msg
                        notifyPropertyChanged(BR.message)
                    })
                )
            }
        }
    }

    private fun startCountdownTimer(){
        // Shows 59 at once, then 59 one-second ticks each subtract one. The last tick reaches 0
        // and is reset to 60, which allows another send.
        countdown = countdownSeconds.toInt() - 1
        notifyPropertyChanged(BR.countdown)
        countdownDisposable = Observable.interval(1L,TimeUnit.SECONDS)
            .take(countdownSeconds -1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { tick ->
                countdown--
                if(countdown <= 0) {
                    countdown = countdownSeconds.toInt()
                }
                notifyPropertyChanged(BR.countdown)
            })
    }

    fun resetCountdown() {
        countdownDisposable?.dispose()
        countdownDisposable = null
        countdown = countdownSeconds.toInt()
        notifyPropertyChanged(BR.countdown)
    }

    /**
     * The timer is not in the base disposables, so it is released here before the base cleanup.
     */
    override fun onDestroy() {
        countdownDisposable?.dispose()
        countdownDisposable = null
        super.onDestroy()
    }

    fun verifySmsCode(){
        // An empty id means no code was sent successfully, so there is nothing to check against.
        if(TextUtils.isEmpty(id)) {
            verifyResult.setValue(false)
            message = mApplication.getString(R.string.multiId_is_empty)
            notifyPropertyChanged(BR.message)
            return
        }
        if(TextUtils.isEmpty(smsCode)) {
            verifyResult.setValue(false)
            message = mApplication.getString(R.string.smsCode_is_empty)
            notifyPropertyChanged(BR.message)
            return
        }
        message = ""
        notifyPropertyChanged(BR.message)
        DeepCloudSDK.getInstance().checkMultiauthCode(smsCode, id){ result ->
            disposables.add(Observable.just(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if(result.success) {
                        // After a successful check the countdown returns to 60, so a later send is
                        // not blocked.
                        resetCountdown()
                        verifyResult.setValue(true)
                    } else {
                        FileLogger.logError("MultipleFactorVerifyViewModel verify failed! Error:"+result.msg)
                        verifyResult.setValue(false)
                        message = result.msg
                        notifyPropertyChanged(BR.message)
                    }
                })
            )
        }
    }
}
