/*
 * Room access to the app_token table. Inserting replaces a row with the same refresh_token key,
 * and getToken reads at most one row. updateTokens overwrites both tokens on every row and leaves
 * the expiry columns untouched, while deleteToken empties the table.
 */
package com.pritevex.lib.model.data.dataBase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.pritevex.lib.model.bean.Token

@Dao
interface TokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertToken(token: Token)

    @Query("SELECT * FROM app_token Limit 1")
    fun getToken(): Token

    @Query("Update app_token Set access_token = :access_token, refresh_token = :refresh_token")
    fun updateTokens(access_token: String, refresh_token: String)

    @Query("Delete FROM app_token")
    fun deleteToken()
}
