/*
 * Room access to the device_info table. Saving replaces any row that shares a primary key, the
 * read returns every row, and clearing removes either the given rows or the whole table.
 */
package com.pritevex.lib.model.data.dataBase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.pritevex.lib.model.bean.DeviceInfo

@Dao
interface DevicesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveDevices(deviceInfos: List<DeviceInfo>)

    @Query("SELECT * FROM device_info")
    fun getDeviceInfos(): List<DeviceInfo>

    @Delete
    fun clearDevices(deviceInfos: List<DeviceInfo>)

    @Query("DELETE FROM device_info")
    fun clearDevices()
}
