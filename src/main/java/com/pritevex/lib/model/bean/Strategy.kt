/*
 * Holds one Int, version, as a Parcelable; CREATOR rebuilds the object through the Parcel
 * constructor from the single value that writeToParcel writes.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

data class Strategy(
        val version: Int
) : Parcelable {
    /**
     * Reads exactly one Int to mirror writeToParcel; any added field must be written and read at
     * the same position.
     */
    constructor(source: Parcel) : this(
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(version)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Strategy> = object : Parcelable.Creator<Strategy> {
            override fun createFromParcel(source: Parcel): Strategy = Strategy(source)
            override fun newArray(size: Int): Array<Strategy?> = arrayOfNulls(size)
        }
    }
}
