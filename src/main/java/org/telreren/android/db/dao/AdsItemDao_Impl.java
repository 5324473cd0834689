/*
 * Implements AdsItemDao over a RoomDatabase. Writes go through one INSERT OR REPLACE adapter
 * inside a transaction. Reads return either bare AdsItem rows or ads joined with their
 * AdSourcesItem rows. A joined read first collects the ads and groups them by adId into an
 * ArrayMap of lists, then fills every list from one IN query, both inside one transaction. The
 * LiveData reads register an invalidation observer on their first compute, so a write to the
 * watched tables reruns the query. Their acquired statement is kept for the object's life and
 * released when it is finalized.
 */
package org.telreren.android.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.telreren.android.db.AdItemsAndSource;
import org.telreren.android.db.AdSourcesItem;
import org.telreren.android.db.AdsItem;

@SuppressWarnings("unchecked")
public final class AdsItemDao_Impl implements AdsItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAdsItem;

  public AdsItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdsItem = new EntityInsertionAdapter<AdsItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an adId of 0 into NULL, so SQLite assigns a fresh key.
        return "INSERT OR REPLACE INTO `AdsItem`(`cacheCount`,`adStatus`,`adStyle`,`showTime`,`isBack`,`adId`,`priorMode`,`backGroundColor`,`cacheMode`,`limit`,`adPlaceID`,`interval`,`showCloseSize`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Positions follow the column list in createQuery one for one, so a new column means
      // changing both. Text columns go through AdsSourceDao_Impl.bindString, which binds null as
      // SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, AdsItem value) {
        stmt.bindLong(1, value.getCacheCount());
        stmt.bindLong(2, value.getAdStatus());
        stmt.bindLong(3, value.getAdStyle());
        stmt.bindLong(4, value.getShowTime());
        stmt.bindLong(5, value.getIsBack());
        stmt.bindLong(6, value.getAdId());
        stmt.bindLong(7, value.getPriorMode());
        AdsSourceDao_Impl.bindString(stmt, 8, value.getBackGroundColor());
        stmt.bindLong(9, value.getCacheMode());
        stmt.bindLong(10, value.getLimit());
        AdsSourceDao_Impl.bindString(stmt, 11, value.getAdPlaceID());
        stmt.bindLong(12, value.getInterval());
        stmt.bindLong(13, value.getShowCloseSize());
      }
    };
  }

  /**
   * One transaction covers the whole batch: if any row throws, endTransaction runs without
   * setTransactionSuccessful and every row of the list is rolled back.
   */
  @Override
  public void insert(List<AdsItem> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdsItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(AdsItem adItem) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdsItem.insert(adItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The IN filter keeps only ads that have at least one AdSourcesItem row, so an ad without
   * sources is absent here rather than returned with an empty list.
   */
  @Override
  public List<AdItemsAndSource> getAdsListAndAdSource() {
    final String _sql = "SELECT * FROM adsitem WHERE adId IN (SELECT (adId) FROM AdSourcesItem)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    try {
      return __queryAdsAndSources(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AdItemsAndSource>> getAdsListAndAdSourceLive() {
    final String _sql = "SELECT * FROM adsitem WHERE adId IN (SELECT (adId) FROM AdSourcesItem)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on Room's query executor, not the caller's thread, first when the LiveData
    // gains an active observer.
    return new ComputableLiveData<List<AdItemsAndSource>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AdItemsAndSource> compute() {
        // Registered on the first compute only; the null check keeps later recomputes from adding
        // another observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("AdSourcesItem","adsitem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale, so compute runs again and rereads both tables.
              invalidate();
            }
          };
          // The tracker holds this observer weakly, so the _observer field is what keeps it alive
          // as long as this LiveData.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        return __queryAdsAndSources(_statement);
      }

      // The one bound statement serves every recompute, so it can only be released once the object
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns every ad, with or without sources; an empty table gives an empty list.
   */
  @Override
  public List<AdsItem> getAdsList() {
    final String _sql = "SELECT * FROM adsitem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<AdsItem> _result = new ArrayList<AdsItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readAdsItem(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<AdsItem> getAdsItemByPlaceID(String placeID) {
    final String _sql = "SELECT * FROM adsitem WHERE adPlaceID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null placeID binds SQL NULL, and adPlaceID == NULL is never true, so that lookup always
    // yields null.
    if (placeID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, placeID);
    }
    return new ComputableLiveData<AdsItem>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected AdsItem compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("adsitem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Only the first row is read, so when several ads share a placeID the rest are ignored;
          // no row gives a null value.
          return _cursor.moveToFirst() ? __readAdsItem(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Reads the ads and, in the same transaction, the AdSourcesItem rows of each ad's adId.
  private List<AdItemsAndSource> __queryAdsAndSources(RoomSQLiteQuery _statement) {
    // A write landing between the ad read and the source read cannot be seen by one and missed by
    // the other.
    __db.beginTransaction();
    try {
      // Keyed by adId: ads that share an adId share one list object, which is filled once below
      // yet appears under each of them.
      final ArrayMap<Integer, ArrayList<AdSourcesItem>> _collectionAdSourcesItems = new ArrayMap<Integer, ArrayList<AdSourcesItem>>();
      final List<AdItemsAndSource> _result;
      final Cursor _cursor = __db.query(_statement);
      try {
        _result = new ArrayList<AdItemsAndSource>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final AdItemsAndSource _item = new AdItemsAndSource();
          _item.adsItem = __readAdsItem(_cursor);
          // For two cursor rows with adId 201, the first puts a new list in the map and the second
          // reuses it.
          ArrayList<AdSourcesItem> _sources = _collectionAdSourcesItems.get(_item.adsItem.getAdId());
          if (_sources == null) {
            _sources = new ArrayList<AdSourcesItem>();
            _collectionAdSourcesItems.put(_item.adsItem.getAdId(), _sources);
          }
          _item.adSourcesItems = _sources;
          _result.add(_item);
        }
      } finally {
        _cursor.close();
      }
      // Fills the lists in place after the cursor is closed; each AdItemsAndSource already holds
      // its list, so _result needs no second pass.
      __fetchRelationshipAdSourcesItem(_collectionAdSourcesItems);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private void __fetchRelationshipAdSourcesItem(final ArrayMap<Integer, ArrayList<AdSourcesItem>> _map) {
    // No ads matched, so there is no key to look up and the second query is skipped.
    if (_map.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM `AdSourcesItem` WHERE `adId` IN (");
    // One placeholder per distinct adId: keys 201 and 202 make the SQL end in IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _map.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _map.size());
    for (int _i = 0; _i < _map.size(); _i++) {
      _stmt.bindLong(_i + 1, _map.keyAt(_i));
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // Column indexes are looked up once for the whole cursor; a missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException.
      final int _itemKeyIndex = _cursor.getColumnIndexOrThrow("adId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdFormatType = _cursor.getColumnIndexOrThrow("adFormatType");
      final int _cursorIndexOfAdScreen = _cursor.getColumnIndexOrThrow("adScreen");
      final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
      final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
      final int _cursorIndexOfAdSize = _cursor.getColumnIndexOrThrow("adSize");
      final int _cursorIndexOfAdSourceName = _cursor.getColumnIndexOrThrow("adSourceName");
      final int _cursorIndexOfAdWeight = _cursor.getColumnIndexOrThrow("adWeight");
      while(_cursor.moveToNext()) {
        final ArrayList<AdSourcesItem> _tmpRelation = _map.get(_cursor.getInt(_itemKeyIndex));
        if (_tmpRelation != null) {
          final AdSourcesItem _item = new AdSourcesItem();
          _item.setId(_cursor.getInt(_cursorIndexOfId));
          _item.setAdFormatType(_cursor.getString(_cursorIndexOfAdFormatType));
          _item.setAdId(_cursor.getInt(_itemKeyIndex));
          _item.setAdScreen(_cursor.getString(_cursorIndexOfAdScreen));
          _item.setAdStatus(_cursor.getInt(_cursorIndexOfAdStatus));
          _item.setAdPlaceID(_cursor.getString(_cursorIndexOfAdPlaceID));
          _item.setAdSize(_cursor.getString(_cursorIndexOfAdSize));
          _item.setAdSourceName(_cursor.getString(_cursorIndexOfAdSourceName));
          _item.setAdWeight(_cursor.getInt(_cursorIndexOfAdWeight));
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Looks each column up by name, so it reads any cursor that selects the AdsItem columns, in any
   * order; a missing one throws IllegalArgumentException.
   */
  private static AdsItem __readAdsItem(Cursor _cursor) {
    final AdsItem _item = new AdsItem();
    _item.setCacheCount(_cursor.getInt(_cursor.getColumnIndexOrThrow("cacheCount")));
    _item.setAdStatus(_cursor.getInt(_cursor.getColumnIndexOrThrow("adStatus")));
    _item.setAdStyle(_cursor.getInt(_cursor.getColumnIndexOrThrow("adStyle")));
    _item.setShowTime(_cursor.getInt(_cursor.getColumnIndexOrThrow("showTime")));
    _item.setIsBack(_cursor.getInt(_cursor.getColumnIndexOrThrow("isBack")));
    _item.setAdId(_cursor.getInt(_cursor.getColumnIndexOrThrow("adId")));
    _item.setPriorMode(_cursor.getInt(_cursor.getColumnIndexOrThrow("priorMode")));
    _item.setBackGroundColor(_cursor.getString(_cursor.getColumnIndexOrThrow("backGroundColor")));
    _item.setCacheMode(_cursor.getInt(_cursor.getColumnIndexOrThrow("cacheMode")));
    _item.setLimit(_cursor.getInt(_cursor.getColumnIndexOrThrow("limit")));
    _item.setAdPlaceID(_cursor.getString(_cursor.getColumnIndexOrThrow("adPlaceID")));
    _item.setInterval(_cursor.getInt(_cursor.getColumnIndexOrThrow("interval")));
    _item.setShowCloseSize(_cursor.getInt(_cursor.getColumnIndexOrThrow("showCloseSize")));
    return _item;
  }
}
