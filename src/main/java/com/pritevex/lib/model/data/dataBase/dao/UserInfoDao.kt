/*
 * Room access to the user_info table. Saving replaces a user with the same primary key, the read
 * maps the selected rows to a single User, and clearing removes that user or all rows.
 */
package com.pritevex.lib.model.data.dataBase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.pritevex.lib.model.bean.User

@Dao
interface UserInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUserInfo(user: User)

    @Query("SELECT * FROM user_info")
    fun getUserInfo(): User

    @Delete
    fun clearUserInfo(user:User)

    @Query("DELETE FROM user_info")
    fun clearUserInfo()
}
