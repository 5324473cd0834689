/*
 * Puts one row in each of the four tables, then checks two things: clearAllTables refuses the main
 * thread, and run from a worker thread it leaves every table empty.
 */
package org.telreren.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppDbTest {

    @Test
    public void clearAllTablesEmptiesEveryTableOffTheMainThreadAndThrowsOnIt() throws Exception {
        AppDb db = AppDb.getAppDB();
        ServersItem server = new ServersItem();
        server.setId(901);
        db.serverDao().insert(server);
        Audience audience = new Audience();
        audience.setLastUpdated("clear-test");
        db.audienceDao().insert(audience);
        AdsItem ad = new AdsItem();
        ad.setAdId(901);
        db.adsItemDao().insert(ad);
        AdSourcesItem source = new AdSourcesItem();
        source.setAdId(901);
        db.adsSourceDao().insert(Collections.singletonList(source));

        // Robolectric runs the test on the main thread, where Room's clearAllTables throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, db::clearAllTables);

        Thread worker = new Thread(db::clearAllTables);
        worker.start();
        // join makes the counts below wait for the worker. An exception there would not fail the
        // test itself; it would only leave rows to be counted.
        worker.join();

        for (String table : new String[]{"Audience", "AdsItem", "AdSourcesItem", "ServersItem"}) {
            try (Cursor cursor = db.query("SELECT COUNT(*) FROM `" + table + "`", null)) {
                cursor.moveToFirst();
                assertEquals(table, 0, cursor.getInt(0));
            }
        }
    }
}
