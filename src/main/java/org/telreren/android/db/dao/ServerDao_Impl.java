/*
 * Stores and reads ServersItem rows in the SQLite table serversitem through Room. The constructor
 * builds one insertion adapter, and both insert overloads reuse its INSERT OR REPLACE statement
 * inside a transaction. The three readers run a SELECT on that table and copy each cursor row,
 * column by column, into a new ServersItem. getServers returns a snapshot list, getServerByName
 * returns the first match or null, and getServersLive returns a LiveData that runs the query again
 * whenever the table changes. Each one-shot read closes its cursor and releases its pooled
 * statement in a finally block, while the live query keeps its statement until the object is
 * finalized.
 */
package org.telreren.android.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.telreren.android.db.ServersItem;

@SuppressWarnings("unchecked")
public final class ServerDao_Impl implements ServerDao {
  /**
   * Database supplied by the caller; every query, transaction and the invalidation tracker used
   * below come from it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the prepared insert that both insert overloads share; it is bound to ServersItem in the
   * constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfServersItem;

  public ServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServersItem = new EntityInsertionAdapter<ServersItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // overwrites it instead of failing, so inserting the same downloaded list again updates
        // rows rather than throwing.
        return "INSERT OR REPLACE INTO `ServersItem`(`flag`,`ps`,`ip`,`name`,`isConnected`,`un`,`id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServersItem value) {
        if (value.getFlag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFlag());
        }
        if (value.getPs() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPs());
        }
        if (value.getIp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIp());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // isConnected is read and written as text, not as a boolean or integer column.
        if (value.getIsConnected() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsConnected());
        }
        if (value.getUn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUn());
        }
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(ServersItem server) {
    // Without setTransactionSuccessful before endTransaction, the transaction rolls back, which is
    // what happens when the adapter throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfServersItem.insert(server);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<ServersItem> servers) {
    __db.beginTransaction();
    try {
      // All rows of the list commit together or none do; an empty list commits an empty
      // transaction.
      __insertionAdapterOfServersItem.insert(servers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ServersItem> getServers() {
    final String _sql = "SELECT * FROM serversitem";
    // The statement comes from a shared pool with zero bind arguments, so it must go back to the
    // pool through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once before the loop, so the column order of SELECT * does
      // not matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final int _cursorIndexOfPs = _cursor.getColumnIndexOrThrow("ps");
      final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("ip");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("isConnected");
      final int _cursorIndexOfUn = _cursor.getColumnIndexOrThrow("un");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // The list is sized from the row count; an empty table yields an empty list, never null.
      final List<ServersItem> _result = new ArrayList<ServersItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServersItem _item;
        _item = new ServersItem();
        final String _tmpFlag;
        // getString returns null for a NULL column, so fields stored as NULL come back as null.
        _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        _item.setFlag(_tmpFlag);
        final String _tmpPs;
        _tmpPs = _cursor.getString(_cursorIndexOfPs);
        _item.setPs(_tmpPs);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpIsConnected;
        _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
        _item.setIsConnected(_tmpIsConnected);
        final String _tmpUn;
        _tmpUn = _cursor.getString(_cursorIndexOfUn);
        _item.setUn(_tmpUn);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the statement is returned to the pool; it must not be
      // used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ServersItem>> getServersLive() {
    final String _sql = "SELECT * FROM serversitem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the database's query executor when the LiveData first
    // becomes active and again after each invalidate().
    return new ComputableLiveData<List<ServersItem>>(__db.getQueryExecutor()) {
      // Created on the first compute and kept in this field so that it is registered only once and
      // stays strongly reachable for the weak registration.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ServersItem> compute() {
        if (_observer == null) {
          // Any write to serversitem through this database, such as the inserts above, calls
          // onInvalidated; invalidate() then schedules compute again, so observers receive the
          // fresh list.
          _observer = new InvalidationTracker.Observer("serversitem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so the registration does not keep this LiveData
          // alive once nothing else refers to it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same statement is reused on every recompute, so only the cursor is closed here.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
          final int _cursorIndexOfPs = _cursor.getColumnIndexOrThrow("ps");
          final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("ip");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("isConnected");
          final int _cursorIndexOfUn = _cursor.getColumnIndexOrThrow("un");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final List<ServersItem> _result = new ArrayList<ServersItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServersItem _item;
            _item = new ServersItem();
            final String _tmpFlag;
            _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            _item.setFlag(_tmpFlag);
            final String _tmpPs;
            _tmpPs = _cursor.getString(_cursorIndexOfPs);
            _item.setPs(_tmpPs);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            _item.setIp(_tmpIp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpIsConnected;
            _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
            _item.setIsConnected(_tmpIsConnected);
            final String _tmpUn;
            _tmpUn = _cursor.getString(_cursorIndexOfUn);
            _item.setUn(_tmpUn);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this object is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public ServersItem getServerByName(String name) {
    // In SQLite, == is equality like =. A null name binds NULL, and name == NULL is never true, so
    // that case always returns null.
    final String _sql = "SELECT * FROM serversitem WHERE name == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final int _cursorIndexOfPs = _cursor.getColumnIndexOrThrow("ps");
      final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("ip");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("isConnected");
      final int _cursorIndexOfUn = _cursor.getColumnIndexOrThrow("un");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final ServersItem _result;
      // Only the first row is read. If several rows share the name, SQLite's row order decides
      // which one is returned; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new ServersItem();
        final String _tmpFlag;
        _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        _result.setFlag(_tmpFlag);
        final String _tmpPs;
        _tmpPs = _cursor.getString(_cursorIndexOfPs);
        _result.setPs(_tmpPs);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpIsConnected;
        _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
        _result.setIsConnected(_tmpIsConnected);
        final String _tmpUn;
        _tmpUn = _cursor.getString(_cursorIndexOfUn);
        _result.setUn(_tmpUn);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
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
