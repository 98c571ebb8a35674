/*
 * Builds a User from the SDK's account info on each access and reports a flag from the SDK's
 * pritevex info.
 */
package com.pritevex.lib.model.repository

import com.pritevex.lib.model.base.BaseModel
import com.pritevex.lib.model.bean.User
import com.pritevex.sdk.DeepCloudSDK

class UserModel : BaseModel() {
    val user: User
        get() {
            val userInfo = DeepCloudSDK.getInstance().accountInfo
            // Arguments are positional. Only the listed userInfo fields come from the SDK, and
            // every other slot is an empty string or 0, so any change to User's parameter order
            // must be mirrored here.
            return User(
                "",
                "",
                userInfo.company_name,
                userInfo.name,
                "",
                userInfo.email,
                userInfo.mobile,
                "",
                userInfo.title,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                userInfo.sourece,
                0,
                0,
                "",
                "",
                0,
                userInfo.last_login_time,
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                userInfo.department_name,
                "",
                "",
                ""
            )
        }


    fun isCapsonEnabled(): Boolean {
        // Same check as LoginRepository.isCapsonEnabled, true only when the value is exactly 1.
        return DeepCloudSDK.getInstance().pritevexInfo.isCapsonEnabled == 1
    }
}
