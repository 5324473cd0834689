/*
 * Declares Room's batch insert for ad sources; a row whose key already exists is replaced, not
 * rejected.
 */
package org.telreren.android.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.util.List;

import org.telreren.android.db.AdSourcesItem;

@Dao
public interface AdsSourceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AdSourcesItem> items);
}
