/*
 * Fetches the multi-factor authentication records from the SDK when the view model is created. It
 * copies each item into a bindable list, converting its create and expire times from UTC to local
 * time. hasRecords then tells whether any records exist. The SDK callback is re-emitted onto the
 * main thread before the list or LiveData is touched.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.commonUtils.TimeUtils
import com.pritevex.lib.model.bean.MultipleFactorRecord
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.sdk.DeepCloudSDK
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MultipleFactorRecordViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    val multipleFactorRecords = ObservableArrayList<MultipleFactorRecord>()

    val hasRecords = MutableLiveData<Boolean>()

    init {
        loadMultipleFactorRecords()
    }

    private fun loadMultipleFactorRecords(){
        DeepCloudSDK.getInstance().getMultiauthData {
            disposables.add(Observable
                .just(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    if(result.success) {
                        // Clearing first makes a repeated load replace the list instead of
                        // appending duplicates.
                        multipleFactorRecords.clear()
                        result.getItemList().forEach {
                            multipleFactorRecords.add(
                                MultipleFactorRecord(
                                    it.id,
                                    it.userId,
                                    it.state,
                                    it.authCount,
                                    TimeUtils.utcToLocal(it.createTime),
                                    TimeUtils.utcToLocal(it.expireTime)
                                ))
                        }
                        // This is set only on success, so a successful empty response gives false.
                        // A failure leaves hasRecords with no new value.
                        hasRecords.value = multipleFactorRecords.isNotEmpty()
                    } else {
                        // Failures are only logged; the list keeps whatever it held before.
                        FileLogger.logError("MultipleFactorRecordViewModel getData failed! Error:"+result.msg)
                    }
                })
            )
        }
    }

}
