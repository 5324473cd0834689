/*
 * Room database over four entity tables, handed out as one process-wide instance. getDatabase
 * builds it once, using double-checked locking on the volatile INSTANCE; getAppDB returns that
 * field without building, so it is null until getDatabase has run. The builder allows queries on
 * the main thread. With fallbackToDestructiveMigration, when the stored version differs from 4 and
 * no migration is given, all tables are dropped and recreated.
 */
package org.telreren.android.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.telreren.android.db.dao.AdsItemDao;
import org.telreren.android.db.dao.AdsSourceDao;
import org.telreren.android.db.dao.AudienceDao;
import org.telreren.android.db.dao.ServerDao;

@Database(entities = {
        Audience.class,
        AdsItem.class,
        AdSourcesItem.class,
        ServersItem.class},
        version = 4, exportSchema = false)
public abstract class AppDb extends RoomDatabase {

    public abstract AdsSourceDao adsSourceDao();
    public abstract AdsItemDao adsItemDao();
    public abstract AudienceDao audienceDao();

    public abstract ServerDao serverDao();

    private static volatile AppDb INSTANCE;
    private static List<AdsItem> adsItems;

    private static final int NUMBER_OF_THREADS = 4;
    // Four-thread pool shared within the package for background database work; the onCreate
    // callback submits to it.
    static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);
    private static RoomDatabase.Callback roomCallBack = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            databaseWriteExecutor.execute(() -> {

            });
        }
    };

    public static AppDb getAppDB(){return INSTANCE;}

    public static AppDb getDatabase(Context context){
        if(INSTANCE == null){
            synchronized (AppDb.class){
                if(INSTANCE == null){
                    // The application context keeps the singleton from holding an Activity; the
                    // name app_db fixes which database file is opened.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDb.class, "app_db")
                            .addCallback(roomCallBack)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }

        return INSTANCE;
    }
}
