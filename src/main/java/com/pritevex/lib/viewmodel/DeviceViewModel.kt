/*
 * Backs the device list screen: on creation it reads devices from DeviceModel on an io thread and
 * rebuilds deviceList on the main thread, one DeviceItemViewModel per device. deleteDevice asks
 * the repository to delete a device and reports the SDK outcome through messageData, while
 * removeDevice drops a row from deviceList. The two are separate, so the caller decides when to
 * remove the row. Load and delete errors are only logged.
 */
package com.pritevex.lib.viewmodel

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.repository.DeviceModel
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.sdk.SdkCallback
import com.pritevex.sdk.SdkResult

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DeviceViewModel(mApplication: Application) : BaseViewModel(mApplication) {

  val messageData = MutableLiveData<String>()

  val deviceList = ObservableArrayList<DeviceItemViewModel>()

  val deviceRepository = DeviceModel()

  init {
    loadDevices()
  }

  /**
   * subscribeOn applies to the upstream work wherever it appears in the chain, so the fetch still
   * runs on io even though observeOn comes first.
   */
  private fun loadDevices() {
    disposables.add(
        Observable.just(1)
            .flatMap {
              // Reading deviceRepository.deviceList inside flatMap defers the fetch to the io
              // thread instead of doing it when the chain is built.
              Observable.just(deviceRepository.deviceList)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
              deviceList.clear()
              // The list is cleared before the refill, so a reload replaces the rows rather than
              // appending to them.
              result.forEach {
                val item = DeviceItemViewModel(mApplication)
                item.device = it
                deviceList.add(item)
              }
            }, UpdateDevicesErrorConsumer)
    )
  }

  private object UpdateDevicesErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) = logUpdateError(throwable)

    private fun logUpdateError(throwable: Throwable?) {
      FileLogger.logErrorWithStackTrace(throwable!!, "updateDevices Error")
    }
  }

  /**
   * Runs synchronously on the calling thread and removes only the first row whose device id
   * matches; an unknown id leaves the list unchanged.
   */
  fun removeDevice(deviceId: String) {
    disposables.add(
        Observable.just(1)
            .subscribe {
              for (item in deviceList) {
                if (item!!.device!!.id == deviceId) {
                  deviceList.remove(item)
                  break
                }
              }
            }
    )
  }

  /**
   * messageData gets an empty string on success and the SDK message on failure, set on the main
   * thread.
   */
  private fun handleSdkResult(result: SdkResult) {
    disposables.add(
        Observable.just(result)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
              if (it.success) {
                messageData.value = ""
              } else {
                messageData.value = it.msg
              }
            }
    )
  }

  fun deleteDevice(deviceId: String) {
    disposables.add(Observable.just(1)
        .flatMap {
          // Issues the delete only. The outcome goes to handleSdkResult, which does not touch
          // deviceList.
          deviceRepository.deleteDevice(deviceId, SdkCallback { result ->
            handleSdkResult(result)
          })
          Observable.just(1)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(DeleteDeviceSuccessConsumer, DeleteDeviceErrorConsumer)
    )
  }

  /**
   * The delete chain emits a placeholder 1, which needs no handling.
   */
  private object DeleteDeviceSuccessConsumer : Consumer<Int> {
    override fun accept(integer: Int?) = ignore(integer)

    private fun ignore(integer: Int?) = Unit
  }

  private object DeleteDeviceErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) = logDeleteError(throwable)

    private fun logDeleteError(throwable: Throwable) {
      FileLogger.logErrorWithStackTrace(throwable, "DeviceViewModel deleteDevice Error!")
    }

  }

}
