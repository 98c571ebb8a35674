package com.pritevex.lib.model.bean

/**
 * Scores are kept as strings as given, and only the trust level is typed, as an enum.
 */
data class TrustLevelData(
    // 总分
    var totalScore: String,
    // 异常行为
    var abnormalBehavior: String,
    // 配置判定
    var weakConfig: String,
    // 越权行为
    var ultraVires: String,
    // 木马病毒
    var antiVir: String,
    // 信任等级
    var trustLevel: TrustLevelEnum
)
