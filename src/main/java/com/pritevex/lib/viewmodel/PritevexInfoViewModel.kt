/*
 * Reads the server and client public keys, client IP and DNS from the SDK once, when the view
 * model is built, and exposes them as read-only strings.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import com.pritevex.lib.viewmodel.base.BaseViewModel
import com.pritevex.sdk.DeepCloudSDK

class PritevexInfoViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    var serverPubKey: String = ""
        private set
    var clientPubKey: String = ""
        private set
    var clientIp: String = ""
        private set
    var dns: String = ""
        private set

    /**
     * Must stay below the property declarations: Kotlin runs initializers in order, so the empty
     * defaults would otherwise overwrite the loaded values.
     */
    init {
        loadPritevexInfo()
    }

    private fun loadPritevexInfo() {
        val pritevexInfo = DeepCloudSDK.getInstance().pritevexInfo
        serverPubKey = pritevexInfo.server_pub_key
        clientPubKey = pritevexInfo.client_pub_key
        clientIp = pritevexInfo.clientIp
        dns = pritevexInfo.dns
    }
}
