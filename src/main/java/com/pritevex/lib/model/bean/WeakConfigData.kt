/*
 * Carries three configuration check results as text: client version, root and lock screen.
 */
package com.pritevex.lib.model.bean

data class WeakConfigData(
    /**
     * 软件版本
     */
    val clientVersion: String,

    /**
     * Root
     */
    val root: String,

    /**
     * 锁屏密码
     */
    val lockScreen: String

)
