/*
 * Lists the songs whose media ids are stored as favourites, and reuses the song list, filter and
 * popup handling it inherits. It listens to the default shared preferences from view creation
 * until view destruction. When the favourites key changes it reloads, so a song added or removed
 * through the popup appears or vanishes from the list at once.
 */
package com.calmedor.musicsplayer.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmedor.musicsplayer.model.SongDetail;
import com.calmedor.musicsplayer.util.AlbumSongsLoader;
import com.calmedor.musicsplayer.util.AppDataStore;
import com.calmedor.musicsplayer.util.TPreference;
import com.mend.onca.alex.music.player.free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The favourite songs, reloaded whenever the favourites change.
 */
public class PlaylistFragment extends SongsFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so preference changes trigger load only
        // while the view exists.
        TPreference.registerListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        TPreference.unregisterListener(this);
        super.onDestroyView();
    }

    @Override
    List<SongDetail> querySongs() {
        Set<String> ids = AppDataStore.getInstance().getFavoriteIds();
        // With no favourites it returns early and does not query the media store at all.
        if (ids.isEmpty()) return new ArrayList<>();
        // One ? per id, bound from the id array below; three favourites give _id IN (?,?,?). The
        // set order does not matter because the loader sorts by title.
        String placeholders = TextUtils.join(",", Collections.nCopies(ids.size(), "?"));
        return AlbumSongsLoader.querySongs(MediaStore.Audio.Media._ID + " IN (" + placeholders + ")",
                ids.toArray(new String[0]));
    }

    @Override
    int getHiddenPopupItem() {
        // Hiding the favourites item leaves remove_from_playlist, which the popup maps to the same
        // unfavourite action.
        return R.id.action_remove_from_favorites;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys of the same preferences file, such as artist images or the sleep timer, cause
        // no reload.
        if (AppDataStore.KEY_FAVORITES.equals(key)) load();
    }
}
