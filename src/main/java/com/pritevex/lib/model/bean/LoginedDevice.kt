package com.pritevex.lib.model.bean

/**
 * Every field is a plain string, and lastLoginTime is kept as text without being parsed.
 */
data class LoginedDevice(
    var deviceId:String,//设备厂商标识
    var platform:String,//平台名称
    var model:String,//设备型号
    var operatingSystem:String,//系统名称
    var operatingSystemArchitecture:String,//系统架构
    var clientVersion:String,//终端版本
    var lastLoginTime:String//最新登录时间
)
