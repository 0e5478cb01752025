package com.calmedor.musicsplayer.util;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Player event bus. Events are delivered on the main thread, in the order they were posted.
 */
public class PlayerEvents {
    /** [Integer position ms] */
    public static final int PROGRESS_CHANGED = 1;
    /** [song, Boolean true when the same song resumed] */
    public static final int SONG_STARTED = 2;
    public static final int SONG_PAUSED = 3;
    public static final int PLAYBACK_ENDED = 4;
    public static final int PLAYBACK_STOPPED = 5;
    /** [song] */
    public static final int SONG_DELETED = 6;
    public static final int LIBRARY_CHANGED = 7;
    /** [queue or null when empty, current song, Boolean playing, Integer index, Long duration, Integer position ms] */
    public static final int PLAYER_STATE = 8;

    private static final SparseArray<List<Listener>> listeners = new SparseArray<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onEvent(int eventId, Object... args);
    }

    public static void addListener(Listener listener, int eventId) {
        List<Listener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public static void removeListener(Listener listener, int eventId) {
        List<Listener> list = listeners.get(eventId);
        if (list != null) list.remove(listener);
    }

    public static void post(final int eventId, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<Listener> list = listeners.get(eventId);
                if (list == null) return;
                // A copy, because a listener may add or remove listeners while it runs.
                for (Listener listener : new ArrayList<>(list)) {
                    listener.onEvent(eventId, args);
                }
            }
        });
    }
}
