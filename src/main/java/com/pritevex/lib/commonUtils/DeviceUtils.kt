/*
 * Reads device and app facts from Build, Settings, PackageManager and TelephonyManager, and
 * buildDeviceInfoJson combines them into one JSON string. Every function lives in a companion
 * object marked @JvmStatic, so Java calls them as static methods on DeviceUtils. getDeviceId tries
 * its sources in a fixed fallback order and ends with getPseudoDeviceId, which derives a UUID from
 * Build fields alone. Nothing is cached between calls, so each call reads the system values again.
 * Most helpers catch their own failures and return a fallback such as an empty string, "-1" or
 * "未知".
 */
package com.pritevex.lib.commonUtils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import org.json.JSONObject
import java.io.File
import java.util.UUID

class DeviceUtils {
    companion object {
        /**
         * 获取设备类型
         */
        @JvmStatic
        fun getDeviceModel(): String {
            // Joins the maker and the model with a dash: maker "M" and model "X1" give "M-X1".
            return Build.MANUFACTURER + "-" + Build.MODEL
        }

        /**
         * 获取APP版本号
         */
        @JvmStatic
        fun getAppVersion(context: Context): String {
            try {
                // Always looks up the application's own package, so an Activity or Service context
                // gives the same version.
                val packageManager: PackageManager = context.applicationContext.packageManager
                val packageInfo = packageManager.getPackageInfo(context.applicationContext.packageName, 0)
                return packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Reached only when the package lookup throws; the version is then an empty string.
            return ""
        }

        /**
         * 获取唯一Id
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun getDeviceId(context: Context): String {
            // Lookup order: ANDROID_ID on large screens, the telephony device id otherwise, then
            // ro.serialno, then ANDROID_ID, then a pseudo UUID without dashes. Each later step
            // runs only while the result is still empty.
            var deviceID: String? = ""
            if (isTablet(context)) {
                deviceID = Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID)
            } else {
                // The nullable cast turns a missing telephony service into null, which leaves
                // deviceID empty so the fallbacks below run.
                val telephonyManager: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null) {
                    // Android 10 and later refuse it to ordinary apps.
                    deviceID = try { telephonyManager.deviceId } catch (e: SecurityException) { "" }
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so a null ANDROID_ID from the tablet
            // branch also falls through to the serial number.
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = getSerialNumber()
                if (TextUtils.isEmpty(deviceID)) {
                    deviceID = getAndroidId(context)
                    if (TextUtils.isEmpty(deviceID)) {
                        // Removing the four dashes turns the 36-character UUID text into 32 hex
                        // digits.
                        deviceID = getPseudoDeviceId().replace("-", "")
                    }
                }
            }

            // Every source gets the same "-SDP" suffix, so a 32-hex-digit pseudo id comes back as
            // 36 characters.
            return "$deviceID-SDP"
        }

        /**
         * 拼装设备信息字符串
         */
        @JvmStatic
        fun getPseudoDeviceId(): String {
            // This is "35" followed by thirteen single digits, each a field length modulo 10,
            // giving 15 characters. A BOARD of length 12 contributes "2".
            val devIDShort = "35" +
                    Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                    Build.CPU_ABI.length % 10 +
                    Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 +
                    Build.HOST.length % 10 + Build.ID.length % 10 +
                    Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 +
                    Build.PRODUCT.length % 10 + Build.TAGS.length % 10 +
                    Build.TYPE.length % 10 + Build.USER.length % 10
            var serial: String
            try {
                // Build.SERIAL is read reflectively. If that throws, the constant "serial" stands
                // in, so the same device fields still give the same UUID.
                serial = Build::class.java.getField("SERIAL")
                        .get(null).toString()
                // Each UUID half comes from a 32-bit hashCode widened to Long. The value is
                // sign-extended, so each half varies in only 32 bits.
                return UUID(devIDShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
            } catch (e: Exception) {
                serial = "serial"
            }
            return UUID(devIDShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
        }

        /**
         * 获取序列号
         */
        @JvmStatic
        private fun getSerialNumber(): String {
            // Starts as "" so that a failed lookup returns an empty string rather than null.
            var serialNumber = ""
            try {
                // The static get(key, default) ignores the receiver passed to invoke and returns
                // "" when ro.serialno is unset. Any reflection failure also leaves the result
                // empty, so getDeviceId moves to the next source.
                val systemProperties = Class.forName("android.os.SystemProperties")
                // The method is found by its two-String signature. If the class or method is
                // missing, or the result is not a String, the exception is swallowed below.
                val getProperty = systemProperties.getMethod("get", String::class.java, String::class.java)
                serialNumber = getProperty.invoke(systemProperties, "ro.serialno", "") as String
            } catch (ignored: Exception) {
            }
            return serialNumber
        }

        /**
         * 获取AndroidId
         */
        @JvmStatic
        private fun getAndroidId(context: Context): String? {
            // Settings.Secure.getString returns null when the setting is absent, which is why the
            // return type is nullable and the caller checks it with TextUtils.isEmpty.
            return Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.ANDROID_ID)
        }

        /**
         * 获取系统版本号
         */
        @JvmStatic
        fun getMajorSystemVersion(): String {
            val version = Build.VERSION.RELEASE
            if (version != null && version.isNotEmpty()) {
                // "12.1.0" gives "12". "-1" is returned only when RELEASE is null or empty.
                val versionParts = version.split("\\.".toRegex())
                if (versionParts.isNotEmpty()) {
                    // A release without dots, such as "14", is returned whole.
                    return versionParts[0]
                }
            }
            return "-1"
        }

        /**
         * Device maker, as given to the SDK at init.
         */
        @JvmStatic
        fun getManufacturer(): String {
            return Build.MANUFACTURER
        }

        /**
         * True when an su binary is found in one of the usual places.
         */
        @JvmStatic
        fun isRooted(): Boolean {
            // Checks the three fixed paths in order and stops at the first one that exists. A su
            // binary anywhere else, or one whose path the app cannot see, gives false.
            return arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }
        }

        /**
         * True on the SDK emulator images.
         */
        @JvmStatic
        fun isEmulator(application: Application): Boolean {
            // One match is enough: a FINGERPRINT starting "generic" gives true whatever HARDWARE
            // says.
            return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
        }

        /**
         * 判断设备类型
         */
        @JvmStatic
        fun isTablet(context: Context): Boolean {
            // Kotlin's infix and binds tighter than >=, so only the masked size bits are compared.
            // The result is true for large and xlarge layouts.
            return context.resources.configuration.screenLayout and
                    // The size constants are SMALL 1, NORMAL 2, LARGE 3 and XLARGE 4, so a normal
                    // phone layout (2) gives false and a 10-inch layout (4) gives true.
                    Configuration.SCREENLAYOUT_SIZE_MASK >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE
        }

        /**
         * 手机名称
         */
        @JvmStatic
        fun getDeviceName(context: Context): String {
            // Declared nullable because the Settings lookups can return null. The !! at the end
            // holds because every path, including the catch, assigns a non-null value.
            var name: String?
            try {
                val manufacturer = Build.MANUFACTURER.toLowerCase()
                // For these two manufacturers the order is device_name, then bluetooth_name, then
                // "未知". The else branch reads bluetooth_name only.
                if (manufacturer.contains("smartisan") || manufacturer.contains("samsung")) {
                    // Reads the global device_name first, because these two makers store the
                    // user-visible name there.
                    name = Settings.Global.getString(context.contentResolver, "device_name")
                    if (TextUtils.isEmpty(name)) {
                        name = Settings.Secure.getString(context.contentResolver, "bluetooth_name")
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = "未知"
                    }
                } else {
                    // a missing bluetooth name fails here and falls back to the default below
                    val bluetoothName: String = Settings.Secure.getString(context.contentResolver, "bluetooth_name")
                    name = bluetoothName
                }
            } catch (e: Exception) {
                e.printStackTrace()
                name = "未知"
            }
            return name!!
        }

        /**
         * 拼接成设备json信息
         */
        @JvmStatic
        fun buildDeviceInfoJson(context: Context): String {
            // All the puts share one try. If a step throws, the keys already added stay and the
            // later ones are missing from the returned string, but the call still returns JSON
            // instead of failing.
            val deviceInfo = JSONObject()
            try {
                deviceInfo.put("appVersion", getAppVersion(context))
                deviceInfo.put("deviceId", getDeviceId(context))
                // Prefixes the major version, giving for example "Android 12", or "Android -1"
                // when RELEASE is empty.
                deviceInfo.put("systemVersion", "Android " + getMajorSystemVersion())
                deviceInfo.put("model", getDeviceModel())
                // These three fields are fixed values, sent the same for every device.
                deviceInfo.put("architecture", "64")
                deviceInfo.put("platform", 2)
                deviceInfo.put("name", getDeviceName(context))
                deviceInfo.put("operatingSystemType", 2)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // JSONObject.toString produces compact JSON with no whitespace.
            return deviceInfo.toString()
        }
    }
}
