package com.pritevex.lib.commonUtils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.util.HashMap

class NetworkUtils {
    companion object {
        private var cache = HashMap<String, String>()

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            var currentNetInfo: NetworkInfo? = null
            if (context != null) {
                val connectivityManager
                        = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                currentNetInfo = connectivityManager.activeNetworkInfo
                if (currentNetInfo != null) {
                    return currentNetInfo.isAvailable
                }
            }
            return false

        }
    }


}
