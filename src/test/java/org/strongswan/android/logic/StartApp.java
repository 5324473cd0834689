/*
 * The loop polls the DAOs every 100 ms and idles the main looper between polls, since Retrofit's
 * callbacks are posted there. It ends on data or on the deadline without ever failing, and then
 * prints whatever is stored.
 */
package org.strongswan.android.logic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telreren.android.db.AdItemsAndSource;
import org.telreren.android.db.AdSourcesItem;
import org.telreren.android.db.AdsItem;
import org.telreren.android.db.AppDb;
import org.telreren.android.db.ServersItem;

/**
 * Starts the app in Robolectric, its host here: the application is created from the manifest and
 * refreshes its data from the config server. Waits until the servers and the ads' sources are
 * stored, or 20 seconds pass, then prints what was stored. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        AppDb db = AppDb.getAppDB();
        long deadline = System.currentTimeMillis() + 20_000;
        // Both must hold: at least one server, and at least one ad that has source rows.
        while ((db.serverDao().getServers().isEmpty() || db.adsItemDao().getAdsListAndAdSource().isEmpty())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        List<ServersItem> servers = db.serverDao().getServers();
        System.out.println("Servers stored: " + servers.size());
        for (ServersItem server : servers) {
            System.out.println("  " + server);
        }
        // Sources come from the joined query, keyed by adId, because getAdsList returns ads
        // without them.
        Map<Integer, List<AdSourcesItem>> sources = new HashMap<>();
        for (AdItemsAndSource ad : db.adsItemDao().getAdsListAndAdSource()) {
            sources.put(ad.adsItem.getAdId(), ad.adSourcesItems);
        }
        List<AdsItem> ads = db.adsItemDao().getAdsList();
        System.out.println("Ads stored: " + ads.size());
        for (AdsItem ad : ads) {
            // An ad missing from the joined query has no source rows, so it gets an empty list.
            ad.setAdSources(sources.getOrDefault(ad.getAdId(), List.of()));
            System.out.println("  " + ad);
        }
    }
}
