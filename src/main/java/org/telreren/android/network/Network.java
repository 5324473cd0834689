/*
 * No converter factory is added, so calls can only yield a raw ResponseBody or Void.
 */
package org.telreren.android.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

public class Network {
    // The config server's base URL; read each time the service is built.
    public static String baseUrl = "http://127.0.0.1:8080/";

    /**
     * Builds a new instance on each call. Retrofit throws IllegalArgumentException if baseUrl has
     * a path that does not end in a slash.
     */
    public static RetrofitService getRetrofitService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                // Call back on the main thread, as Retrofit does on a device (under Robolectric it sees a plain JVM).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(RetrofitService.class);
    }
}
