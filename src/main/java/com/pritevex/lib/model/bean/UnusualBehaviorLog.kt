/*
 * Holds one unusual-behavior log entry as an integer id plus read-only strings, and compares
 * entries by value rather than by reference. equals and hashCode cover the same thirteen fields,
 * so equal entries always share a hash code.
 */
package com.pritevex.lib.model.bean

/**
 * 异常行为日志
 */
open class UnusualBehaviorLog(
    // 日志ID
    val id: Int,
    // 用户ID
    val userId: String,
    // 减分
    val points: String,
    // 设备ID
    val deviceId: String,
    // 发起IP
    val clientIp: String,
    // 设备地址
    val address: String,
    // 设备型号
    val deviceModel: String,
    // 设备名称
    val deviceName: String,
    // 操作系统
    val operatingSystem: String,
    // 版本号
    val clientVersion: String,
    // 发生时间
    val createTime: String,
    // 上班打卡
    val beginTime: String,
    // 下班打卡
    val endTime: String,
    // 事件类型
    val title: String
) {
    /**
     * Two separately built entries with identical field values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other is UnusualBehaviorLog) {
            // title is not compared, so entries differing only in event type are equal; the is
            // check also lets a subclass instance match a base one.
            return other.id == this.id
                    && other.userId == this.userId
                    && other.points == this.points
                    && other.deviceId == this.deviceId
                    && other.clientIp == this.clientIp
                    && other.address == this.address
                    && other.deviceModel == this.deviceModel
                    && other.deviceName == this.deviceName
                    && other.operatingSystem == this.operatingSystem
                    && other.clientVersion == this.clientVersion
                    && other.createTime == this.createTime
                    && other.beginTime == this.beginTime
                    && other.endTime == this.endTime
        }
        return false
    }

    /**
     * Hashes the same fields in the same order that equals compares.
     */
    override fun hashCode(): Int = listOf(id, userId, points, deviceId, clientIp, address, deviceModel,
        deviceName, operatingSystem, clientVersion, createTime, beginTime, endTime).hashCode()
}
