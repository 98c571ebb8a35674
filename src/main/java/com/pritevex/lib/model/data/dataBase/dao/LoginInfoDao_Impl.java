/*
 * Stores and reads a LoginInfo record in the loginInfo table through Room. The constructor
 * prepares an insert-or-replace over username, password, account and mobile, a delete keyed on
 * username, and two shared statements whose SQL both remove every row. Each write runs inside a
 * transaction that commits only when its statement finishes without throwing. getLoginInfo reads
 * at most one row back into a LoginInfo. Every method first asserts that it is not running inside
 * a suspending Room transaction.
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

import com.pritevex.lib.model.bean.LoginInfo;

public final class LoginInfoDao_Impl implements LoginInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoginInfo> __insertionAdapterOfLoginInfo;

  private final EntityDeletionOrUpdateAdapter<LoginInfo> __deletionAdapterOfLoginInfo;

  private final SharedSQLiteStatement __preparedStmtOfClearLoginInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLoginInfo;

  public LoginInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginInfo = new EntityInsertionAdapter<LoginInfo>(__db) {
      @Override
      public String createQuery() {
        // Values go to placeholders 1 to 4 in the order username, password, account, mobile, and a
        // null getter binds SQL NULL. With OR REPLACE, saving a record that conflicts with a
        // stored one on a key or unique constraint overwrites that row rather than failing.
        return "INSERT OR REPLACE INTO `loginInfo` (`username`,`password`,`account`,`mobile`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LoginInfo value) {
        if (value.getUsername() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUsername());
        }
        if (value.getPassword() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPassword());
        }
        if (value.getAccount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAccount());
        }
        if (value.getMobile() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getMobile());
        }
      }
    };
    // Only username is bound, so a stored row with that username is removed whatever its other
    // three fields hold. A null username binds NULL, which matches no row.
    this.__deletionAdapterOfLoginInfo = new EntityDeletionOrUpdateAdapter<LoginInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `loginInfo` WHERE `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LoginInfo value) {
        if (value.getUsername() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUsername());
        }
      }
    };
    this.__preparedStmtOfClearLoginInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM loginInfo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLoginInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from loginInfo";
        return _query;
      }
    };
  }

  @Override
  public void saveLoginInfo(final LoginInfo loginInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfLoginInfo.insert(loginInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearLoginInfo(final LoginInfo loginInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the keyed delete once for this single entity. Finding no matching row is not
      // an error.
      __deletionAdapterOfLoginInfo.handle(loginInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearLoginInfo() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, in
    // the finally block. This returns the shared compiled statement for reuse even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLoginInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearLoginInfo.release(_stmt);
    }
  }

  @Override
  public void deleteLoginInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLoginInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLoginInfo.release(_stmt);
    }
  }

  @Override
  public LoginInfo getLoginInfo() {
    // LIMIT 1 with no ORDER BY means that, if several rows are stored, SQL does not define which
    // one comes back.
    final String _sql = "SELECT * FROM loginInfo limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final LoginInfo _result;
      // On an empty table moveToFirst returns false and the method returns null, so callers must
      // handle a null result.
      if(_cursor.moveToFirst()) {
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result = new LoginInfo(_tmpUsername,_tmpPassword,_tmpAccount,_tmpMobile);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released in finally, on the null path as well.
      _cursor.close();
      _statement.release();
    }
  }
}
