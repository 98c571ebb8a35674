/*
 * Room access to the loginInfo table. Saving replaces a row with the same primary key, the read
 * maps the selected rows to a single LoginInfo, and both parameterless clearLoginInfo and
 * deleteLoginInfo empty the table.
 */
package com.pritevex.lib.model.data.dataBase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.pritevex.lib.model.bean.LoginInfo

@Dao
interface LoginInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveLoginInfo(loginInfo: LoginInfo)

    @Query("SELECT * FROM loginInfo")
    fun getLoginInfo(): LoginInfo

    @Delete
    fun clearLoginInfo(loginInfo:LoginInfo)

    @Query("DELETE FROM loginInfo")
    fun clearLoginInfo()

    @Query("DELETE FROM loginInfo")
    fun deleteLoginInfo()
}
