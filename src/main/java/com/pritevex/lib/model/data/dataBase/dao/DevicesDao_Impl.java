/*
 * Persists DeviceInfo rows in the device_info table through Room and reads them back. The
 * constructor compiles three statements on the shared RoomDatabase: an insert-or-replace over the
 * four columns, a delete keyed on name plus operateSystem, and an unconditional delete of every
 * row. Each write method wraps its statement in a database transaction, so a batch either commits
 * whole or rolls back whole. getDeviceInfos maps every row of a full-table query to a new
 * DeviceInfo. Before touching the database, every method asserts that it is not being called from
 * inside a suspending Room transaction.
 */
package com.pritevex.lib.model.data.dataBase.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pritevex.lib.model.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class DevicesDao_Impl implements DevicesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo;

  private final EntityDeletionOrUpdateAdapter<DeviceInfo> __deletionAdapterOfDeviceInfo;

  private final SharedSQLiteStatement __preparedStmtOfClearDevices;

  public DevicesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Values go to the placeholders in column order: name, operateSystem, deviceId, clientVersion.
    // A null field is bound as SQL NULL rather than as an empty string. Because of OR REPLACE, an
    // incoming row that clashes with a stored one on a key or unique constraint replaces that row
    // instead of throwing.
    this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `device_info` (`name`,`operateSystem`,`deviceId`,`clientVersion`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DeviceInfo value) {
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        if (value.getOperateSystem() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOperateSystem());
        }
        if (value.getDeviceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDeviceId());
        }
        if (value.getClientVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getClientVersion());
        }
      }
    };
    // Only name and operateSystem take part in the match. A DeviceInfo with either of them null
    // binds NULL, and since `= NULL` is never true in SQL, that entity deletes nothing.
    this.__deletionAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `device_info` WHERE `name` = ? AND `operateSystem` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DeviceInfo value) {
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        if (value.getOperateSystem() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOperateSystem());
        }
      }
    };
    this.__preparedStmtOfClearDevices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From device_info";
        return _query;
      }
    };
  }

  @Override
  public void saveDevices(final List<DeviceInfo> deviceInfos) {
    // The whole list runs in one transaction, and an empty list commits nothing. If any row
    // throws, setTransactionSuccessful is skipped, so endTransaction rolls back every earlier row
    // of the batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceInfo.insert(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDevices(final List<DeviceInfo> deviceInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the keyed delete once for each list element. An element with no matching row is
      // passed over without error.
      __deletionAdapterOfDeviceInfo.handleMultiple(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDevices() {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is taken before the transaction begins. It is handed back in
    // the finally block after endTransaction, so the next caller can reuse it even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDevices.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDevices.release(_stmt);
    }
  }

  @Override
  public List<DeviceInfo> getDeviceInfos() {
    final String _sql = "SELECT * FROM device_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Column positions are looked up once by name, so each loop pass reads by index. A missing
    // column throws before any row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOperateSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operateSystem");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfClientVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "clientVersion");
      // The list is presized from the row count, and an empty table yields an empty list, never
      // null. NULL columns come back as null strings in the DeviceInfo.
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceInfo _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpOperateSystem;
        _tmpOperateSystem = _cursor.getString(_cursorIndexOfOperateSystem);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpClientVersion;
        _tmpClientVersion = _cursor.getString(_cursorIndexOfClientVersion);
        _item = new DeviceInfo(_tmpName,_tmpOperateSystem,_tmpDeviceId,_tmpClientVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
