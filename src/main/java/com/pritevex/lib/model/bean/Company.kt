package com.pritevex.lib.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 企业的数据类，代表了企业的信息，包括标识符、企业名称、域名、管理服务器等。
 * @param id 企业唯一标识。
 * @param name 企业名称。
 * @param domainName 企业使用的域名。
 * @param managerServer 企业的管理服务器地址。
 * @param isPrivateDevelopment 私有部署标识。
 * @param edition 版本标识。
 * @param functionModule 功能模块。
 * @param originalManagerServer 原始的企业管理服务器地址。
 * @param type 企业类型。
 * @param isDeleted 标识企业是否已被删除。
 * @param parentCompanyId 企业父级 id。
 * @param createDate 创建时间。
 * @param lastUpdate 最后的更新时间。
 * @param createDateAtHub hub 端创建时间。
 */
data class Company(
    val id: String?,
    val name: String?,
    val domainName: String?,
    val managerServer: String?,
    val isPrivateDevelopment: Int,
    val edition: Int,
    val functionModule: String?,
    val originalManagerServer: String?,
    val type: Int,
    val isDeleted: Int,
    val parentCompanyId: Int,
    val createDate: String?,
    val lastUpdate: String?,
    val createDateAtHub: String?
) : Parcelable {

    /**
     * 从Parcel中读取数据并创建Company对象的构造函数。
     * @param source 包含要读取数据的Parcel。
     */
    constructor(source: Parcel) : this(
        source.readString(), // id
        source.readString(), // name
        source.readString(), // domainName
        source.readString(), // managerServer
        source.readInt(),   // isPrivateDevelopment
        source.readInt(),   // edition
        source.readString(), // functionModule
        source.readString(), // originalManagerServer
        source.readInt(),   // type
        source.readInt(),   // isDeleted
        source.readInt(),   // parentCompanyId
        source.readString(), // createDate
        source.readString(), // lastUpdate
        source.readString()  // createDateAtHub
    )

    /**
     * 描述Parcelable实现的描述性工具方法。
     * @return 描述性数字常量。
     */
    override fun describeContents(): Int {
        // 0 means the object holds no file descriptors.
        return 0
    }

    /**
     * 将Company对象写入到Parcel中。
     * @param dest 用于写入数据的目标Parcel。
     * @param flags 可能用于描述Parcelable行为的标志。
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in exactly the order the Parcel constructor reads them. A Parcel has
        // no field names, so reordering, adding or removing a field on only one side shifts every
        // later read. Nullable strings go through writeString, which keeps null as null.
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(domainName)
        dest.writeString(managerServer)
        dest.writeInt(isPrivateDevelopment)
        dest.writeInt(edition)
        dest.writeString(functionModule)
        dest.writeString(originalManagerServer)
        dest.writeInt(type)
        dest.writeInt(isDeleted)
        dest.writeInt(parentCompanyId)
        dest.writeString(createDate)
        dest.writeString(lastUpdate)
        dest.writeString(createDateAtHub)
    }

    companion object {
        /**
         * 实现Parcelable接口的创建器对象，用于创建Company对象和它的数组。
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Company> = object : Parcelable.Creator<Company> {
            override fun createFromParcel(source: Parcel): Company {
                return Company(source)
            }

            override fun newArray(size: Int): Array<Company?> {
                // The Creator contract expects an array of the requested size filled with nulls.
                // The caller fills in the elements.
                return Array(size) { null }
            }
        }
    }
}
