/*
 * On devices whose manufacturer is HUAWEI, ignoring case, uses reflection to set mContext to null
 * on the static sGestureBoostManager instance of android.gestureboost.GestureBoostManager. Any
 * failure, including a missing class or field, is swallowed silently.
 */
package com.pritevex.lib.commonUtils

import android.os.Build

class HuaweiGestureBoostFix {
    companion object {
        @JvmStatic
        fun releaseGestureBoost() {
            if (!"HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true)) {
                return
            }

            try {
                val clazz = Class.forName("android.gestureboost.GestureBoostManager")

                val sInstanceField = clazz.getDeclaredField("sGestureBoostManager")
                sInstanceField.isAccessible = true
                // The field is static, so the argument passed to get does not select an instance.
                val sInstance = sInstanceField.get(clazz)

                val mContextField = clazz.getDeclaredField("mContext")
                mContextField.isAccessible = true
                // If the field is already null, nothing is written.
                if (mContextField.get(sInstance) == null) {
                    return
                }
                mContextField.set(sInstance, null)
            } catch (ignore: Throwable) {
            }
        }
    }
}
