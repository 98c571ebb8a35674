package com.pritevex.lib.model.bean

/**
 * 列表加载状态的基类：Success、NoData、NoMore、Error、Loading
 */
open class LoadStatus
