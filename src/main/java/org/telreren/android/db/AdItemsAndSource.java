/*
 * Room query result that pairs one AdsItem row with every AdSourcesItem row sharing its adId.
 */
package org.telreren.android.db;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class AdItemsAndSource {
    @Embedded
    public AdsItem adsItem;
    @Relation(
            parentColumn = "adId",
            entityColumn = "adId"
    )
    public List<AdSourcesItem> adSourcesItems;
}
