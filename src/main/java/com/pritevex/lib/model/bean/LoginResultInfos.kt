/*
 * Carries the login response and makes it Parcelable so it can be passed between Android
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR routes unparceling through that constructor, so a field
 * added on one side must be added on the other at the same position.
 */
package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Description:登录返回数据相关实体
 */
data class LoginResultInfos(
    var server:Server?,
    var dataAware:DataAware?,
    var domainName: String?,
    val company: Company?,
    val user: User,
    val strategy: Strategy?,
    val token: Token,
    var priteVex: PriteVexInfo,
    var deviceList: ArrayList<DeviceInfo>
):Parcelable {

    /**
     * Fields must be read in exactly the order writeToParcel writes them. user, token, priteVex and
     * deviceList are non-null, so the !! holds for any parcel written by this class.
     */
    constructor(source: Parcel) : this(
        source.readParcelable(Server::class.java.classLoader),
        source.readParcelable(DataAware::class.java.classLoader),
        source.readString(),
        source.readParcelable(Company::class.java.classLoader),
        source.readParcelable(User::class.java.classLoader)!!,
        source.readParcelable(Strategy::class.java.classLoader),
        source.readParcelable(Token::class.java.classLoader)!!,
        source.readParcelable(PriteVexInfo::class.java.classLoader)!!,
        source.createTypedArrayList(DeviceInfo.CREATOR)!!
    )

    /**
     * Nested parcelables are written with flag 0 rather than the incoming flags. Nullable fields
     * are written as null and come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(server,0)
        dest.writeParcelable(dataAware,0)
        dest.writeString(domainName)
        dest.writeParcelable(company, 0)
        dest.writeParcelable(user, 0)
        dest.writeParcelable(strategy, 0)
        dest.writeParcelable(token, 0)
        dest.writeParcelable(priteVex, 0)
        // Paired with createTypedArrayList(DeviceInfo.CREATOR) in the constructor.
        dest.writeTypedList(deviceList)
    }

    /**
     * Zero declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginResultInfos> = object : Parcelable.Creator<LoginResultInfos> {
            override fun createFromParcel(source: Parcel): LoginResultInfos {
                return LoginResultInfos(source)
            }

            override fun newArray(size: Int): Array<LoginResultInfos?> {
                return arrayOfNulls(size)
            }
        }
    }
}
