/*
 * Downloads two encrypted JSON files with Retrofit, decrypts them with AES using a fixed key and
 * IV, parses them with Gson and stores the results through the Room DAOs. refreshData only starts
 * the two asynchronous calls, and all the work happens in their callbacks. Any failure in parsing
 * or storage is caught and printed rather than reported back. The asset helpers do the reverse:
 * they read bundled JSON, encrypt it with the same key and IV, and write it to an app-private
 * file.
 */
package org.telreren.android.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.telreren.android.db.AdSourcesItem;
import org.telreren.android.db.AdsItem;
import org.telreren.android.db.AppDb;
import org.telreren.android.db.Audience;
import org.telreren.android.db.Servers;
import org.telreren.android.utils.AES;
import org.strongswan.android.logic.StrongSwanApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkDataRepo {
    /**
     * The same key and IV are used for both encryption and decryption, so they must match whatever
     * produced the downloaded files.
     */
    public static final String key = "AES_KEY_16_BYTES";
    public static final String iv = "LoadServersData.";

    /**
     * Both downloads are enqueued and the method returns at once; the two callbacks may finish in
     * either order.
     */
    public static void refreshData() {
        downloadServersFile();
        downloadAudienceFile();
    }

    private static String encryptString(String str) {
        return AES.encrypt(key, iv, str);
    }

    private static String decryptString(String str) {
        return AES.decrypt(key, iv, str);
    }

    private static void downloadServersFile() {
        Call<ResponseBody> call = Network.getRetrofitService().downloadServersFile();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // response.body() is null for an unsuccessful HTTP response; the resulting
                // NullPointerException is caught below, so such responses store nothing.
                try {
                    // The response body is AES-encrypted JSON
                    InputStream inputStream = response.body().byteStream();
                    String encryptedString = convertInputStreamToString(inputStream);
                    Gson gson = new Gson();
                    String jsonString = AES.decrypt(key, iv, encryptedString);

                    Servers servers = gson.fromJson(jsonString, Servers.class);
                    // serverDao inserts the whole list in one transaction with INSERT OR REPLACE,
                    // so existing server rows are updated rather than duplicated.
                    AppDb.getAppDB().serverDao().insert(servers.getServers());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private static void downloadAudienceFile() {
        Call<ResponseBody> call = Network.getRetrofitService().downloadAudienceFile();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    InputStream inputStream = response.body().byteStream();
                    String encryptedString = convertInputStreamToString(inputStream);
                    Gson gson = new Gson();
                    String jsonString = AES.decrypt(key, iv, encryptedString);

                    Audience audience = gson.fromJson(jsonString, Audience.class);

                    // Collect the ad sources of every ad
                    List<AdsItem> ads = audience.getAds();
                    // Flattens the nested lists; for example, two ads with 2 and 3 sources give a
                    // list of 5 sources.
                    List<AdSourcesItem> adSources = new ArrayList<>();
                    for (int i = 0; i < ads.size(); i++) {
                        adSources.addAll(ads.get(i).getAdSources());
                    }

                    // The three inserts run in this order with no shared transaction, so an
                    // exception in a later insert skips the rest and leaves the earlier writes in
                    // place.
                    AppDb.getAppDB().audienceDao().insert(audience);
                    AppDb.getAppDB().adsItemDao().insert(audience.getAds());
                    AppDb.getAppDB().adsSourceDao().insert(adSources);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the try block succeeded, logging the body object's string
                // form.
                Log.d("TEST", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TEST", t.getMessage(), t);
            }
        });
    }

    private static void getServerFileFromAssets() {
        String servers = loadJSONFromAsset("servers.json");
        servers = encryptString(servers);
        try {
            // MODE_PRIVATE replaces any existing file of that name in the app's private storage.
            FileOutputStream outputStream = StrongSwanApplication.getContext().openFileOutput("servers.json", Context.MODE_PRIVATE);
            outputStream.write(servers.getBytes());
        } catch (Exception e) {

        }
    }


    private static void getAudienceFileFromAssets() {
        String audience = loadJSONFromAsset("audience.json");
        audience = encryptString(audience);
        try {
            FileOutputStream outputStream = StrongSwanApplication.getContext().openFileOutput("audience.json", Context.MODE_PRIVATE);
            outputStream.write(audience.getBytes());
        } catch (Exception e) {

        }
    }

    static String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = StrongSwanApplication.getContext().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call; an
            // IOException is printed and makes the method return null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Bytes are collected in 1024-byte chunks until read returns -1 and decoded as UTF-8 only
        // once at the end, so a multibyte character split across two chunks still decodes
        // correctly.
        byte[] bytes = new byte[1024];
        int length;
        while ((length = inputStream.read(bytes)) != -1) {
            byteArrayOutputStream.write(bytes, 0, length);
        }
        return byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());
    }
}
