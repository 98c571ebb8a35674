/*
 * Links the login steps to the DeepCloudSDK singleton and local storage. The client is set up with
 * the stored server address. SDK app info is copied into PriteVexApps lists, and login details and
 * apps are saved through DAOs. The Observable methods defer their work until subscription.
 */
package com.pritevex.lib.model.repository

import com.pritevex.go.Pritevex
import com.pritevex.lib.commonUtils.SharedPreferencesManager
import com.pritevex.lib.model.bean.PriteVexApps
import com.pritevex.lib.model.bean.LoginInfo
import com.pritevex.lib.model.bean.SDKLoginInfo
import com.pritevex.lib.model.data.dataBase.DataBaseManager
import com.pritevex.sdk.DeepCloudSDK
import com.pritevex.sdk.SdkCallback

import java.util.ArrayList

import io.reactivex.Observable

/**
 * 登录模型、与业务逻辑之间的接口
 */
open class LoginRepository {

    /**
     * The server address comes from preferences under server_address, and an empty string is
     * passed if none was stored, so SdkInitializer.init must have run first.
     */
    fun initClient(username: String, deviceId: String): Int {
        return DeepCloudSDK.getInstance().initClient(
            username,
            deviceId,
            SharedPreferencesManager.getInstance().getString("server_address", ""),
        )
    }

    open fun sendSms(callback: SdkCallback) {
        DeepCloudSDK.getInstance().sendSms(callback)
    }

    open fun activateClient(smscode: String, callback: SdkCallback) {
        DeepCloudSDK.getInstance().activeClient(smscode, callback)
    }

    fun observeSdkLoginInfo(): Observable<SDKLoginInfo> {
        // just(1).flatMap defers reading pritevexInfo until subscription, so the SDK state is read
        // at that moment and any exception becomes onError.
        return Observable.just(1).flatMap {
            val pritevexInfo = DeepCloudSDK.getInstance().pritevexInfo
            val priteVexApps = toPriteVexApps(pritevexInfo)
            Observable.just(SDKLoginInfo(priteVexApps))
        }
    }


    fun isCapsonEnabled(): Boolean {
        return DeepCloudSDK.getInstance().pritevexInfo.isCapsonEnabled == 1
    }

    fun toPriteVexApps(pritevex: Pritevex?): ArrayList<PriteVexApps> {
        // A null argument falls back to the SDK's current info.
        val info = pritevex ?: DeepCloudSDK.getInstance().pritevexInfo
        return ArrayList<PriteVexApps>().apply {
            addAll(info.apps.map {
                PriteVexApps(it.name, it.ip, it.ip, it.isVisible)
            })
        }
    }

    /**
     * A null username or mobile keeps the stored value. The account prefers mobile, then
     * username, using only the arguments. It throws if both are null. The password always replaces
     * the stored one and defaults to empty.
     */
    fun saveLoginInfo(username: String?, mobile: String?, password: String = "") {
        // The stored record is read before the deletion below, so its username and mobile can fill
        // in null arguments.
        val loginInfo = getLoginInfo() ?: LoginInfo()
        val actualUsername = username ?: loginInfo.username
        val actualMobile = mobile ?: loginInfo.mobile
        val actualAccount = mobile ?: username
        DataBaseManager.dbManager.loginInfoDao.let {
            it.deleteLoginInfo()
            it.saveLoginInfo(
                LoginInfo(
                    actualUsername, password, actualAccount!!, actualMobile
                )
            )
        }
    }


    fun replacePriteVexApps(apps: ArrayList<PriteVexApps>) {
        DataBaseManager.dbManager.priteVexAppsDao.run {
            // Clearing first makes the saved list replace the stored apps instead of adding to
            // them.
            clearPriteVexApps()
            savePriteVexApps(apps)
        }
    }

    fun getLoginInfo(): LoginInfo? {
        return DataBaseManager.dbManager.loginInfoDao.getLoginInfo()

    }

    fun logout(): Observable<Boolean> {
        return Observable.just(1).flatMap {
            // Local data is cleared before destoryClient. If any step throws, the later steps are
            // skipped and the Observable errors instead of emitting true.
            DataBaseManager.dbManager.priteVexAppsDao.clearPriteVexApps()
            DataBaseManager.dbManager.devicesDao.clearDevices()
            DataBaseManager.dbManager.userInfoDao.clearUserInfo()
            DataBaseManager.dbManager.loginInfoDao.clearLoginInfo()
            DeepCloudSDK.getInstance().destoryClient()
            Observable.just(true)
        }
    }
}
