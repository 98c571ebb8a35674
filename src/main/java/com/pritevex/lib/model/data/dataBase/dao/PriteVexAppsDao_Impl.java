/*
 * Keeps a list of PriteVexApps entries, each a name, ip, port and visibility flag, in the
 * pritevex_application table via Room. The constructor prepares an insert-or-replace, a delete
 * keyed on name, and a full-table delete. The list writes run their statement for every element
 * inside a single transaction, so a failure part-way leaves the table as it was.
 * getPritevexAppInfos reads every row back into new objects. Every method asserts that it is not
 * inside a suspending Room transaction before it runs.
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

import com.pritevex.lib.model.bean.PriteVexApps;

import java.util.ArrayList;
import java.util.List;

public final class PriteVexAppsDao_Impl implements PriteVexAppsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PriteVexApps> __insertionAdapterOfPriteVexApps;

  private final EntityDeletionOrUpdateAdapter<PriteVexApps> __deletionAdapterOfPriteVexApps;

  private final SharedSQLiteStatement __preparedStmtOfClearPriteVexApps;

  public PriteVexAppsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPriteVexApps = new EntityInsertionAdapter<PriteVexApps>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pritevex_application` (`name`,`ip`,`port`,`isVisible`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PriteVexApps value) {
        // name, ip and port each bind as a string or as SQL NULL; port is bound as text, not as a
        // number.
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        if (value.getIp() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getIp());
        }
        if (value.getPort() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPort());
        }
        // isVisible is always bound, never NULL. The int it returns widens to long for bindLong,
        // so a value such as 1 is stored unchanged as 1.
        statement.bindLong(4, value.isVisible());
      }
    };
    this.__deletionAdapterOfPriteVexApps = new EntityDeletionOrUpdateAdapter<PriteVexApps>(__db) {
      @Override
      public String createQuery() {
        // Matching uses name alone, so the ip, port and isVisible of the passed entity play no
        // part. A null name binds NULL and matches nothing.
        return "DELETE FROM `pritevex_application` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PriteVexApps value) {
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
      }
    };
    this.__preparedStmtOfClearPriteVexApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From pritevex_application";
        return _query;
      }
    };
  }

  @Override
  public void savePriteVexApps(final List<PriteVexApps> priteVexAppInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element is bound and executed in turn. With OR REPLACE, an element that
      // conflicts with a stored row on a key or unique constraint overwrites it. An empty list
      // commits an empty transaction.
      __insertionAdapterOfPriteVexApps.insert(priteVexAppInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearPriteVexApps(final List<PriteVexApps> priteVexAppInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPriteVexApps.handleMultiple(priteVexAppInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearPriteVexApps() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction in
    // finally, so it stays reusable even after a failed delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPriteVexApps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearPriteVexApps.release(_stmt);
    }
  }

  @Override
  public List<PriteVexApps> getPritevexAppInfos() {
    final String _sql = "SELECT * FROM pritevex_application";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
      // The list is presized from the row count, and an empty table gives an empty list. ip and
      // port come back as strings, while isVisible is read through getInt.
      final List<PriteVexApps> _result = new ArrayList<PriteVexApps>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PriteVexApps _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        final String _tmpPort;
        _tmpPort = _cursor.getString(_cursorIndexOfPort);
        final int _tmpIsVisible;
        _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible);
        _item = new PriteVexApps(_tmpName,_tmpIp,_tmpPort,_tmpIsVisible);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing in finally keeps the cursor and the pooled query from leaking when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
