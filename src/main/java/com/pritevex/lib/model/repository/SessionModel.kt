/*
 * Reads the current login record, which may be null, and the stored server address, querying
 * storage again on every access.
 */
package com.pritevex.lib.model.repository

import com.pritevex.lib.commonUtils.SharedPreferencesManager
import com.pritevex.lib.model.base.BaseModel
import com.pritevex.lib.model.bean.LoginInfo
import com.pritevex.lib.model.data.dataBase.DataBaseManager

class SessionModel : BaseModel() {

    val loginInfo: LoginInfo?
        get() = DataBaseManager.dbManager.loginInfoDao.getLoginInfo()

    val serverAddress: String
        get() = SharedPreferencesManager.getInstance()
            .getString("server_address")
}
