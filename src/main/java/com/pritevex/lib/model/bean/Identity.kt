/*
 * Parcelable type with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every unparceled copy is a fresh empty Identity.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 身份信息（DataAware.identity）
 */
class Identity() : Parcelable {
    constructor(source: Parcel) : this()

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Identity> = object : Parcelable.Creator<Identity> {
            override fun createFromParcel(source: Parcel): Identity = Identity(source)
            override fun newArray(size: Int): Array<Identity?> = arrayOfNulls(size)
        }
    }
}
