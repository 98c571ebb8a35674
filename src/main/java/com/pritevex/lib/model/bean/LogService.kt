/*
 * Fieldless Parcelable. It adds no bytes to a Parcel and consumes none, so a LogService can sit
 * among other parceled values without shifting them.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 日志服务器信息（DataAware.logService）
 */
class LogService() : Parcelable {
    constructor(source: Parcel) : this()

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogService> = object : Parcelable.Creator<LogService> {
            override fun createFromParcel(source: Parcel): LogService = LogService(source)
            override fun newArray(size: Int): Array<LogService?> = arrayOfNulls(size)
        }
    }
}
