/*
 * Stores the application instance in a static field when the process starts, so static helpers can
 * reach a Context through getContext. It also watches external audio media, including URIs below
 * the collection, and posts LIBRARY_CHANGED through PlayerEvents on every change it reports.
 */
package com.calmedor.musicsplayer;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MediaStore;

import com.calmedor.musicsplayer.util.PlayerEvents;

/**
 * Holds the application context for the static helpers and turns media store changes into
 * LIBRARY_CHANGED events.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else runs, so getContext returns null only before this line.
        context = this;
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true,
                new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        PlayerEvents.post(PlayerEvents.LIBRARY_CHANGED);
                    }
                });
    }

    public static Context getContext() {
        return context;
    }
}
