package com.pritevex.lib.model.bean

/**
 * authCount and both times can be reassigned; the times stay strings.
 */
data class MultipleFactorRecord (
    val id: String,//用户
    val userId: String,//用户名
    val state: Int,
    var authCount: Int,//尝试次数
    var createTime: String,//创建时间
    var expireTime: String//过期时间
)
