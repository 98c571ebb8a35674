/*
 * Initialises the SDK, then checks on an IO thread whether a saved login exists and whether the
 * SDK accepts it for auto login. The answer is posted on autoLoginStatus on the main thread. Any
 * error is treated as not logged in.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.commonUtils.DeviceUtils
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.repository.SessionModel
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.sdk.DeepCloudSDK
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    val loginRepository = SessionModel()

    val autoLoginStatus = MutableLiveData<Int>()   //1:账号未登陆、2:账号已登陆

    fun initAutoLogin() {
        // Runs on the calling thread before the chain is built, so the SDK is set up before
        // loadAutoLoginData is called.
        DeepCloudSDK.getInstance().init(mApplication)
        disposables.add(Observable.just(1)
            .flatMap {
                val loginInfo = loginRepository.loginInfo
                if (loginInfo != null) {
                    return@flatMap Observable.just(
                        DeepCloudSDK.getInstance().loadAutoLoginData(
                            loginInfo.account,
                            DeviceUtils.getDeviceId(mApplication)
                        )
                    )
                }
                // Without saved login info no auto-login is tried, and false becomes status 1.
                Observable.just(false)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                autoLoginStatus.value = if (it) 2 else 1
            }, {
                // Errors from the repository or the SDK end here, so the splash screen still
                // receives a status.
                autoLoginStatus.value = 1
                FileLogger.logErrorWithStackTrace(it, "SplashViewModel getLoginInfo Error!")
            }))
    }

}
