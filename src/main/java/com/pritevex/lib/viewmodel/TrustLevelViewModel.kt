/*
 * Asks the SDK for the device's trust level when the view model is created. A successful
 * TrustLevelResult becomes display-ready TrustLevelData: the final score formatted by
 * TrustLevelUtils, a text for each sub-check (abnormal behaviour, weak config, ultra vires,
 * antivirus), and the converted score level. Each result is moved to the main thread before
 * trustLevelData is set. Observers see no value until a request succeeds.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.bean.TrustLevelData
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.lib.viewmodel.util.TrustLevelUtils
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.TrustLevelCallback
import com.pritevex.sdk.TrustLevelResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class TrustLevelViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    val trustLevelData = MutableLiveData<TrustLevelData>()

    init {
        loadTrustLevel()
    }

    /**
     * Public, so it can be called again to reload. Each response adds another subscription to the
     * inherited disposables.
     */
    fun loadTrustLevel() {
        // This catch only covers starting the request. The subscriber runs later on the main
        // thread, so exceptions thrown inside it do not reach this catch.
        try {
            DeepCloudSDK.getInstance().getTrustLevel(object : TrustLevelCallback {
                override fun onTrustLevel(result: TrustLevelResult) {
                    // setValue needs the main thread, so the result is posted there first.
                    disposables.add(Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        if (it.success) {
                            val data = it.trustLevelData
                            val trustLevelString = TrustLevelUtils.formatLevel(data.finalScore)
                            val abnormalBehaviorText = TrustLevelUtils.getLevelText(mApplication, data.abnormalBehavior)
                            val weakConfigText = TrustLevelUtils.getLevelText(mApplication, data.weakConfig)
                            val ultraViresText = TrustLevelUtils.getLevelText(mApplication, data.ultraVires)
                            val antiVirText = TrustLevelUtils.getLevelText(mApplication, data.antiVir)
                            val scoreLevel = TrustLevelUtils.toTrustLevel(data.scoreLevel)
                            trustLevelData.setValue(
                                TrustLevelData(
                                    trustLevelString,
                                    abnormalBehaviorText,
                                    weakConfigText,
                                    ultraViresText,
                                    antiVirText,
                                    scoreLevel
                                )
                            )
                        } else {
                            // Only the SDK message is logged, and trustLevelData keeps whatever
                            // value it had before.
                            FileLogger.logError("TrustLevelViewModel.initTrustLevel failed! Error:" + it.msg)
                        }
                    })
                }
            })
        } catch (e: Exception) {
            FileLogger.logErrorWithStackTrace(e, "TrustLevelViewModel getTrustLevelData Error!")
        }
    }
}
