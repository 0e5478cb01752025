package com.calmedor.musicsplayer.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calmedor.musicsplayer.App;
import com.calmedor.musicsplayer.model.SongDetail;

import java.util.HashSet;
import java.util.Set;

/**
 * Data kept across runs in the default shared preferences: the Last.fm artist image urls and the
 * favourite songs (by media id) that the Playlist tab lists.
 */
public class AppDataStore {
    public static final String KEY_FAVORITES = "favorites";
    private static final String KEY_ARTIST_IMAGE = "artist_image_";
    private static AppDataStore instance;


    public static synchronized AppDataStore getInstance() {
        if (instance == null) instance = new AppDataStore();
        return instance;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    /** Null when the artist was never fetched; an empty string when it has no image. */
    public String getArtistImage(String artistName) {
        return prefs().getString(KEY_ARTIST_IMAGE + artistName, null);
    }

    public void putArtistImage(String artistName, String url) {
        prefs().edit().putString(KEY_ARTIST_IMAGE + artistName, url).apply();
    }

    public Set<String> getFavoriteIds() {
        return new HashSet<>(prefs().getStringSet(KEY_FAVORITES, new HashSet<String>()));
    }

    public boolean isFavorite(SongDetail song) {
        return getFavoriteIds().contains(String.valueOf(song.getId()));
    }

    public void setFavorite(SongDetail song, boolean favorite) {
        Set<String> ids = getFavoriteIds();
        if (favorite) ids.add(String.valueOf(song.getId()));
        else ids.remove(String.valueOf(song.getId()));
        prefs().edit().putStringSet(KEY_FAVORITES, ids).apply();
    }
}
