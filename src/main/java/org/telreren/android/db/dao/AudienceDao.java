/*
 * Declares Room's single insert for Audience; on a key conflict the stored row is replaced.
 */
package org.telreren.android.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import org.telreren.android.db.Audience;

@Dao
public interface AudienceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Audience audience);
}
