/*
 * Parses a UTC timestamp with milliseconds and a literal Z, then reformats it in the device time
 * zone; any failure returns an empty string.
 */
package com.pritevex.lib.commonUtils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class TimeUtils {
    companion object {
        private var utcPattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        private var localPattern: String = "yyyy-MM-dd HH:mm:ss"

        /**
         * 将utc时间转成本地时间
         */
        fun utcToLocal(utcTime: String): String {
            val simpleUtcFormat = SimpleDateFormat(utcPattern, Locale.getDefault())
            // The quoted 'Z' is matched as plain text, not as an offset, so the zone must be set
            // here or the time would be read as local.
            simpleUtcFormat.timeZone = TimeZone.getTimeZone("UTC")
            try {
                val utcDate = simpleUtcFormat.parse(utcTime)
                val simpleLocalFormat = SimpleDateFormat(localPattern, Locale.getDefault())
                simpleLocalFormat.timeZone = TimeZone.getDefault()
                return simpleLocalFormat.format(utcDate!!.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }
    }
}
