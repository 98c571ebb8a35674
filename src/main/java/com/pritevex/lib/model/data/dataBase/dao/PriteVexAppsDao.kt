/*
 * Room access to the pritevex_application table. Saving a list replaces entries whose primary key
 * name already exists, the read returns every entry, and clearing deletes either the given entries
 * or all of them.
 */
package com.pritevex.lib.model.data.dataBase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.pritevex.lib.model.bean.PriteVexApps

@Dao
interface PriteVexAppsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun savePriteVexApps(priteVexAppInfos: List<PriteVexApps>)

    @Query("SELECT * FROM pritevex_application")
    fun getPritevexAppInfos(): List<PriteVexApps>

    @Delete
    fun clearPriteVexApps(priteVexAppInfos: List<PriteVexApps>)

    @Query("DELETE FROM pritevex_application")
    fun clearPriteVexApps()
}
