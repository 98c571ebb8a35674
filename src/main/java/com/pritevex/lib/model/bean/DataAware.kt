/*
 * Holds the data-aware module settings and moves them through an Android Parcel: writeToParcel
 * writes the enabled flag, log service, default IP and identity in that order, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order, so both must change
 * together.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 数据感应模块实体类
 * @param enabled 功能是否启用。
 * @param logService 日志服务器信息。
 * @param defaultIp 默认IP地址。
 * @param identity 身份信息。
 */
data class DataAware(
    val enabled: Boolean,
    val logService: LogService?,
    val defaultIp: String?,
    val identity: Identity
) : Parcelable {

    /**
     * Identity must be non-null; the !! makes a parcel carrying a null identity throw
     * NullPointerException here.
     */
    constructor(source: Parcel) : this(
        source.readInt() == 1,
        source.readParcelable<LogService>(LogService::class.java.classLoader),
        source.readString(),
        source.readParcelable<Identity>(Identity::class.java.classLoader)!!
    )

    /**
     * 描述Parcelable实现的描述性工具方法。
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 将访问信息写入到Parcel中。
     * @param dest 用于写入数据的目标Parcel。
     * @param flags 可能用于描述Parcelable行为的标志。
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and the constructor reads any value other than 1 as
        // false.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeParcelable(logService, 0)
        dest.writeString(defaultIp)
        dest.writeParcelable(identity, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataAware> = object : Parcelable.Creator<DataAware> {
            override fun createFromParcel(source: Parcel): DataAware {
                return DataAware(source)
            }

            override fun newArray(size: Int): Array<DataAware?> {
                return arrayOfNulls<DataAware>(size)
            }
        }
    }
}
