/*
 * Wraps one Device for a list row and compares rows by device id.
 */
package com.pritevex.lib.viewmodel

import android.app.Application

import com.pritevex.go.Device
import com.pritevex.lib.commonUtils.TimeUtils
import com.pritevex.lib.viewmodel.base.BaseViewModel

class DeviceItemViewModel(mApplication: Application) : BaseViewModel(mApplication) {

  var device: Device? = null

  private var hashCode: Int = 0

  override fun equals(other: Any?): Boolean {
    return other is DeviceItemViewModel && other.device!!.id == device!!.id
  }

  /**
   * Cached on first use, so device must be set first and keep its id afterwards; a hash of zero is
   * recomputed on every call.
   */
  override fun hashCode(): Int {
    if (hashCode == 0) {
      hashCode = device!!.id.hashCode()
    }
    return hashCode
  }

  override fun toString(): String {
    return "DeviceItemViewModel(device=$device, hashCode=$hashCode)"
  }

  fun getLastLoginTime(): String = TimeUtils.utcToLocal(device!!.last_login_time)

}
