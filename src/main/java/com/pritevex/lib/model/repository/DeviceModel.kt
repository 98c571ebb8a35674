/*
 * Forwards device listing and deletion to the DeepCloudSDK singleton.
 */
package com.pritevex.lib.model.repository

import com.pritevex.go.Device
import com.pritevex.lib.model.base.BaseModel
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.SdkCallback

import java.util.ArrayList

class DeviceModel : BaseModel() {
    /**
     * Fetched from the SDK on every access, never cached here.
     */
    val deviceList: ArrayList<Device>
        get() = DeepCloudSDK.getInstance().deviceList

    fun deleteDevice(deviceId: String, callback: SdkCallback) {
        DeepCloudSDK.getInstance().deleteDevice(deviceId, callback)
    }
}
