/*
 * Declares Room's access to server rows: inserts replace a row with the same key, and reads give
 * all rows or one by name.
 */
package org.telreren.android.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import org.telreren.android.db.ServersItem;

@Dao
public interface ServerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ServersItem server);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ServersItem> servers);

    @Query("SELECT * FROM serversitem")
    List<ServersItem> getServers();

    @Query("SELECT * FROM serversitem")
    LiveData<List<ServersItem>> getServersLive();

    /**
     * Gives null when no row has that name; when several match, only the first is returned.
     */
    @Query("SELECT * FROM serversitem WHERE name == :name")
    ServersItem getServerByName(String name);
}
