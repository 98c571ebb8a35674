/*
 * Parcelable with no state. Parceling writes zero bytes and unparceling simply calls the empty
 * primary constructor, so each copy received is a new, empty PriteVexInfo.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 登录返回的 PriteVex 信息（LoginResultInfos.priteVex）
 */
class PriteVexInfo() : Parcelable {
    constructor(source: Parcel) : this()

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriteVexInfo> = object : Parcelable.Creator<PriteVexInfo> {
            override fun createFromParcel(source: Parcel): PriteVexInfo = PriteVexInfo(source)
            override fun newArray(size: Int): Array<PriteVexInfo?> = arrayOfNulls(size)
        }
    }
}
