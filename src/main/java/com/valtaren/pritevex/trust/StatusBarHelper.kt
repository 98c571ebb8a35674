/*
 * Reads the platform's status bar height through its resource name, so any id of 0 or less becomes
 * a height of 0.
 */
package com.valtaren.pritevex.trust

import android.content.Context

class StatusBarHelper {
    companion object {
        /**
         * Height in pixels of the system status bar, or 0 when the system does not name one.
         */
        fun getStatusBarHeight(context: Context): Int {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }
    }
}
