package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

data class SDKLoginInfo(var applications: ArrayList<PriteVexApps>) : Parcelable {
    /**
     * Rebuilds the list with PriteVexApps.CREATOR, which pairs with writeTypedList below; both
     * sides must use the same element type.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(PriteVexApps.CREATOR)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(applications)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SDKLoginInfo> = object : Parcelable.Creator<SDKLoginInfo> {
            override fun createFromParcel(source: Parcel): SDKLoginInfo = SDKLoginInfo(source)
            override fun newArray(size: Int): Array<SDKLoginInfo?> = arrayOfNulls(size)
        }
    }
}
