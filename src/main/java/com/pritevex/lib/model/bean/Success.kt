package com.pritevex.lib.model.bean

/**
 * 保存上次请求时网络状态，用于UI显示
 */
data class Success(val status: Int) : LoadStatus()
