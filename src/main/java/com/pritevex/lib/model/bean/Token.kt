/*
 * Holds two token strings with their Int expiries and a Long expiryDate, packed into a Parcel
 * field by field. CREATOR calls the Parcel constructor, which reads the five values back in the
 * exact order writeToParcel writes them.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

data class Token(
        val refresh_token: String,
        val refresh_expiry: Int,
        val access_token: String,
        val access_expiry: Int,
        val expiryDate: Long
) : Parcelable {
    /**
     * readString returns null for a null entry, and the !! then throws NullPointerException, so a
     * malformed Parcel fails here rather than producing a Token with missing strings.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readInt(),
            source.readString()!!,
            source.readInt(),
            source.readLong()
    )

    /**
     * The order string, int, string, int, long must stay identical to the reads in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(refresh_token)
        dest.writeInt(refresh_expiry)
        dest.writeString(access_token)
        dest.writeInt(access_expiry)
        dest.writeLong(expiryDate)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Token> = object : Parcelable.Creator<Token> {
            override fun createFromParcel(source: Parcel): Token = Token(source)
            override fun newArray(size: Int): Array<Token?> = arrayOfNulls(size)
        }
    }
}
