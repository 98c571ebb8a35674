/*
 * Holds login logic shared by subclasses: loginFinish sorts an SDK result by its error code and
 * calls the onLoginFailed or onLoginSucceeded hooks, and the default success hook uploads device
 * information through the SDK. exportLog writes logs on an io thread and reports the outcome
 * through messageData.
 */
package com.pritevex.lib.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.bean.SDKLoginInfo
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.DeviceInfoCallback
import com.pritevex.sdk.DeviceInfoUploadResult
import com.pritevex.sdk.SdkResult

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

open class BaseLoginViewModel(mApplication: Application) : BaseViewModel(mApplication) {

  val messageData = MutableLiveData<String>()


  fun uploadDeviceInfo() {
    // Exceptions thrown while starting the upload are logged, not rethrown; the upload result
    // itself is only logged when it reports failure.
    try {
      DeepCloudSDK.getInstance().uploadDeviceInfo(object : DeviceInfoCallback {
        override fun onDeviceInfo(result: DeviceInfoUploadResult) {
          disposables.add(
              Observable.just(result)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(UploadDeviceInfoConsumer)
          )
        }
      })
    } catch (e: Exception) {
      FileLogger.logErrorWithStackTrace(e, "BaseLoginViewModel uploadDeviceInfo Error")
    }
  }

  /**
   * A negative code calls onLoginFailed on the main thread, zero calls onLoginSucceeded directly
   * on the caller's thread, and a positive code does nothing.
   */
  fun loginFinish(ret: SdkResult) {
    if (ret.errorCode < 0) {
      disposables.add(
          Observable.just(1)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe {
                onLoginFailed(ret)
              }
      )
    } else if (ret.errorCode == 0) {
      onLoginSucceeded()
    }
  }

  open fun onLoginInfo(info: SDKLoginInfo) {

  }

  open fun onLoginFailed(ret: SdkResult) {

  }

  /**
   * Subclasses that override this without calling super skip the device info upload.
   */
  open fun onLoginSucceeded() {
    uploadDeviceInfo()
  }

  fun exportLog() {
    disposables.add(
        Observable.just(1)
            .map {
              FileLogger.exportLogs(mApplication)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              // An empty string signals success; on failure the exception message is posted, which
              // can be null.
              messageData.value = ""
            }, {
              FileLogger.logErrorWithStackTrace(it, "BaseLoginViewModel exportLog Error")
              messageData.value = it.message
            })
    )

  }

  private object UploadDeviceInfoConsumer : Consumer<DeviceInfoUploadResult> {
    override fun accept(result: DeviceInfoUploadResult?) = logUploadResult(result)

    private fun logUploadResult(result: DeviceInfoUploadResult?) {
      if (!result!!.success) FileLogger.logError("BaseLoginViewModel.uploadDeviceInfo failed! Error:" + result.msg)
    }
  }
}
