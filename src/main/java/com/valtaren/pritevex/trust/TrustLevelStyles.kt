/*
 * Maps a TrustLevelEnum to the resource ids for its label, color and icon. attributesFor starts
 * from the normal-level ids and replaces all three for each of the five named levels. The result
 * is a map keyed "text", "color" and "image", holding a string, a color and a drawable resource
 * id, which callers resolve through Resources.
 */
package com.valtaren.pritevex.trust

import com.valtaren.pritevex.R
import com.pritevex.lib.model.bean.TrustLevelEnum

class TrustLevelStyles {
    companion object {
        fun attributesFor(trustLevel: TrustLevelEnum) : Map<String, Int> {
            var text = R.string.trust_level_normal
            var color = R.color.trust_level_normal
            var image = R.drawable.ic_trust_level_normal
            when (trustLevel) {
                TrustLevelEnum.NORMAL -> {
                    text = R.string.trust_level_normal
                    color = R.color.trust_level_normal
                    image = R.drawable.ic_trust_level_normal
                }
                TrustLevelEnum.LOW_DANGER -> {
                    text = R.string.trust_level_low_danger
                    color = R.color.trust_level_low_danger
                    image = R.drawable.ic_trust_level_low_danger
                }
                TrustLevelEnum.MIDDLE_DANGER -> {
                    text = R.string.trust_level_middle_danger
                    color = R.color.trust_level_middle_danger
                    image = R.drawable.ic_trust_level_middle_danger
                }
                TrustLevelEnum.HIGH_DANGER -> {
                    text = R.string.trust_level_high_danger
                    color = R.color.trust_level_high_danger
                    image = R.drawable.ic_trust_level_high_danger
                }
                TrustLevelEnum.EXTREME_DANGER -> {
                    text = R.string.trust_level_extreme_danger
                    color = R.color.trust_level_extreme_danger
                    image = R.drawable.ic_trust_level_extreme_danger
                }
                else -> {}
            }
            // Callers read entries by these exact keys; any other key returns null from the map.
            return mapOf("text" to text, "color" to color, "image" to image)
        }
    }
}
