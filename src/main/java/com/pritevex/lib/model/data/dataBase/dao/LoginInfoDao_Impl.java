package com.pritevex.lib.model.data.dataBase.dao;

import android.database.Cursor;

import androidx.e.a.f;
import androidx.room.b_2;
import androidx.room.c;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;

import com.pritevex.lib.model.bean.LoginInfo;

public final class LoginInfoDao_Impl implements LoginInfoDao {
  private final j __db;

  private final c<LoginInfo> __insertionAdapterOfLoginInfo;

  private final b_2<LoginInfo> __deletionAdapterOfLoginInfo;

  private final p __preparedStmtOfClearLoginInfo;

  private final p __preparedStmtOfDeleteLoginInfo;

  public LoginInfoDao_Impl(final j __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginInfo = new c<LoginInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `loginInfo` (`username`,`password`,`account`,`mobile`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(f statement, LoginInfo value) {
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
    this.__deletionAdapterOfLoginInfo = new b_2<LoginInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `loginInfo` WHERE `username` = ?";
      }

      @Override
      public void bind(f statement, LoginInfo value) {
        if (value.getUsername() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUsername());
        }
      }
    };
    this.__preparedStmtOfClearLoginInfo = new p(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE loginInfo set password = '' ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLoginInfo = new p(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from loginInfo";
        return _query;
      }
    };
  }

  @Override
  public void saveLoginInfo(final LoginInfo loginInfo) {
    __db.qp();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginInfo.insert(loginInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearLoginInfo(final LoginInfo loginInfo) {
    __db.qp();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLoginInfo.handle(loginInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearLoginInfo() {
    __db.qp();
    final f _stmt = __preparedStmtOfClearLoginInfo.acquire();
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
    __db.qp();
    final f _stmt = __preparedStmtOfDeleteLoginInfo.acquire();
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
    final String _sql = "SELECT * FROM loginInfo limit 1";
    final m _statement = m.d(_sql, 0);
    __db.qp();
    final Cursor _cursor = androidx.room.b.c.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUsername = androidx.room.b.b_2.b(_cursor, "username");
      final int _cursorIndexOfPassword = androidx.room.b.b_2.b(_cursor, "password");
      final int _cursorIndexOfAccount = androidx.room.b.b_2.b(_cursor, "account");
      final int _cursorIndexOfMobile = androidx.room.b.b_2.b(_cursor, "mobile");
      final LoginInfo _result;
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
      _cursor.close();
      _statement.release();
    }
  }
}
