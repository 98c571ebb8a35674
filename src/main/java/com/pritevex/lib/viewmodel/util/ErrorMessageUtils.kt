/*
 * Maps a throwable to a user-facing string. Network and IO errors are checked first, then empty
 * messages, then messages mentioning room. Any other message is looked up as an SDK error code or
 * returned as is.
 */
package com.pritevex.lib.viewmodel.util

import android.content.Context
import android.text.TextUtils
import com.pritevex.lib.viewmodel.R
import com.pritevex.sdk.DeepCloudSDK
import java.io.IOException
import java.net.SocketException

class ErrorMessageUtils {
    companion object {
        @JvmStatic
        fun getErrorMessage(context: Context, throwable: Throwable): String {
            return if (throwable is SocketException || throwable is IOException) {
                context.getString(R.string.net_error)
            } else if (TextUtils.isEmpty(throwable.message)) {
                context.getString(R.string.unknown_exception)
            } else if (throwable.message!!.contains("room", ignoreCase = true)) {
                context.getString(R.string.data_base_error)
            } else {
                // Numeric messages are SDK error codes
                try {
                    DeepCloudSDK.getInstance().getError(throwable.message!!.toInt())
                } catch (exception: Exception) {
                    throwable.message!!
                }
            }
        }
    }
}
