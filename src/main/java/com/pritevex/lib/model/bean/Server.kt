/*
 * Wraps a single Long, datetime, as a Parcelable; CREATOR rebuilds it through the Parcel
 * constructor, which reads the one value written by writeToParcel.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

data class Server(
        val datetime: Long
) : Parcelable {
    /**
     * One readLong pairs with the one writeLong below; reading another type here would misalign
     * anything that follows in the same Parcel.
     */
    constructor(source: Parcel) : this(
            source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(datetime)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Server> = object : Parcelable.Creator<Server> {
            override fun createFromParcel(source: Parcel): Server = Server(source)
            override fun newArray(size: Int): Array<Server?> = arrayOfNulls(size)
        }
    }
}
