package com.pritevex.lib.model.bean

/**
 * 保存上次请求失败的信息，用于UI显示错误和重试
 */
class Error(val message: String) : LoadStatus()
