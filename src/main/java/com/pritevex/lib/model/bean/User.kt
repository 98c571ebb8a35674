/*
 * Room entity for one user row keyed by id, which can also be passed between components as a
 * Parcelable. writeToParcel writes all 39 properties in declaration order, and the Parcel
 * constructor reads them back in that same order, using readString or readInt to match each type.
 * As a data class, its equals, hashCode, toString and copy cover all 39 properties, password
 * included. Only id is non-null; every other String may be null and comes back as null after a
 * round trip.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用户信息，表 user（39 列，顺序同 UserInfoDao_Impl）
 */
@Entity(tableName = "user")
data class User(
    @PrimaryKey
    val id: String,
    val departmentId: String?,
    val companyId: String?,
    val name: String?,
    val password: String?,
    val email: String?,
    val mobile: String?,
    val loginName: String?,
    val title: String?,
    val modifyPasswordWrongCount: Int,
    val modifyPasswordWrongTime: String?,
    val avatarPath: String?,
    val employeeNo: String?,
    val personLevel: String?,
    val locality: String?,
    val telephone: String?,
    val source: Int,
    val isDeleted: Int,
    val isActivated: Int,
    val activatedTime: String?,
    val disabledTime: String?,
    val isDisabled: Int,
    val lastLoginTime: String?,
    val failedLoginTimes: Int,
    val deviceNum: Int,
    val isLimitDeviceNum: Int,
    val tempDeviceNumExpireTime: String?,
    val createDate: String?,
    val lastUpdate: String?,
    val adDn: String?,
    val extension1: String?,
    val extension2: String?,
    val extension3: String?,
    val extension4: String?,
    val extension5: String?,
    val departmentName: String?,
    val domainName: String?,
    val managerServer: String?,
    val isRequireUpdatePwd: String?
) : Parcelable {
    /**
     * Reads follow the write order in writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    /**
     * The order and types here form the layout the Parcel constructor expects. Adding, removing or
     * moving a property needs the same change at the same position in both places, or every later
     * field is read from the wrong slot. For example, swapping modifyPasswordWrongCount and
     * modifyPasswordWrongTime here would make the tenth read, a readInt, land on a string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is read back with !!, so a round trip depends on it being non-null, which its Kotlin
        // type already guarantees.
        dest.writeString(id)
        dest.writeString(departmentId)
        dest.writeString(companyId)
        dest.writeString(name)
        dest.writeString(password)
        dest.writeString(email)
        dest.writeString(mobile)
        dest.writeString(loginName)
        dest.writeString(title)
        // Int properties go through writeInt, which cannot carry null, so their reads need no null
        // handling.
        dest.writeInt(modifyPasswordWrongCount)
        dest.writeString(modifyPasswordWrongTime)
        dest.writeString(avatarPath)
        dest.writeString(employeeNo)
        dest.writeString(personLevel)
        dest.writeString(locality)
        dest.writeString(telephone)
        // Inside writeToParcel, source names this Int property. In the Parcel constructor the same
        // name is the Parcel parameter, which shadows the property.
        dest.writeInt(source)
        dest.writeInt(isDeleted)
        dest.writeInt(isActivated)
        dest.writeString(activatedTime)
        dest.writeString(disabledTime)
        dest.writeInt(isDisabled)
        dest.writeString(lastLoginTime)
        dest.writeInt(failedLoginTimes)
        dest.writeInt(deviceNum)
        dest.writeInt(isLimitDeviceNum)
        dest.writeString(tempDeviceNumExpireTime)
        dest.writeString(createDate)
        dest.writeString(lastUpdate)
        dest.writeString(adDn)
        dest.writeString(extension1)
        dest.writeString(extension2)
        dest.writeString(extension3)
        dest.writeString(extension4)
        dest.writeString(extension5)
        dest.writeString(departmentName)
        dest.writeString(domainName)
        dest.writeString(managerServer)
        dest.writeString(isRequireUpdatePwd)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // Delegates to the Parcel constructor, so the read order is defined in one place only.
            override fun createFromParcel(source: Parcel): User = User(source)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
