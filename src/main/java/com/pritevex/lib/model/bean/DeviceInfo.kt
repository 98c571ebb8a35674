/*
 * Room entity for one device row, keyed by the pair of name and operateSystem, that can also be
 * passed around as a Parcelable. The Parcel constructor reads the four strings in the same order
 * writeToParcel writes them. Its !! makes a parcel containing a null string throw instead of
 * creating a DeviceInfo with a null field.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

/**
 * 设备信息，表 device_info
 */
@Entity(tableName = "device_info", primaryKeys = ["name", "operateSystem"])
data class DeviceInfo(
    val name: String,
    val operateSystem: String,
    val deviceId: String,
    val clientVersion: String
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(operateSystem)
        dest.writeString(deviceId)
        dest.writeString(clientVersion)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = object : Parcelable.Creator<DeviceInfo> {
            override fun createFromParcel(source: Parcel): DeviceInfo = DeviceInfo(source)
            override fun newArray(size: Int): Array<DeviceInfo?> = arrayOfNulls(size)
        }
    }
}
