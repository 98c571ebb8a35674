package com.pritevex.lib.model.bean

/**
 * 保存上次请求时网络状态，用于UI无更多数据时的状态显示
 */
data class NoMore(val content: String) : LoadStatus()
