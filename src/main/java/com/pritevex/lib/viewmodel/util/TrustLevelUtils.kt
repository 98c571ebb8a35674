/*
 * Converts integer trust levels into an enum value and into display strings.
 */
package com.pritevex.lib.viewmodel.util

import android.app.Application
import com.pritevex.lib.model.bean.TrustLevelEnum
import com.pritevex.lib.viewmodel.R

class TrustLevelUtils {
    companion object {
        fun toTrustLevel(level: Int): TrustLevelEnum {
            var trustLevelEnum = TrustLevelEnum.NORMAL
            // Levels 1 to 5 map in order from NORMAL to EXTREME_DANGER; any other value, such as 0
            // or 6, stays NORMAL.
            when (level) {
                1 -> trustLevelEnum = TrustLevelEnum.NORMAL
                2 -> trustLevelEnum = TrustLevelEnum.LOW_DANGER
                3 -> trustLevelEnum = TrustLevelEnum.MIDDLE_DANGER
                4 -> trustLevelEnum = TrustLevelEnum.HIGH_DANGER
                5 -> trustLevelEnum = TrustLevelEnum.EXTREME_DANGER
            }
            return trustLevelEnum
        }

        fun formatLevel(level: Int): String {
            var shownLevel = level
            // Negative levels display as 0, so -2 gives "0" and 3 gives "3".
            if (shownLevel < 0) {
                shownLevel = 0
            }
            return shownLevel.toString()
        }

        fun getLevelText(application: Application, level: Int): String {
            var levelText = application.getString(R.string.trust_level_normal)
            // Any nonzero level is shown negated, so 3 gives "-3" and -2 gives "2"; only 0 uses
            // the localized normal text.
            if (level != 0) {
                levelText = (-level).toString()
            }
            return levelText
        }
    }
}
