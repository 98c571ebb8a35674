/*
 * Forwards a password change to the SDK, passing two empty strings for its remaining arguments,
 * with the result delivered to callBack.
 */
package com.pritevex.lib.model.repository

import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.SdkCallback

class PasswordChanger : LoginRepository() {

    fun changePassword(oldPassword: String, newPassword: String, callBack: SdkCallback) {
        DeepCloudSDK.getInstance().modifyPassword(
            oldPassword, newPassword, "",
            "", callBack)
    }
}
