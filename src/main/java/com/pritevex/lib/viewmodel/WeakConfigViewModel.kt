/*
 * Loads the device's weak-configuration check from the SDK when the view model is created. It
 * exposes the result as WeakConfigData, with one text each for client version, root and lock
 * screen, all produced by TrustLevelUtils.getLevelText. The SDK result is moved to the main thread
 * before weakConfigData is replaced. A failed result is only logged.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.bean.WeakConfigData
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.util.TrustLevelUtils
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.WeakConfigCallback
import com.pritevex.sdk.WeakConfigResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class WeakConfigViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    val weakConfigData = MutableLiveData<WeakConfigData>()

    init {
        // Seeded with empty texts, so observers get a value at once and keep it if the request
        // fails.
        weakConfigData.setValue(WeakConfigData("", "", ""))
        loadWeakConfig()
    }

    private fun loadWeakConfig() {
        DeepCloudSDK.getInstance().getWeakConfig(object : WeakConfigCallback {
            override fun onWeakConfig(result: WeakConfigResult) {
                // setValue needs the main thread, hence observeOn. The subscription is kept in the
                // inherited disposables.
                disposables.add(Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (it.success) {
                        val weakConfig = it.data
                        val clientText = TrustLevelUtils.getLevelText(mApplication, weakConfig.clientVersion)
                        val rootText = TrustLevelUtils.getLevelText(mApplication, weakConfig.root)
                        val lockScreenText = TrustLevelUtils.getLevelText(mApplication, weakConfig.lockScreen)
                        weakConfigData.setValue(WeakConfigData(clientText, rootText, lockScreenText))
                    } else {
                        // On failure only the SDK message is logged, and the previous
                        // weakConfigData stays in place.
                        FileLogger.logError("WeakConfigViewModel.getData failed! Error:" + it.msg)
                    }
                })
            }
        })
    }
}
