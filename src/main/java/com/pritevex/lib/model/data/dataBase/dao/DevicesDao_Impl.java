package com.pritevex.lib.model.data.dataBase.dao;

import android.database.Cursor;

import androidx.e.a.f;
import androidx.room.b_2;
import androidx.room.c;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;

import com.pritevex.lib.model.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class DevicesDao_Impl implements DevicesDao {
  private final j __db;

  private final c<DeviceInfo> __insertionAdapterOfDeviceInfo;

  private final b_2<DeviceInfo> __deletionAdapterOfDeviceInfo;

  private final p __preparedStmtOfClearDevices;

  public DevicesDao_Impl(final j __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfo = new c<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `device_info` (`name`,`operateSystem`,`deviceId`,`clientVersion`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(f statement, DeviceInfo value) {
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
    this.__deletionAdapterOfDeviceInfo = new b_2<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `device_info` WHERE `name` = ? AND `operateSystem` = ?";
      }

      @Override
      public void bind(f statement, DeviceInfo value) {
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
    this.__preparedStmtOfClearDevices = new p(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From device_info";
        return _query;
      }
    };
  }

  @Override
  public void saveDevices(final List<DeviceInfo> deviceInfos) {
    __db.qp();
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
    __db.qp();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeviceInfo.handleMultiple(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDevices() {
    __db.qp();
    final f _stmt = __preparedStmtOfClearDevices.acquire();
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
    final m _statement = m.d(_sql, 0);
    __db.qp();
    final Cursor _cursor = androidx.room.b.c.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = androidx.room.b.b_2.b(_cursor, "name");
      final int _cursorIndexOfOperateSystem = androidx.room.b.b_2.b(_cursor, "operateSystem");
      final int _cursorIndexOfDeviceId = androidx.room.b.b_2.b(_cursor, "deviceId");
      final int _cursorIndexOfClientVersion = androidx.room.b.b_2.b(_cursor, "clientVersion");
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
      _cursor.close();
      _statement.release();
    }
  }
}
