/*
 * Room database at schema version 6 holding users, devices, login info and app entries, reached
 * through one static instance. initDataBase must run before dbManager is read. If building fails,
 * the error is only logged and the instance stays unset. With logoutOnVersionChange set, a version
 * change wipes the stored data; otherwise the migration chain upgrades the file in place.
 * Main-thread queries are allowed, so the DAOs can be called synchronously.
 */
package com.pritevex.lib.model.data.dataBase

import android.annotation.SuppressLint
import android.app.Application

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.pritevex.lib.commonUtils.FileLogger
import com.pritevex.lib.model.bean.PriteVexApps
import com.pritevex.lib.model.bean.DeviceInfo
import com.pritevex.lib.model.bean.LoginInfo
import com.pritevex.lib.model.bean.User
import com.pritevex.lib.model.data.dataBase.dao.PriteVexAppsDao
import com.pritevex.lib.model.data.dataBase.dao.DevicesDao
import com.pritevex.lib.model.data.dataBase.dao.LoginInfoDao
import com.pritevex.lib.model.data.dataBase.dao.UserInfoDao

/**
 * This version must equal the end version of the last migration. Raising it without adding a
 * matching Migration to the list in the non-destructive branch makes opening the database throw.
 */
@Database(entities = [User::class, DeviceInfo::class, LoginInfo::class, PriteVexApps::class],version = 6)
abstract class DataBaseManager : RoomDatabase() {
    abstract val userInfoDao: UserInfoDao
    abstract val devicesDao: DevicesDao
    abstract val loginInfoDao: LoginInfoDao
    abstract val priteVexAppsDao: PriteVexAppsDao

    companion object{

        /**
         * Assigned only by a successful initDataBase; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var dbManager: DataBaseManager

        @JvmStatic
        fun initDataBase(application: Application, logoutOnVersionChange:Boolean=false) {
            try {
                dbManager = if (logoutOnVersionChange){
                    // Both branches open the same file, named from the package name plus "_data",
                    // so the flag only decides what happens when the stored version differs.
                    Room.databaseBuilder(application,DataBaseManager::class.java, application.packageName + "_data")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                }else{
                    // Room chains these as needed, so a version 3 file runs 3→4, then 4→5, then
                    // 5→6, in that order.
                    Room.databaseBuilder(application, DataBaseManager::class.java, application.packageName + "_data")
                        .addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5,MIGRATION_5_6)
                        .allowMainThreadQueries()
                        .build()
                }
            }catch (e:Exception){
                // The exception is swallowed after logging, so callers learn of the failure only
                // when they later touch dbManager.
                FileLogger.logErrorWithStackTrace(e,"DataBaseManager initDataBase Error!")
            }
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The empty-string default lets existing rows satisfy NOT NULL when the column is
                // added.
                database.execSQL("ALTER TABLE device_info ADD COLUMN deviceId TEXT NOT NUll DEFAULT ''")
                database.execSQL("ALTER TABLE device_info ADD COLUMN clientVersion TEXT  NOT NUll DEFAULT ''")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE 'app_token' ('refresh_expiry' INTEGER NOT NULL,'access_token' TEXT  NOT NULL,'expiryDate' INTEGER NOT NULL,'refresh_token' TEXT PRIMARY KEY NOT NULL,'access_expiry' INTEGER NOT NULL)")
                database.execSQL("DELETE FROM  app_token")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE 'pritevex_application' ('name' TEXT PRIMARY KEY  NOT NULL,'ip' TEXT NOT NULL,'port' TEXT NOT NULL)")
                database.execSQL("DELETE FROM  pritevex_application")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE loginInfo ADD COLUMN account TEXT NOT NUll DEFAULT ''")
                database.execSQL("ALTER TABLE loginInfo ADD COLUMN mobile TEXT NOT NUll DEFAULT ''")
                // Every stored login row is removed after the columns are added, so upgrading from
                // version 4 clears any saved login.
                database.execSQL("DELETE FROM loginInfo")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is emptied first, and isVisible then defaults to 1 for any row
                // inserted without a value for it.
                database.execSQL("DELETE FROM  pritevex_application")
                database.execSQL("ALTER TABLE pritevex_application ADD COLUMN isVisible INTEGER NOT NULL DEFAULT 1")
            }
        }

    }
}
