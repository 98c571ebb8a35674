/*
 * Holds access and refresh tokens with their expiry values in the app_token table through Room.
 * The constructor prepares an insert-or-replace of a whole Token, an unconditional delete, and an
 * update that overwrites both token strings on every row. insertToken, deleteToken and
 * updateTokens each run one statement in its own transaction. getToken reads at most one row back.
 * Every method first asserts that it is not inside a suspending Room transaction.
 */
package com.pritevex.lib.model.data.dataBase.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import com.pritevex.lib.model.bean.Token;

public final class TokenDao_Impl implements TokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Token> __insertionAdapterOfToken;

  private final SharedSQLiteStatement __preparedStmtOfDeleteToken;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTokens;

  public TokenDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfToken = new EntityInsertionAdapter<Token>(__db) {
      @Override
      public String createQuery() {
        // The five placeholders follow column order. The two token strings bind as text or as SQL
        // NULL. refresh_expiry, access_expiry and expiryDate always bind as integers through
        // bindLong, so they are never stored as NULL.
        return "INSERT OR REPLACE INTO `app_token` (`refresh_token`,`refresh_expiry`,`access_token`,`access_expiry`,`expiryDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Token value) {
        if (value.getRefresh_token() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRefresh_token());
        }
        statement.bindLong(2, value.getRefresh_expiry());
        if (value.getAccess_token() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAccess_token());
        }
        statement.bindLong(4, value.getAccess_expiry());
        statement.bindLong(5, value.getExpiryDate());
      }
    };
    this.__preparedStmtOfDeleteToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM app_token";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTokens = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The UPDATE has no WHERE clause, so it rewrites access_token and refresh_token in every
        // stored row. All three expiry columns are left untouched.
        final String _query = "UPDATE app_token SET access_token=?, refresh_token=?";
        return _query;
      }
    };
  }

  @Override
  public void insertToken(final Token token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR REPLACE, a Token that conflicts with a stored row on a key or unique constraint
      // overwrites it. If the insert throws, endTransaction rolls it back.
      __insertionAdapterOfToken.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteToken() {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement is acquired before the transaction begins and returned in
    // finally after it ends, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteToken.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteToken.release(_stmt);
    }
  }

  @Override
  public void updateTokens(final String access_token, final String refresh_token) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTokens.acquire();
    // Placeholder 1 takes access_token and placeholder 2 takes refresh_token, matching the SET
    // order, so swapping the arguments would swap the stored tokens. A null argument stores SQL
    // NULL.
    int _argIndex = 1;
    if (access_token == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, access_token);
    }
    _argIndex = 2;
    if (refresh_token == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, refresh_token);
    }
    // Binding is done before the transaction opens. The statement is released after endTransaction
    // in finally, which also runs when the update throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTokens.release(_stmt);
    }
  }

  @Override
  public Token getToken() {
    // LIMIT 1 without ORDER BY leaves the choice of row undefined if several rows exist.
    final String _sql = "SELECT * FROM app_token limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfRefreshExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_expiry");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfAccessExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "access_expiry");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
      final Token _result;
      // On an empty table, for example right after deleteToken, moveToFirst returns false and the
      // method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpRefresh_token;
        _tmpRefresh_token = _cursor.getString(_cursorIndexOfRefreshToken);
        // The two expiry columns are read with getInt and expiryDate with getLong, matching the
        // argument types the Token constructor is given.
        final int _tmpRefresh_expiry;
        _tmpRefresh_expiry = _cursor.getInt(_cursorIndexOfRefreshExpiry);
        final String _tmpAccess_token;
        _tmpAccess_token = _cursor.getString(_cursorIndexOfAccessToken);
        final int _tmpAccess_expiry;
        _tmpAccess_expiry = _cursor.getInt(_cursorIndexOfAccessExpiry);
        final long _tmpExpiryDate;
        _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate);
        _result = new Token(_tmpRefresh_token,_tmpRefresh_expiry,_tmpAccess_token,_tmpAccess_expiry,_tmpExpiryDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released in finally on both the found and the null
      // paths.
      _cursor.close();
      _statement.release();
    }
  }
}
