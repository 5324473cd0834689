/*
 * Concrete Room database behind AppDb: it builds the SQLite open helper, defines the four tables,
 * and lazily makes one instance of each DAO. The delegate in createOpenHelper creates the tables
 * on first open, drops them for destructive fallback, checks schemas after migration, and forwards
 * onCreate and onOpen to the builder's callbacks. clearAllTables empties all four tables in one
 * transaction.
 */
package org.telreren.android.db;

import android.os.Looper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import org.telreren.android.db.dao.AdsItemDao;
import org.telreren.android.db.dao.AdsItemDao_Impl;
import org.telreren.android.db.dao.AdsSourceDao;
import org.telreren.android.db.dao.AdsSourceDao_Impl;
import org.telreren.android.db.dao.AudienceDao;
import org.telreren.android.db.dao.AudienceDao_Impl;
import org.telreren.android.db.dao.ServerDao;
import org.telreren.android.db.dao.ServerDao_Impl;

@SuppressWarnings("unchecked")
public final class AppDb_Impl extends AppDb {
  /**
   * Each DAO is built at most once per database; volatile lets threads that skip the lock see a
   * fully built DAO.
   */
  private volatile AdsSourceDao _adsSourceDao;

  private volatile AdsItemDao _adsItemDao;

  private volatile AudienceDao _audienceDao;

  private volatile ServerDao _serverDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 must equal the one on AppDb's @Database; the two strings after the delegate are
    // the schema hashes checked against room_master_table on open, and a mismatch at the same
    // version fails the open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only lastUpdated is stored, as a TEXT primary key; Audience's ads list has no column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Audience` (`lastUpdated` TEXT NOT NULL, PRIMARY KEY(`lastUpdated`))");
        // adId is AUTOINCREMENT, so SQLite never reuses the id of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdsItem` (`cacheCount` INTEGER NOT NULL, `adStatus` INTEGER NOT NULL, `adStyle` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, `isBack` INTEGER NOT NULL, `adId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `priorMode` INTEGER NOT NULL, `backGroundColor` TEXT, `cacheMode` INTEGER NOT NULL, `limit` INTEGER NOT NULL, `adPlaceID` TEXT, `interval` INTEGER NOT NULL, `showCloseSize` INTEGER NOT NULL)");
        // No foreign key joins adId to AdsItem, so SQLite enforces no match or cascade between the
        // two tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdSourcesItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adFormatType` TEXT, `adId` INTEGER NOT NULL, `adScreen` TEXT, `adStatus` INTEGER NOT NULL, `adPlaceID` TEXT, `adSize` TEXT, `adSourceName` TEXT, `adWeight` INTEGER NOT NULL)");
        // id is the primary key without AUTOINCREMENT; the other six columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServersItem` (`flag` TEXT, `ps` TEXT, `ip` TEXT, `name` TEXT, `isConnected` TEXT, `un` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps one row, id 42, whose hash Room reads on later opens to confirm
        // the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6fe0bd40ccea8a651f223dc38e6331df\")");
      }

      // Used when Room rebuilds the database instead of migrating, as
      // fallbackToDestructiveMigration permits; every row in the four tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Audience`");
        _db.execSQL("DROP TABLE IF EXISTS `AdsItem`");
        _db.execSQL("DROP TABLE IF EXISTS `AdSourcesItem`");
        _db.execSQL("DROP TABLE IF EXISTS `ServersItem`");
      }

      // Runs after createAllTables on a new file and calls each builder callback in the order it
      // was added, which is how AppDb's roomCallBack.onCreate is reached.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle and the invalidation tracker are set up before any builder callback's onOpen
        // runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations bring the file to version 4: for each table, the expected columns,
      // foreign keys and indices are compared with what TableInfo.read finds, and the first
      // mismatch throws IllegalStateException showing both.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAudience = new HashMap<String, TableInfo.Column>(1);
        // Arguments are name, SQL type, not-null flag and primary-key position: lastUpdated is
        // TEXT, not null, at position 1, the only key column.
        _columnsAudience.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudience = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudience = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudience = new TableInfo("Audience", _columnsAudience, _foreignKeysAudience, _indicesAudience);
        final TableInfo _existingAudience = TableInfo.read(_db, "Audience");
        // The expected table has no foreign keys or indices, so an extra or retyped column, or an
        // index added on disk, fails this comparison.
        if (! _infoAudience.equals(_existingAudience)) {
          throw new IllegalStateException("Migration didn't properly handle Audience(org.telreren.android.db.Audience).\n"
                  + " Expected:\n" + _infoAudience + "\n"
                  + " Found:\n" + _existingAudience);
        }
        final HashMap<String, TableInfo.Column> _columnsAdsItem = new HashMap<String, TableInfo.Column>(13);
        _columnsAdsItem.put("cacheCount", new TableInfo.Column("cacheCount", "INTEGER", true, 0));
        _columnsAdsItem.put("adStatus", new TableInfo.Column("adStatus", "INTEGER", true, 0));
        _columnsAdsItem.put("adStyle", new TableInfo.Column("adStyle", "INTEGER", true, 0));
        _columnsAdsItem.put("showTime", new TableInfo.Column("showTime", "INTEGER", true, 0));
        _columnsAdsItem.put("isBack", new TableInfo.Column("isBack", "INTEGER", true, 0));
        // Only adId has key position 1; every other AdsItem column has 0, meaning it is not part
        // of the key.
        _columnsAdsItem.put("adId", new TableInfo.Column("adId", "INTEGER", true, 1));
        _columnsAdsItem.put("priorMode", new TableInfo.Column("priorMode", "INTEGER", true, 0));
        // false marks a nullable column: among AdsItem columns only backGroundColor and adPlaceID
        // are nullable.
        _columnsAdsItem.put("backGroundColor", new TableInfo.Column("backGroundColor", "TEXT", false, 0));
        _columnsAdsItem.put("cacheMode", new TableInfo.Column("cacheMode", "INTEGER", true, 0));
        _columnsAdsItem.put("limit", new TableInfo.Column("limit", "INTEGER", true, 0));
        _columnsAdsItem.put("adPlaceID", new TableInfo.Column("adPlaceID", "TEXT", false, 0));
        _columnsAdsItem.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
        _columnsAdsItem.put("showCloseSize", new TableInfo.Column("showCloseSize", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdsItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdsItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdsItem = new TableInfo("AdsItem", _columnsAdsItem, _foreignKeysAdsItem, _indicesAdsItem);
        final TableInfo _existingAdsItem = TableInfo.read(_db, "AdsItem");
        if (! _infoAdsItem.equals(_existingAdsItem)) {
          throw new IllegalStateException("Migration didn't properly handle AdsItem(org.telreren.android.db.AdsItem).\n"
                  + " Expected:\n" + _infoAdsItem + "\n"
                  + " Found:\n" + _existingAdsItem);
        }
        final HashMap<String, TableInfo.Column> _columnsAdSourcesItem = new HashMap<String, TableInfo.Column>(9);
        _columnsAdSourcesItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAdSourcesItem.put("adFormatType", new TableInfo.Column("adFormatType", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adId", new TableInfo.Column("adId", "INTEGER", true, 0));
        _columnsAdSourcesItem.put("adScreen", new TableInfo.Column("adScreen", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adStatus", new TableInfo.Column("adStatus", "INTEGER", true, 0));
        _columnsAdSourcesItem.put("adPlaceID", new TableInfo.Column("adPlaceID", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adSize", new TableInfo.Column("adSize", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adSourceName", new TableInfo.Column("adSourceName", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adWeight", new TableInfo.Column("adWeight", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdSourcesItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdSourcesItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdSourcesItem = new TableInfo("AdSourcesItem", _columnsAdSourcesItem, _foreignKeysAdSourcesItem, _indicesAdSourcesItem);
        final TableInfo _existingAdSourcesItem = TableInfo.read(_db, "AdSourcesItem");
        if (! _infoAdSourcesItem.equals(_existingAdSourcesItem)) {
          throw new IllegalStateException("Migration didn't properly handle AdSourcesItem(org.telreren.android.db.AdSourcesItem).\n"
                  + " Expected:\n" + _infoAdSourcesItem + "\n"
                  + " Found:\n" + _existingAdSourcesItem);
        }
        final HashMap<String, TableInfo.Column> _columnsServersItem = new HashMap<String, TableInfo.Column>(7);
        _columnsServersItem.put("flag", new TableInfo.Column("flag", "TEXT", false, 0));
        _columnsServersItem.put("ps", new TableInfo.Column("ps", "TEXT", false, 0));
        _columnsServersItem.put("ip", new TableInfo.Column("ip", "TEXT", false, 0));
        _columnsServersItem.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsServersItem.put("isConnected", new TableInfo.Column("isConnected", "TEXT", false, 0));
        _columnsServersItem.put("un", new TableInfo.Column("un", "TEXT", false, 0));
        _columnsServersItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServersItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServersItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServersItem = new TableInfo("ServersItem", _columnsServersItem, _foreignKeysServersItem, _indicesServersItem);
        final TableInfo _existingServersItem = TableInfo.read(_db, "ServersItem");
        if (! _infoServersItem.equals(_existingServersItem)) {
          throw new IllegalStateException("Migration didn't properly handle ServersItem(org.telreren.android.db.ServersItem).\n"
                  + " Expected:\n" + _infoServersItem + "\n"
                  + " Found:\n" + _existingServersItem);
        }
      }
    }, "6fe0bd40ccea8a651f223dc38e6331df", "fc2d831102fe55b43c9fad771da159f5");
    // Opens the file named in the configuration, app_db from AppDb's builder, with the callback
    // above handling create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above; observers of any of them are notified after
    // writes to it.
    return new InvalidationTracker(this, "Audience","AdsItem","AdSourcesItem","ServersItem");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, even though AppDb allows main-thread queries, which
    // super.assertNotMainThread() would let through.
    if (Looper.getMainLooper().isCurrentThread()) {
      throw new IllegalStateException("Cannot clear all tables on the main thread.");
    }
    // The DELETEs run inside one transaction, so if any statement throws, none of the four tables
    // is emptied.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Audience`");
      _db.execSQL("DELETE FROM `AdsItem`");
      _db.execSQL("DELETE FROM `AdSourcesItem`");
      _db.execSQL("DELETE FROM `ServersItem`");
      super.setTransactionSuccessful();
    } finally {
      // Rolls back when setTransactionSuccessful was not reached; the cleanup below runs whether
      // or not the deletes committed.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file; the cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when none is open, rebuilding
      // the file to give back the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The first volatile read skips the lock once the DAO exists, and the recheck under the lock
   * stops two threads from each building one; the other three getters work the same way.
   */
  @Override
  public AdsSourceDao adsSourceDao() {
    if (_adsSourceDao != null) {
      return _adsSourceDao;
    } else {
      synchronized(this) {
        if(_adsSourceDao == null) {
          _adsSourceDao = new AdsSourceDao_Impl(this);
        }
        return _adsSourceDao;
      }
    }
  }

  @Override
  public AdsItemDao adsItemDao() {
    if (_adsItemDao != null) {
      return _adsItemDao;
    } else {
      synchronized(this) {
        if(_adsItemDao == null) {
          _adsItemDao = new AdsItemDao_Impl(this);
        }
        return _adsItemDao;
      }
    }
  }

  @Override
  public AudienceDao audienceDao() {
    if (_audienceDao != null) {
      return _audienceDao;
    } else {
      synchronized(this) {
        if(_audienceDao == null) {
          _audienceDao = new AudienceDao_Impl(this);
        }
        return _audienceDao;
      }
    }
  }

  @Override
  public ServerDao serverDao() {
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }
}
