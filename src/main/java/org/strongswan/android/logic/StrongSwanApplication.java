/*
 * The static context is set only in onCreate, so getContext returns null until the application has
 * been created.
 */
package org.strongswan.android.logic;

import android.app.Application;
import android.content.Context;

import org.telreren.android.db.AppDb;
import org.telreren.android.network.NetworkDataRepo;

/**
 * The app's start: keeps the application context, opens the database and refreshes its data from
 * the config server.
 */
public class StrongSwanApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getContext already answers while the database opens and the refresh
        // starts.
        context = getApplicationContext();
        AppDb.getDatabase(this);
        NetworkDataRepo.refreshData();
    }
}
