/*
 * Ranks trust levels by severity, each with an integer code from 1 (normal) to 5.
 */
package com.pritevex.lib.model.bean

enum class TrustLevelEnum(val value: Int) {

    /**
     * 正常
     */
    NORMAL(1),

    /**
     * 低危
     */
    LOW_DANGER(2),

    /**
     * 中危
     */
    MIDDLE_DANGER(3),

    /**
     * 高危
     */
    HIGH_DANGER(4),

    /**
     * 极度危险
     */
    EXTREME_DANGER(5)

}
