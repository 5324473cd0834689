/*
 * Implements AdsSourceDao: the adapter binds each AdSourcesItem into an INSERT OR REPLACE, and
 * insert runs the whole list in one transaction. The null-aware bindString helper here is also
 * used by AdsItemDao_Impl.
 */
package org.telreren.android.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import org.telreren.android.db.AdSourcesItem;

@SuppressWarnings("unchecked")
public final class AdsSourceDao_Impl implements AdsSourceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAdSourcesItem;

  public AdsSourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdSourcesItem = new EntityInsertionAdapter<AdSourcesItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh key.
        return "INSERT OR REPLACE INTO `AdSourcesItem`(`id`,`adFormatType`,`adId`,`adScreen`,`adStatus`,`adPlaceID`,`adSize`,`adSourceName`,`adWeight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdSourcesItem value) {
        // A nonzero id that already exists triggers REPLACE: the old row is deleted and this one
        // is stored in its place.
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getAdFormatType());
        stmt.bindLong(3, value.getAdId());
        bindString(stmt, 4, value.getAdScreen());
        stmt.bindLong(5, value.getAdStatus());
        bindString(stmt, 6, value.getAdPlaceID());
        bindString(stmt, 7, value.getAdSize());
        bindString(stmt, 8, value.getAdSourceName());
        stmt.bindLong(9, value.getAdWeight());
      }
    };
  }

  /**
   * The statement's bindString does not take null, so null is bound as SQL NULL. The method is
   * package-private, and AdsItemDao_Impl in this package calls it.
   */
  static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(List<AdSourcesItem> items) {
    // A failure in any row rolls back the whole list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdSourcesItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
