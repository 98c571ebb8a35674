package com.pritevex.lib.model.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 保存的登录信息，表 loginInfo
 */
@Entity(tableName = "loginInfo")
data class LoginInfo(
    @PrimaryKey
    val username: String = "",
    val password: String = "",
    val account: String = "",
    val mobile: String = ""
)
