/*
 * Starts the SDK download and passes every DownloadResult the callback reports to downloadResult,
 * so observers can react to each update.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.DownloadCallback
import com.pritevex.sdk.DownloadResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DownloadViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    val downloadResult = MutableLiveData<DownloadResult>()

    fun startDownload() {
        DeepCloudSDK.getInstance().downloadDeeplite(object : DownloadCallback {
            override fun onDownload(result: DownloadResult) {
                disposables.add(Observable.just(result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // setValue may only be called on the main thread, so observeOn first moves the
                    // result there, whatever thread the SDK callback ran on.
                    downloadResult.setValue(it)
                })
            }
        })
    }
}
