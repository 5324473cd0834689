/*
 * Implements AudienceDao by binding lastUpdated into an INSERT OR REPLACE run in its own
 * transaction.
 */
package org.telreren.android.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.telreren.android.db.Audience;

@SuppressWarnings("unchecked")
public final class AudienceDao_Impl implements AudienceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAudience;

  public AudienceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudience = new EntityInsertionAdapter<Audience>(__db) {
      @Override
      public String createQuery() {
        // Only lastUpdated is named, so any other Audience column gets its SQL default.
        return "INSERT OR REPLACE INTO `Audience`(`lastUpdated`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audience value) {
        // bindString cannot take null, so a missing lastUpdated is stored as SQL NULL.
        if (value.getLastUpdated() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLastUpdated());
        }
      }
    };
  }

  @Override
  public void insert(Audience audience) {
    // Committed only when the insert returns without throwing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudience.insert(audience);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
