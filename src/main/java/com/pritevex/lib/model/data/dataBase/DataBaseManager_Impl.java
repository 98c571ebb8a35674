/*
 * Keeps the app's local SQLite store in five tables: login info, device info, user, app token and
 * application entries. createOpenHelper builds a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema at version 6, and hands it as the callback to the SQLite helper
 * made by the configured factory. The invalidation tracker watches the same five tables, so
 * observers of DAO queries can learn of writes. Four DAOs are built lazily and cached in volatile
 * fields shared by every caller. clearAllTables empties all five tables in one transaction, then
 * checkpoints and vacuums.
 */
package com.pritevex.lib.model.data.dataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pritevex.lib.model.data.dataBase.dao.PriteVexAppsDao;
import com.pritevex.lib.model.data.dataBase.dao.PriteVexAppsDao_Impl;
import com.pritevex.lib.model.data.dataBase.dao.DevicesDao;
import com.pritevex.lib.model.data.dataBase.dao.DevicesDao_Impl;
import com.pritevex.lib.model.data.dataBase.dao.LoginInfoDao;
import com.pritevex.lib.model.data.dataBase.dao.LoginInfoDao_Impl;
import com.pritevex.lib.model.data.dataBase.dao.UserInfoDao;
import com.pritevex.lib.model.data.dataBase.dao.UserInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database whose schema text, validation maps, tracker table list and clear statements
 * must all name the same five tables; adding or renaming a table means editing each of these
 * places together.
 */
public final class DataBaseManager_Impl extends DataBaseManager {
  /**
   * Each DAO cache starts null and is set at most once under the instance lock; volatile lets the
   * unlocked fast path in the getters see a fully built object.
   */
  private volatile LoginInfoDao _loginInfoDao;

  private volatile DevicesDao _devicesDao;

  private volatile UserInfoDao _userInfoDao;

  private volatile PriteVexAppsDao _priteVexAppsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 6, and the two hash strings after it are compared with
    // what room_master_table holds to decide whether the stored schema matches this code.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // loginInfo is keyed on username alone, so two rows with the same username cannot coexist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `loginInfo` (`username` TEXT NOT NULL, `password` TEXT NOT NULL, `account` TEXT NOT NULL, `mobile` TEXT NOT NULL, PRIMARY KEY(`username`))");
        // The composite key means a row is unique only by name and operateSystem together; the
        // same name under two operating systems gives two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`name` TEXT NOT NULL, `operateSystem` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `clientVersion` TEXT NOT NULL, PRIMARY KEY(`name`, `operateSystem`))");
        // Column order, types and NOT NULL flags here must agree with the user validation map
        // below, or an existing database built from this text fails validation on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `departmentId` TEXT, `companyId` TEXT, `name` TEXT, `password` TEXT, `email` TEXT, `mobile` TEXT, `loginName` TEXT, `title` TEXT, `modifyPasswordWrongCount` INTEGER NOT NULL, `modifyPasswordWrongTime` TEXT, `avatarPath` TEXT, `employeeNo` TEXT, `personLevel` TEXT, `locality` TEXT, `telephone` TEXT, `source` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isActivated` INTEGER NOT NULL, `activatedTime` TEXT, `disabledTime` TEXT, `isDisabled` INTEGER NOT NULL, `lastLoginTime` TEXT, `failedLoginTimes` INTEGER NOT NULL, `deviceNum` INTEGER NOT NULL, `isLimitDeviceNum` INTEGER NOT NULL, `tempDeviceNumExpireTime` TEXT, `createDate` TEXT, `lastUpdate` TEXT, `adDn` TEXT, `extension1` TEXT, `extension2` TEXT, `extension3` TEXT, `extension4` TEXT, `extension5` TEXT, `departmentName` TEXT, `domainName` TEXT, `managerServer` TEXT, `isRequireUpdatePwd` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_token` (`refresh_token` TEXT NOT NULL, `refresh_expiry` INTEGER NOT NULL, `access_token` TEXT NOT NULL, `access_expiry` INTEGER NOT NULL, `expiryDate` INTEGER NOT NULL, PRIMARY KEY(`refresh_token`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pritevex_application` (`name` TEXT NOT NULL, `ip` TEXT NOT NULL, `port` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // The master table records the schema identity; it is created here with the data tables so
        // a fresh database is complete in one pass.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so rerunning creation overwrites
        // the hash instead of adding a second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f23f844e91489c4fa93a3f37c14142e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the five data tables are dropped; room_master_table stays and is rewritten when
        // createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `loginInfo`");
        db.execSQL("DROP TABLE IF EXISTS `device_info`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `app_token`");
        db.execSQL("DROP TABLE IF EXISTS `pritevex_application`");
        // mCallbacks is null when no callbacks were registered, so the loop is skipped rather than
        // failing; the size is read once before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Runs only after a new database file has had its tables created, letting registered
        // callbacks seed or inspect the fresh store.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised because tracker setup works on
        // that open connection; user callbacks run last, when tracking is already live.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before migration steps run so they cannot fire on
        // half-migrated tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each table is checked the same way: build the expected TableInfo from a column map, read
        // the real one from the database, and return a failure on the first difference. Column
        // arguments are name, declared type, NOT NULL flag and primary key position, where 0 means
        // not part of the key. Later tables go unchecked once one fails.
        final HashMap<String, TableInfo.Column> _columnsLoginInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsLoginInfo.put("username", new TableInfo.Column("username", "TEXT", true, 1, null, 1));
        _columnsLoginInfo.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
        _columnsLoginInfo.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, 1));
        _columnsLoginInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginInfo = new TableInfo("loginInfo", _columnsLoginInfo, _foreignKeysLoginInfo, _indicesLoginInfo);
        final TableInfo _existingLoginInfo = TableInfo.read(db, "loginInfo");
        // The failure text carries both expected and found descriptions, so a mismatch message
        // shows exactly which column or key differs.
        if (! _infoLoginInfo.equals(_existingLoginInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "loginInfo(com.pritevex.lib.model.bean.LoginInfo).\n"
                  + " Expected:\n" + _infoLoginInfo + "\n"
                  + " Found:\n" + _existingLoginInfo);
        }
        // Primary key positions 1 and 2 encode the composite key order: name first, operateSystem
        // second; swapping them would no longer match the created table.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsDeviceInfo.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsDeviceInfo.put("operateSystem", new TableInfo.Column("operateSystem", "TEXT", true, 2, null, 1));
        _columnsDeviceInfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, 1));
        _columnsDeviceInfo.put("clientVersion", new TableInfo.Column("clientVersion", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfo = new TableInfo("device_info", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        final TableInfo _existingDeviceInfo = TableInfo.read(db, "device_info");
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "device_info(com.pritevex.lib.model.bean.DeviceInfo).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
        // Capacity 39 matches the 39 columns put below, so the map never resizes while being
        // filled.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(39);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUser.put("departmentId", new TableInfo.Column("departmentId", "TEXT", false, 0, null, 1));
        _columnsUser.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        _columnsUser.put("loginName", new TableInfo.Column("loginName", "TEXT", false, 0, null, 1));
        _columnsUser.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        // INTEGER columns like this one are NOT NULL while most TEXT columns are nullable; the
        // flag here must mirror the CREATE statement exactly.
        _columnsUser.put("modifyPasswordWrongCount", new TableInfo.Column("modifyPasswordWrongCount", "INTEGER", true, 0, null, 1));
        _columnsUser.put("modifyPasswordWrongTime", new TableInfo.Column("modifyPasswordWrongTime", "TEXT", false, 0, null, 1));
        _columnsUser.put("avatarPath", new TableInfo.Column("avatarPath", "TEXT", false, 0, null, 1));
        _columnsUser.put("employeeNo", new TableInfo.Column("employeeNo", "TEXT", false, 0, null, 1));
        _columnsUser.put("personLevel", new TableInfo.Column("personLevel", "TEXT", false, 0, null, 1));
        _columnsUser.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, 1));
        _columnsUser.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, 1));
        _columnsUser.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isActivated", new TableInfo.Column("isActivated", "INTEGER", true, 0, null, 1));
        _columnsUser.put("activatedTime", new TableInfo.Column("activatedTime", "TEXT", false, 0, null, 1));
        _columnsUser.put("disabledTime", new TableInfo.Column("disabledTime", "TEXT", false, 0, null, 1));
        _columnsUser.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", true, 0, null, 1));
        _columnsUser.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "TEXT", false, 0, null, 1));
        _columnsUser.put("failedLoginTimes", new TableInfo.Column("failedLoginTimes", "INTEGER", true, 0, null, 1));
        _columnsUser.put("deviceNum", new TableInfo.Column("deviceNum", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isLimitDeviceNum", new TableInfo.Column("isLimitDeviceNum", "INTEGER", true, 0, null, 1));
        _columnsUser.put("tempDeviceNumExpireTime", new TableInfo.Column("tempDeviceNumExpireTime", "TEXT", false, 0, null, 1));
        _columnsUser.put("createDate", new TableInfo.Column("createDate", "TEXT", false, 0, null, 1));
        _columnsUser.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", false, 0, null, 1));
        _columnsUser.put("adDn", new TableInfo.Column("adDn", "TEXT", false, 0, null, 1));
        _columnsUser.put("extension1", new TableInfo.Column("extension1", "TEXT", false, 0, null, 1));
        _columnsUser.put("extension2", new TableInfo.Column("extension2", "TEXT", false, 0, null, 1));
        _columnsUser.put("extension3", new TableInfo.Column("extension3", "TEXT", false, 0, null, 1));
        _columnsUser.put("extension4", new TableInfo.Column("extension4", "TEXT", false, 0, null, 1));
        _columnsUser.put("extension5", new TableInfo.Column("extension5", "TEXT", false, 0, null, 1));
        _columnsUser.put("departmentName", new TableInfo.Column("departmentName", "TEXT", false, 0, null, 1));
        _columnsUser.put("domainName", new TableInfo.Column("domainName", "TEXT", false, 0, null, 1));
        _columnsUser.put("managerServer", new TableInfo.Column("managerServer", "TEXT", false, 0, null, 1));
        _columnsUser.put("isRequireUpdatePwd", new TableInfo.Column("isRequireUpdatePwd", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.pritevex.lib.model.bean.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // app_token is keyed on refresh_token, and its three expiry values are stored as INTEGER
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsAppToken = new HashMap<String, TableInfo.Column>(5);
        _columnsAppToken.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", true, 1, null, 1));
        _columnsAppToken.put("refresh_expiry", new TableInfo.Column("refresh_expiry", "INTEGER", true, 0, null, 1));
        _columnsAppToken.put("access_token", new TableInfo.Column("access_token", "TEXT", true, 0, null, 1));
        _columnsAppToken.put("access_expiry", new TableInfo.Column("access_expiry", "INTEGER", true, 0, null, 1));
        _columnsAppToken.put("expiryDate", new TableInfo.Column("expiryDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppToken = new TableInfo("app_token", _columnsAppToken, _foreignKeysAppToken, _indicesAppToken);
        final TableInfo _existingAppToken = TableInfo.read(db, "app_token");
        if (! _infoAppToken.equals(_existingAppToken)) {
          return new RoomOpenHelper.ValidationResult(false, "app_token(com.pritevex.lib.model.bean.Token).\n"
                  + " Expected:\n" + _infoAppToken + "\n"
                  + " Found:\n" + _existingAppToken);
        }
        // pritevex_application keeps port as TEXT and isVisible as an INTEGER NOT NULL flag, keyed
        // on name alone.
        final HashMap<String, TableInfo.Column> _columnsPritevexApplication = new HashMap<String, TableInfo.Column>(4);
        _columnsPritevexApplication.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsPritevexApplication.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, 1));
        _columnsPritevexApplication.put("port", new TableInfo.Column("port", "TEXT", true, 0, null, 1));
        _columnsPritevexApplication.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPritevexApplication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPritevexApplication = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPritevexApplication = new TableInfo("pritevex_application", _columnsPritevexApplication, _foreignKeysPritevexApplication, _indicesPritevexApplication);
        final TableInfo _existingPritevexApplication = TableInfo.read(db, "pritevex_application");
        if (! _infoPritevexApplication.equals(_existingPritevexApplication)) {
          return new RoomOpenHelper.ValidationResult(false, "pritevex_application(com.pritevex.lib.model.bean.PriteVexApps).\n"
                  + " Expected:\n" + _infoPritevexApplication + "\n"
                  + " Found:\n" + _existingPritevexApplication);
        }
        // Reached only when all five tables matched, so the open proceeds with a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs to happen after migration in this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "8f23f844e91489c4fa93a3f37c14142e", "7e611842fc7c6c5c6dad5717fac74083");
    // The open helper built above becomes the callback of the SQLite configuration, so the
    // factory's helper routes create, upgrade and open events through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has FTS shadow tables and no views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names are what the tracker watches; a table missing from this list would never notify
    // observers of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "loginInfo","device_info","user","app_token","pritevex_application");
  }

  @Override
  public void clearAllTables() {
    // Clearing runs blocking SQL, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so a failure part way leaves no table half
      // cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `loginInfo`");
      _db.execSQL("DELETE FROM `device_info`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `app_token`");
      _db.execSQL("DELETE FROM `pritevex_application`");
      // Marking success before the finally block is what lets endTransaction commit; if any delete
      // throws, this is skipped and the transaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs on both success and failure, so the transaction opened above is always
      // closed before the cleanup steps.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file so the following VACUUM
      // can shrink it; the returned cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read serves the common case, and the second null check
   * under the lock stops two threads that both saw null from building two DAOs.
   */
  @Override
  public LoginInfoDao getLoginInfoDao() {
    if (_loginInfoDao != null) {
      return _loginInfoDao;
    } else {
      synchronized(this) {
        if(_loginInfoDao == null) {
          _loginInfoDao = new LoginInfoDao_Impl(this);
        }
        return _loginInfoDao;
      }
    }
  }

  /**
   * Same lazy pattern as the login DAO, guarded by the same instance lock, so all four getters
   * serialise only on their first call.
   */
  @Override
  public DevicesDao getDevicesDao() {
    if (_devicesDao != null) {
      return _devicesDao;
    } else {
      synchronized(this) {
        if(_devicesDao == null) {
          _devicesDao = new DevicesDao_Impl(this);
        }
        return _devicesDao;
      }
    }
  }

  /**
   * The user DAO is built on first request and reused afterwards; every caller shares that single
   * instance.
   */
  @Override
  public UserInfoDao getUserInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  /**
   * Last of the four cached DAOs; like the others it is bound to this database instance through
   * the constructor argument.
   */
  @Override
  public PriteVexAppsDao getPriteVexAppsDao() {
    if (_priteVexAppsDao != null) {
      return _priteVexAppsDao;
    } else {
      synchronized(this) {
        if(_priteVexAppsDao == null) {
          _priteVexAppsDao = new PriteVexAppsDao_Impl(this);
        }
        return _priteVexAppsDao;
      }
    }
  }
}
