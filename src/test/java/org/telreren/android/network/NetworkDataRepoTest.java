/*
 * Runs NetworkDataRepo.refreshData against a MockWebServer serving AES-encrypted JSON and reads
 * the result back through the DAOs. serve points Network.baseUrl at the mock server before each
 * refresh. waitFor idles the main looper until a condition holds or ten seconds pass, and observe
 * subscribes to a LiveData and waits for its first value. The AES test ties the app's cipher to a
 * plain javax.crypto one under NetworkDataRepo's key and iv.
 */
package org.telreren.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.telreren.android.db.AdItemsAndSource;
import org.telreren.android.db.AdSourcesItem;
import org.telreren.android.db.AdsItem;
import org.telreren.android.db.AppDb;
import org.telreren.android.db.ServersItem;
import org.telreren.android.utils.AES;

@RunWith(RobolectricTestRunner.class)
public class NetworkDataRepoTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, which stopServer
     * shuts down afterwards.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void refreshStoresTheServersFile() throws Exception {
        // Only servers.json is served, so the audience request takes the 404 branch of serve.
        serve(Map.of("/servers.json", "{\"servers\":["
                + "{\"id\":101,\"name\":\"Oslo\",\"flag\":\"no\",\"ip\":\"127.0.1.1\",\"un\":\"u1\",\"ps\":\"p1\",\"isConnected\":\"false\"},"
                + "{\"id\":102,\"name\":\"Lima\",\"flag\":\"pe\",\"ip\":\"127.0.1.2\",\"un\":\"u2\",\"ps\":\"p2\",\"isConnected\":\"true\"}]}"));
        NetworkDataRepo.refreshData();
        AppDb db = AppDb.getAppDB();
        // refreshData returns before the rows are stored, so the test polls until both names are
        // found.
        waitFor(() -> db.serverDao().getServerByName("Lima") != null && db.serverDao().getServerByName("Oslo") != null);

        List<String> stored = new ArrayList<>();
        for (ServersItem item : db.serverDao().getServers()) {
            stored.add(item.toString());
        }
        // The expected strings pin ServersItem.toString's field order and quoting; changing
        // toString breaks these checks.
        assertTrue(stored.toString(), stored.contains("ServersItem{flag = 'no',ps = 'p1',ip = '127.0.1.1',name = 'Oslo',isConnected = 'false',un = 'u1',id = '101'}"));
        assertTrue(stored.toString(), stored.contains("ServersItem{flag = 'pe',ps = 'p2',ip = '127.0.1.2',name = 'Lima',isConnected = 'true',un = 'u2',id = '102'}"));
        assertEquals(102, db.serverDao().getServerByName("Lima").getId());
        assertNull(db.serverDao().getServerByName("Atlantis"));
        assertEquals(stored.size(), observe(db.serverDao().getServersLive()).size());
    }

    @Test
    public void refreshStoresTheAdsWithTheirSources() throws Exception {
        // Ad 201 has two sources, one sent with id 0 and one with 7001; ad 202 has none.
        serve(Map.of("/audience.json", "{\"lastUpdated\":\"2026-12-15\",\"ads\":["
                + "{\"adId\":201,\"adPlaceID\":\"test_banner\",\"limit\":4,\"adSources\":["
                + "{\"id\":0,\"adId\":201,\"adSourceName\":\"first\",\"adWeight\":60},"
                + "{\"id\":7001,\"adId\":201,\"adSourceName\":\"second\",\"adWeight\":40}]},"
                + "{\"adId\":202,\"adPlaceID\":\"test_interstitial\",\"adSources\":[]}]}"));
        NetworkDataRepo.refreshData();
        AppDb db = AppDb.getAppDB();
        // Ad 201 shows up in the joined query only once both its ad row and a source row are
        // stored.
        waitFor(() -> sourcesOf(db.adsItemDao().getAdsListAndAdSource(), 201) != null);

        List<Integer> adIds = new ArrayList<>();
        for (AdsItem ad : db.adsItemDao().getAdsList()) {
            adIds.add(ad.getAdId());
        }
        assertTrue(adIds.toString(), adIds.contains(201) && adIds.contains(202));

        List<AdItemsAndSource> withSources = db.adsItemDao().getAdsListAndAdSource();
        // Ad 202 has no sources, so the IN filter drops it and sourcesOf gives null, although
        // getAdsList above holds it.
        assertNull(sourcesOf(withSources, 202));
        List<AdSourcesItem> sources = sourcesOf(withSources, 201);
        assertEquals(2, sources.size());
        for (AdSourcesItem source : sources) {
            assertEquals(201, source.getAdId());
            // The source sent with id 0 got a key from SQLite through nullif, so only 0 and 7001
            // are ruled out; the other source keeps 7001.
            if (source.getAdSourceName().equals("first")) {
                assertNotEquals(0, source.getId());
                assertNotEquals(7001, source.getId());
            } else {
                assertEquals(7001, source.getId());
            }
        }
        assertEquals(2, sourcesOf(observe(db.adsItemDao().getAdsListAndAdSourceLive()), 201).size());

        AdsItem banner = observe(db.adsItemDao().getAdsItemByPlaceID("test_banner"));
        assertEquals(201, banner.getAdId());
        // limit 4 from the JSON must survive the round trip.
        assertEquals(4, banner.getLimit());
        // An unknown place delivers null, which observe returns instead of timing out.
        assertNull(observe(db.adsItemDao().getAdsItemByPlaceID("no_such_place")));
    }

    @Test
    public void refreshOutlivesAFileThatIsNotJsonAndAnErrorAnswer() throws Exception {
        serve(Map.of("/servers.json", "not json"));
        NetworkDataRepo.refreshData();
        // Both callbacks run on the main looper: an exception that escapes them is thrown here.
        waitFor(() -> server.getRequestCount() == 2
                && ShadowLog.getLogsForTag("TEST").stream().anyMatch(log -> "null".equals(log.msg)));
        // The extra half second and final idle let any callback still queued run, so a late
        // exception also surfaces here.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aesRoundTripsAndReadsJavaxCryptoOutput() throws Exception {
        String text = "{\"servers\":[]} – ü";
        // The result must equal the javax.crypto result below, so both paths produce the same
        // text; the en dash and ü check UTF-8 handling.
        String encrypted = AES.encrypt(NetworkDataRepo.key, NetworkDataRepo.iv, text);
        assertEquals(encrypt(text), encrypted);
        assertEquals(text, AES.decrypt(NetworkDataRepo.key, NetworkDataRepo.iv, encrypted));
    }

    /**
     * null means the ad is absent, unlike an ad that is present with an empty source list.
     */
    private static List<AdSourcesItem> sourcesOf(List<AdItemsAndSource> ads, int adId) {
        for (AdItemsAndSource ad : ads) {
            if (ad.adsItem.getAdId() == adId) {
                return ad.adSourcesItems;
            }
        }
        return null;
    }

    // Serves each named file encrypted; any other path gets 404.
    private void serve(Map<String, String> files) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String json = files.get(request.getPath());
                return json == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(encrypt(json));
            }
        });
        // start binds a free port, and url("/") yields a base with a trailing slash, as Retrofit
        // needs.
        server.start();
        Network.baseUrl = server.url("/").toString();
    }

    /**
     * java.util.Base64's basic encoder adds no line breaks, like NO_WRAP, so its output can be
     * compared with AES.encrypt directly.
     */
    static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(NetworkDataRepo.key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(NetworkDataRepo.iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Retrofit calls back on the main looper: idle it until the rows are stored.
    private static void waitFor(BooleanSupplier stored) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!stored.getAsBoolean()) {
            assertTrue("rows not stored in time", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            // Runs the tasks queued on the main looper, where Retrofit's callbacks and LiveData
            // deliveries wait.
            ShadowLooper.idleMainLooper();
        }
    }

    // Observes on the main thread and idles its looper until the first value (which may be null).
    private static <T> T observe(LiveData<T> live) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        // A separate flag is needed, since the delivered value itself may be null.
        AtomicBoolean delivered = new AtomicBoolean();
        // observeForever must be called on the main thread, which the test runs on; the observer
        // is never removed.
        live.observeForever(v -> {
            value.set(v);
            delivered.set(true);
        });
        waitFor(delivered::get);
        return value.get();
    }
}
