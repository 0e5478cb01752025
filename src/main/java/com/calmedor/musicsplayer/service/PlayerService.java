/*
 * Holds the playback state in static fields shared by every caller: the queue, the index of the
 * current song in it, one lazily created MediaPlayer and the song loaded into it. Screens call
 * setQueue and setCurrentSong, then play; next, previous and song completion move the index and
 * call play again. Changes are reported through PlayerEvents, and a main-thread handler reruns the
 * progress task every second while playing. The service is started by play and stopped by stop,
 * and it is never bound.
 */
package com.calmedor.musicsplayer.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.calmedor.musicsplayer.App;
import com.calmedor.musicsplayer.model.SongDetail;
import com.calmedor.musicsplayer.util.PlayerEvents;
import com.calmedor.musicsplayer.util.TPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Plays the queue with one MediaPlayer. The static calls drive it from the screens; the service
 * itself runs while a song plays so that playback outlives them.
 */
public class PlayerService extends Service {
    /**
     * setQueue copies whatever list it is given; addToQueue adds a song only if it is not already
     * present.
     */
    private static final List<SongDetail> queue = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static MediaPlayer player;
    /**
     * -1 or any out-of-range value means there is no current song, and the commands check the
     * range before reading the queue.
     */
    private static int index = -1;
    /** The song the player holds, playing or paused. */
    private static SongDetail loadedSong;

    /** Posts the position about once a second while playing, and stops at the sleep timer. */
    private static final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // -1 means no sleep timer is set; the stored value is compared with wall-clock
            // milliseconds.
            long timerStopTime = TPreference.getLong("timer_stop_time", -1);
            if (timerStopTime != -1 && timerStopTime <= Calendar.getInstance().getTimeInMillis()) {
                // The key is removed before stopping, so the timer fires only once.
                TPreference.remove("timer_stop_time");
                stop(PlayerEvents.PLAYBACK_STOPPED);
                return;
            }
            PlayerEvents.post(PlayerEvents.PROGRESS_CHANGED, player.getCurrentPosition());
            // The task reschedules itself; play and pause remove pending runs first, so only one
            // chain stays active.
            handler.postDelayed(this, 1000);
        }
    };

    public static void setQueue(List<SongDetail> songs) {
        queue.clear();
        queue.addAll(songs);
    }

    public static void setCurrentSong(SongDetail song) {
        // -1 when the song is not in the queue, which makes play do nothing.
        index = queue.indexOf(song);
    }

    public static void addToQueue(SongDetail song) {
        if (!queue.contains(song)) queue.add(song);
        // The added song becomes current only when no song is current; for example, an empty queue
        // with index -1 gets index 0.
        if (index < 0 || index >= queue.size()) index = queue.indexOf(song);
        requestPlayerState();
    }

    public static void removeFromQueue(SongDetail song) {
        int position = queue.indexOf(song);
        if (position < 0) return;
        queue.remove(position);
        // Keeps index on the same song when an earlier song is removed: removing position 1 while
        // index is 3 leaves index at 2. Removing the current song leaves index on the song that
        // followed it, or out of range if it was the last.
        if (position < index) index--;
        requestPlayerState();
    }

    /** Plays the current song of the queue; the song the player holds resumes. */
    public static void play() {
        if (index < 0 || index >= queue.size()) return;
        SongDetail song = queue.get(index);
        // If the song has the same media id as the loaded song, start resumes the prepared player
        // without reloading.
        boolean resumed = song.equals(loadedSong);
        if (!resumed) {
            // The player is created once and then reused; stop releases it and clears it, so the
            // next play builds a new player and attaches a new completion listener.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // At the last song, completion stops and releases everything and posts
                        // PLAYBACK_ENDED.
                        if (index + 1 < queue.size()) {
                            next();
                        } else {
                            stop(PlayerEvents.PLAYBACK_ENDED);
                        }
                    }
                });
            }
            try {
                // reset clears the previous song before setDataSource; prepare is synchronous and
                // blocks the caller until the file is ready.
                player.reset();
                player.setDataSource(song.getPath());
                player.prepare();
            } catch (IOException e) {
                Log.e("PlayerService", "Cannot play " + song.getPath(), e);
                stop(PlayerEvents.PLAYBACK_STOPPED);
                return;
            }
            // Set only after prepare succeeds, so a file that failed to prepare never counts as
            // loaded.
            loadedSong = song;
        }
        player.start();
        App.getContext().startService(new Intent(App.getContext(), PlayerService.class));
        // Removing before posting keeps a resume from starting a second progress chain.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        PlayerEvents.post(PlayerEvents.SONG_STARTED, song, resumed);
    }

    public static void togglePlayPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            PlayerEvents.post(PlayerEvents.SONG_PAUSED);
        } else {
            play();
        }
    }

    public static void next() {
        // There is no wrap-around: at the end of the queue, next does nothing.
        if (index + 1 < queue.size()) {
            index++;
            play();
        }
    }

    public static void previous() {
        if (index > 0) {
            index--;
            play();
        }
    }

    /** The song the player holds, playing or paused; null when it holds none. */
    public static SongDetail getLoadedSong() {
        return loadedSong;
    }

    /** Posts PLAYER_STATE; the queue is null while no song of it is current. */
    public static void requestPlayerState() {
        boolean hasSong = index >= 0 && index < queue.size();
        // The queue is posted as a copy, so later queue changes do not reach listeners through it.
        PlayerEvents.post(PlayerEvents.PLAYER_STATE, hasSong ? new ArrayList<>(queue) : null,
                hasSong ? queue.get(index) : null, player != null && player.isPlaying(), index,
                hasSong ? queue.get(index).getDuration() : 0L, player == null ? 0 : player.getCurrentPosition());
    }

    /** Releases the player and posts the given event, PLAYBACK_ENDED or PLAYBACK_STOPPED. */
    private static void stop(int eventId) {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        // Clearing it makes the next play reload from the path, even for the same song.
        loadedSong = null;
        App.getContext().stopService(new Intent(App.getContext(), PlayerService.class));
        PlayerEvents.post(eventId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Commands carry nothing to handle; being started is what keeps the service running, and
        // it is not recreated after being killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
