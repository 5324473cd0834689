package org.telreren.android.network;

import retrofit2.Retrofit;

public class Network {
    // The config server's base URL; read each time the service is built.
    public static String baseUrl = "http://127.0.0.1:8080/";

    public static RetrofitService getRetrofitService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .build()
                .create(RetrofitService.class);
    }
}
