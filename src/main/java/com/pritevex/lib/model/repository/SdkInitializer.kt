/*
 * Prepares startup state. Preferences are set up and a server address is ensured. The database is
 * opened with a flag telling whether the major or minor version changed, and the current version
 * is then recorded.
 */
package com.pritevex.lib.model.repository

import android.app.Application
import android.content.Context

import com.pritevex.lib.commonUtils.DeviceUtils
import com.pritevex.lib.commonUtils.SharedPreferencesManager
import com.pritevex.lib.model.data.dataBase.DataBaseManager

class SdkInitializer {
    companion object {


        fun init(context: Context) {
            // 初始化SharedPreferences
            SharedPreferencesManager.getInstance().init(context)
            // Preferences must be initialized before this and the version check. The version is
            // saved only after the check, otherwise the comparison would always see the current
            // version.
            ensureServerAddress()
            // 检查版本变化
            val versionChanged = isVersionChanged(context)
            // 初始化数据库
            DataBaseManager.initDataBase(context.applicationContext as Application, versionChanged)

            // 保存当前版本到SharedPreferences
            saveClientVersion(context)
        }


        /**
         * 判断客户端的主版本号或次版本号是否变化
         * @return 新安装、版本号无效或主/次版本号变化时返回true
         */
        private fun isVersionChanged(context: Context): Boolean {
            val previousVersion =
                SharedPreferencesManager.getInstance().getString("client_version", "")

            //新安装
            if (previousVersion == "") return true

            val newVersion = DeviceUtils.getAppVersion(context)
            if (newVersion == "") return true
            // 版本号格式无效时，视为版本变化
            val previousParts = previousVersion.split(".")
            val newParts = newVersion.split(".")
            // Versions compare as three dot-separated parts: 1.2.3 against 1.2.9 gives false,
            // 1.2.3 against 1.3.0 gives true, and 1.2 fails the size check and gives true.
            if (previousParts.size != 3 || newParts.size != 3) return true

            val previousMajor = previousParts[0]
            val newMajor = newParts[0]
            // A differing major counts only when the new major is non-empty, and the third part is
            // never compared.
            if (previousMajor != newMajor && newMajor.isNotEmpty()) return true
            val previousMinor = previousParts[1]
            val newMinor = newParts[1]
            if (previousMinor != newMinor && newMinor.isNotEmpty()) return true
            return false
        }

        /**
         * 保存客户端版本号到SharedPreferences
         * @param context 上下文对象
         */
        private fun saveClientVersion(context: Context) {
            val currentVersion = DeviceUtils.getAppVersion(context)
            SharedPreferencesManager.getInstance().putString("client_version", currentVersion)
        }

        private fun ensureServerAddress() {
            val serverAddress = SharedPreferencesManager.getInstance()
                .getString("server_address", "https://server.example")
            // On first run the default is written back so later reads find it, while a stored
            // empty value is left unchanged.
            if (serverAddress.isNotEmpty()) {
                SharedPreferencesManager.getInstance()
                    .putString("server_address", serverAddress)
            }
        }

        fun setServerAddress(baseUrl: String) {
            // Empty input is ignored, keeping the previous address.
            if (baseUrl.isNotEmpty()) {
                SharedPreferencesManager.getInstance().putString("server_address", baseUrl)
            }
        }
    }
}
