/*
 * Reports whether the active network is available. A null context or no active network gives
 * false.
 */
package com.pritevex.lib.commonUtils

import android.content.Context
import android.net.ConnectivityManager
import java.util.HashMap

class NetworkUtils {
    companion object {
        private var cache = HashMap<String, String>()

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            if (context != null) {
                val connectivityManager
                        = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetworkInfo is null when no network is active, which leads to the false at
                // the end.
                val currentNetInfo = connectivityManager.activeNetworkInfo
                if (currentNetInfo != null) {
                    return currentNetInfo.isAvailable
                }
            }
            return false

        }
    }


}
