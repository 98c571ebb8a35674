package com.pritevex.lib.model.bean

/**
 * 行为检测类型枚举。
 */
enum class BehaviorTypeEnum(val value: Int) {
    /**
     * 异常行为。
     */
    BEHAVIOR_ABNORMAL (0b01),

    /**
     * 未授权行为。
     */
    BEHAVIOR_UNAUTHORIZED(0b10)
}
