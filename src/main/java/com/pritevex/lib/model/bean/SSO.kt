/*
 * Carries three Int settings (type, frequencyType, interval) as a Parcelable so they can cross
 * Android component boundaries. CREATOR calls the Parcel constructor, which reads the ints back in
 * the same order writeToParcel writes them.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

data class SSO(
        val type: Int,
        val frequencyType: Int,
        val interval: Int
) : Parcelable {
    /**
     * Reads type, frequencyType and interval strictly in write order; since Parcel values carry no
     * field tags, reordering either side would silently swap the values.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeInt(frequencyType)
        writeInt(interval)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SSO> = object : Parcelable.Creator<SSO> {
            override fun createFromParcel(source: Parcel): SSO = SSO(source)
            override fun newArray(size: Int): Array<SSO?> = arrayOfNulls(size)
        }
    }
}
