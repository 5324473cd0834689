/*
 * Declares Room queries and inserts over the adsitem table; Room generates the implementation.
 */
package org.telreren.android.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import org.telreren.android.db.AdItemsAndSource;
import org.telreren.android.db.AdsItem;

@Dao
public interface AdsItemDao {
    /**
     * Returns only ads whose adId also appears in AdSourcesItem, read inside one transaction.
     */
    @Transaction
    @Query("SELECT * FROM adsitem WHERE adId IN (SELECT (adId) FROM AdSourcesItem)")
    List<AdItemsAndSource> getAdsListAndAdSource();

    /**
     * Same query as LiveData, which Room re-runs whenever the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM adsitem WHERE adId IN (SELECT (adId) FROM AdSourcesItem)")
    LiveData<List<AdItemsAndSource>> getAdsListAndAdSourceLive();

    @Query("SELECT * FROM adsitem")
    List<AdsItem> getAdsList();

    /**
     * If several rows match, only the first is delivered; if none match, the value is null.
     */
    @Query("SELECT * FROM adsitem WHERE adPlaceID == :placeID")
    LiveData<AdsItem> getAdsItemByPlaceID(String placeID);

    /**
     * Rows whose primary key already exists are replaced rather than causing a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AdsItem> items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AdsItem adItem);
}
