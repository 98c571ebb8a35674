/*
 * Implements the UserInfoDao operations on a Room database's `user` table: saving a User with
 * insert-or-replace, deleting one by id, deleting every row, and reading one row back. The
 * constructor builds three statement helpers on the shared RoomDatabase, and the write methods
 * reuse them. Each write runs in its own transaction, which commits only if the statement finishes
 * without throwing. The insert binder and the reader must agree on the same 39 columns. The binder
 * maps getters to placeholder positions 1 to 39, and the reader finds columns by name and passes
 * their values to the User constructor in that same order.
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

import com.pritevex.lib.model.bean.User;

/**
 * Keeps no per-call state: its only fields are the database handle and three statement helpers,
 * all set once in the constructor and never reassigned.
 */
public final class UserInfoDao_Impl implements UserInfoDao {
  /**
   * Database handle shared by every helper below. Each public method checks the calling context
   * against it before doing any work.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole User row. It binds the 39 values in the column order of the insert query.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Deletes a single row and binds only the User's id. No other field affects which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * Statement that deletes all rows. It takes no arguments, so one instance can be acquired and
   * released again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUserInfo;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a conflict on a primary key or unique column makes SQLite drop the
        // existing row and insert this one, so saving again overwrites instead of failing.
        // Positions in the column list must line up with the bind indexes below: adding a column
        // means adding a placeholder, a bind call and a reader lookup together.
        return "INSERT OR REPLACE INTO `user` (`id`,`departmentId`,`companyId`,`name`,`password`,`email`,`mobile`,`loginName`,`title`,`modifyPasswordWrongCount`,`modifyPasswordWrongTime`,`avatarPath`,`employeeNo`,`personLevel`,`locality`,`telephone`,`source`,`isDeleted`,`isActivated`,`activatedTime`,`disabledTime`,`isDisabled`,`lastLoginTime`,`failedLoginTimes`,`deviceNum`,`isLimitDeviceNum`,`tempDeviceNumExpireTime`,`createDate`,`lastUpdate`,`adDn`,`extension1`,`extension2`,`extension3`,`extension4`,`extension5`,`departmentName`,`domainName`,`managerServer`,`isRequireUpdatePwd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Each nullable string goes through an explicit null check. The Android SQLite binding
        // rejects a null passed to bindString, so a null getter value is bound as SQL NULL
        // instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDepartmentId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanyId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMobile());
        }
        if (value.getLoginName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLoginName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        // Numeric fields are bound with bindLong and have no null branch; getInt in the reader
        // narrows them back to int. Storing a value outside the int range would change when it is
        // read back.
        stmt.bindLong(10, value.getModifyPasswordWrongCount());
        if (value.getModifyPasswordWrongTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getModifyPasswordWrongTime());
        }
        if (value.getAvatarPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAvatarPath());
        }
        if (value.getEmployeeNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEmployeeNo());
        }
        if (value.getPersonLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPersonLevel());
        }
        if (value.getLocality() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocality());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTelephone());
        }
        // source and the flags that follow are stored as integers. The reader restores them with
        // getInt at the same positions.
        stmt.bindLong(17, value.getSource());
        stmt.bindLong(18, value.isDeleted());
        stmt.bindLong(19, value.isActivated());
        if (value.getActivatedTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getActivatedTime());
        }
        if (value.getDisabledTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDisabledTime());
        }
        stmt.bindLong(22, value.isDisabled());
        if (value.getLastLoginTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLastLoginTime());
        }
        stmt.bindLong(24, value.getFailedLoginTimes());
        stmt.bindLong(25, value.getDeviceNum());
        stmt.bindLong(26, value.isLimitDeviceNum());
        if (value.getTempDeviceNumExpireTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTempDeviceNumExpireTime());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCreateDate());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLastUpdate());
        }
        if (value.getAdDn() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAdDn());
        }
        if (value.getExtension1() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getExtension1());
        }
        if (value.getExtension2() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getExtension2());
        }
        if (value.getExtension3() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getExtension3());
        }
        if (value.getExtension4() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getExtension4());
        }
        if (value.getExtension5() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getExtension5());
        }
        if (value.getDepartmentName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getDepartmentName());
        }
        if (value.getDomainName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getDomainName());
        }
        if (value.getManagerServer() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getManagerServer());
        }
        // Unlike the other is-prefixed fields, this one is a string. It is bound with bindString
        // and read back with getString, so it keeps whatever text the User holds.
        if (value.isRequireUpdatePwd() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.isRequireUpdatePwd());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes. If getId() returns null, NULL is bound, and `id =
        // NULL` is never true in SQL, so no row is deleted and no error is raised.
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearUserInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholders, so a statement acquired from this helper runs without any binding
        // and removes every row in the table.
        final String _query = "DELETE  FROM user ";
        return _query;
      }
    };
  }

  @Override
  public void saveUserInfo(User user) {
    // Refuses the call when the thread is inside a Room suspending transaction, where this
    // blocking call must not run.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in finally. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back before the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes only the row whose id matches the given user. The remaining fields of the argument are
   * ignored.
   */
  @Override
  public void clearUserInfo(User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the bound DELETE for this user and returns the affected row count, which is
      // discarded. A user with no matching row deletes nothing and still commits.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table whatever its contents. An empty table deletes zero rows and the transaction
   * still commits.
   */
  @Override
  public void clearUserInfo() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction. Releasing it in finally hands it back to the helper even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserInfo.release(_stmt);
    }
  }

  /**
   * Returns null when the table is empty. Otherwise it builds a User from the first row the query
   * yields.
   */
  @Override
  public User getUserInfo() {
    // LIMIT 1 with no ORDER BY: when several rows exist, the query does not fix which one comes
    // back.
    final String _sql = "SELECT * FROM user limit 1";
    // Zero is the number of bind arguments, which matches the query having no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the cursor moves. getColumnIndexOrThrow
      // fails if any of the 39 columns is missing from the result, and this happens even when the
      // table has no rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "loginName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfModifyPasswordWrongCount = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyPasswordWrongCount");
      final int _cursorIndexOfModifyPasswordWrongTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyPasswordWrongTime");
      final int _cursorIndexOfAvatarPath = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarPath");
      final int _cursorIndexOfEmployeeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeNo");
      final int _cursorIndexOfPersonLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "personLevel");
      final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivated");
      final int _cursorIndexOfActivatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedTime");
      final int _cursorIndexOfDisabledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disabledTime");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfFailedLoginTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "failedLoginTimes");
      final int _cursorIndexOfDeviceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNum");
      final int _cursorIndexOfIsLimitDeviceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimitDeviceNum");
      final int _cursorIndexOfTempDeviceNumExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tempDeviceNumExpireTime");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfAdDn = CursorUtil.getColumnIndexOrThrow(_cursor, "adDn");
      final int _cursorIndexOfExtension1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension1");
      final int _cursorIndexOfExtension2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension2");
      final int _cursorIndexOfExtension3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension3");
      final int _cursorIndexOfExtension4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension4");
      final int _cursorIndexOfExtension5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extension5");
      final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
      final int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domainName");
      final int _cursorIndexOfManagerServer = CursorUtil.getColumnIndexOrThrow(_cursor, "managerServer");
      final int _cursorIndexOfIsRequireUpdatePwd = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequireUpdatePwd");
      final User _result;
      // moveToFirst is false only when the cursor has no rows, and then the method returns null.
      // Callers must handle that case.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpDepartmentId;
        _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        final String _tmpLoginName;
        _tmpLoginName = _cursor.getString(_cursorIndexOfLoginName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpModifyPasswordWrongCount;
        // Integer columns are read with getInt, which mirrors the bindLong calls in the insert
        // binder.
        _tmpModifyPasswordWrongCount = _cursor.getInt(_cursorIndexOfModifyPasswordWrongCount);
        final String _tmpModifyPasswordWrongTime;
        _tmpModifyPasswordWrongTime = _cursor.getString(_cursorIndexOfModifyPasswordWrongTime);
        final String _tmpAvatarPath;
        _tmpAvatarPath = _cursor.getString(_cursorIndexOfAvatarPath);
        final String _tmpEmployeeNo;
        _tmpEmployeeNo = _cursor.getString(_cursorIndexOfEmployeeNo);
        final String _tmpPersonLevel;
        _tmpPersonLevel = _cursor.getString(_cursorIndexOfPersonLevel);
        final String _tmpLocality;
        _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
        final String _tmpTelephone;
        _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpIsActivated;
        _tmpIsActivated = _cursor.getInt(_cursorIndexOfIsActivated);
        final String _tmpActivatedTime;
        _tmpActivatedTime = _cursor.getString(_cursorIndexOfActivatedTime);
        final String _tmpDisabledTime;
        _tmpDisabledTime = _cursor.getString(_cursorIndexOfDisabledTime);
        final int _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled);
        final String _tmpLastLoginTime;
        _tmpLastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        final int _tmpFailedLoginTimes;
        _tmpFailedLoginTimes = _cursor.getInt(_cursorIndexOfFailedLoginTimes);
        final int _tmpDeviceNum;
        _tmpDeviceNum = _cursor.getInt(_cursorIndexOfDeviceNum);
        final int _tmpIsLimitDeviceNum;
        _tmpIsLimitDeviceNum = _cursor.getInt(_cursorIndexOfIsLimitDeviceNum);
        final String _tmpTempDeviceNumExpireTime;
        _tmpTempDeviceNumExpireTime = _cursor.getString(_cursorIndexOfTempDeviceNumExpireTime);
        final String _tmpCreateDate;
        _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        final String _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        final String _tmpAdDn;
        _tmpAdDn = _cursor.getString(_cursorIndexOfAdDn);
        final String _tmpExtension1;
        _tmpExtension1 = _cursor.getString(_cursorIndexOfExtension1);
        final String _tmpExtension2;
        _tmpExtension2 = _cursor.getString(_cursorIndexOfExtension2);
        final String _tmpExtension3;
        _tmpExtension3 = _cursor.getString(_cursorIndexOfExtension3);
        final String _tmpExtension4;
        _tmpExtension4 = _cursor.getString(_cursorIndexOfExtension4);
        final String _tmpExtension5;
        _tmpExtension5 = _cursor.getString(_cursorIndexOfExtension5);
        final String _tmpDepartmentName;
        _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
        final String _tmpDomainName;
        _tmpDomainName = _cursor.getString(_cursorIndexOfDomainName);
        final String _tmpManagerServer;
        _tmpManagerServer = _cursor.getString(_cursorIndexOfManagerServer);
        final String _tmpIsRequireUpdatePwd;
        // Read as a string, matching the bindString used for this field when saving.
        _tmpIsRequireUpdatePwd = _cursor.getString(_cursorIndexOfIsRequireUpdatePwd);
        // Arguments are positional and must follow the User constructor's parameter order. For
        // example, the ninth is title and the tenth is the int modifyPasswordWrongCount. Swapping
        // two String arguments still compiles but silently puts values in the wrong fields.
        _result = new User(_tmpId,_tmpDepartmentId,_tmpCompanyId,_tmpName,_tmpPassword,_tmpEmail,_tmpMobile,_tmpLoginName,_tmpTitle,_tmpModifyPasswordWrongCount,_tmpModifyPasswordWrongTime,_tmpAvatarPath,_tmpEmployeeNo,_tmpPersonLevel,_tmpLocality,_tmpTelephone,_tmpSource,_tmpIsDeleted,_tmpIsActivated,_tmpActivatedTime,_tmpDisabledTime,_tmpIsDisabled,_tmpLastLoginTime,_tmpFailedLoginTimes,_tmpDeviceNum,_tmpIsLimitDeviceNum,_tmpTempDeviceNumExpireTime,_tmpCreateDate,_tmpLastUpdate,_tmpAdDn,_tmpExtension1,_tmpExtension2,_tmpExtension3,_tmpExtension4,_tmpExtension5,_tmpDepartmentName,_tmpDomainName,_tmpManagerServer,_tmpIsRequireUpdatePwd);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a null result or an exception while reading. It closes the
      // cursor and releases the query object so Room can reuse it.
      _cursor.close();
      _statement.release();
    }
  }
}
