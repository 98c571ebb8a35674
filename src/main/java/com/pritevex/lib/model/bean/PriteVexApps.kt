/*
 * Carries one application's name, IP, port and visibility flag between Android components as a
 * Parcelable; writeToParcel and the Parcel constructor use the same order, three strings then one
 * int, and must stay aligned.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 功能描述：应用数据的javaBean
 * @param name 应用对象的名字。
 * @param ip 应用对象的 IP 地址。
 * @param port 应用使用的端口
 * @param isVisible 应用是否显示
 */
data class PriteVexApps(
    val name :String,
    val ip :String,
    val port :String,
    val isVisible :Int
) :Parcelable{

    /**
     * Each string is read with !!, so a parcel holding a null name, IP or port throws
     * NullPointerException here.
     */
    constructor(source: Parcel) : this(
        source.readString()!!, // name
        source.readString()!!, // ip
        source.readString()!!,  // port
        source.readInt()     // isVisible
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(ip)
        dest.writeString(port)
        dest.writeInt(isVisible)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriteVexApps> = object : Parcelable.Creator<PriteVexApps> {
            override fun createFromParcel(source: Parcel): PriteVexApps {
                return PriteVexApps(source)
            }

            override fun newArray(size: Int): Array<PriteVexApps?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "name:$name" +" + ip:$ip"+" + port:$port"+"+ isVisible:$isVisible"
    }
}
