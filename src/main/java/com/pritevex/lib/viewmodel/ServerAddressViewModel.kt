/*
 * Loads the stored server address, splits it into an editable scheme part and a host-with-port
 * part, and reads the app version for display. validateServerAddress joins the two parts back
 * together, checks them as a web URL and passes them to the SDK initializer. An empty host puts a
 * default address in its place.
 */
package com.pritevex.lib.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast
import com.pritevex.lib.commonUtils.DeviceUtils
import com.pritevex.lib.commonUtils.SharedPreferencesManager
import com.pritevex.lib.model.repository.SdkInitializer
import com.pritevex.lib.viewmodel.base.BaseViewModel
import java.net.URI
import java.net.URISyntaxException

class ServerAddressViewModel @Throws(URISyntaxException::class) constructor(mApplication: Application) :
    BaseViewModel(mApplication) {

    var serverHost = ""
    var serverScheme = ""
    var version = ""

    init {
        // The constructor throws URISyntaxException if the stored string is not a valid URI.
        val uri = URI(SharedPreferencesManager.getInstance().getString("server_address"))
        val host = uri.host
        val scheme = uri.scheme
        // A port of -1 (none given) or 80 is left out; a stored port of 8443 gives serverHost
        // "host:8443".
        val port =  if(uri.port != -1 && uri.port != 80) ":${uri.port}" else ""
        serverHost = "$host$port"
        serverScheme = "${scheme}://"
        version = DeviceUtils.getAppVersion(mApplication)
    }

    /**
     * Returns "" when an address was applied, whether the edited one or the default, and a
     * localized error message otherwise.
     */
    fun validateServerAddress(): String{
        if (TextUtils.isEmpty(serverHost)) {
            Toast.makeText(mApplication, mApplication.getString(R.string.set_default_address),Toast.LENGTH_LONG).show()
            val defaultScheme = mApplication.getString(R.string.setting_server_scheme_https)
            val defaultAddress = mApplication.getString(R.string.default_address)
            SdkInitializer.setServerAddress("${defaultScheme}${defaultAddress}")
            return ""
        }
        val newServerAddress = "${serverScheme}$serverHost"
        // If the URL is invalid, the SDK address stays unchanged and only the message is returned.
        if (!Patterns.WEB_URL.matcher(newServerAddress).matches()) {
            return mApplication.getString(R.string.server_address_error)
        }
        SdkInitializer.setServerAddress(newServerAddress)
        return ""
    }


}
