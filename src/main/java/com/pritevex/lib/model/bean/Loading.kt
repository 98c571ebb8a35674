package com.pritevex.lib.model.bean

/**
 * 正在加载
 */
object Loading : LoadStatus()
