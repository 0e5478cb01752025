/*
 * Artist tab. Each row is a two-string array of name and track count from the media store's artist
 * table, sorted by name, and a tap opens ArtistActivity for that name.
 */
package com.calmedor.musicsplayer.fragment;

import android.database.Cursor;
import android.provider.MediaStore;

import com.calmedor.musicsplayer.activity.ArtistActivity;
import com.mend.onca.alex.music.player.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The artists, each as {name, number of songs}; a tap opens the artist screen.
 */
public class ArtistsFragment extends GroupListFragment<String[]> {

    @Override
    List<String[]> query() {
        List<String[]> artists = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_TRACKS},
                null, null, MediaStore.Audio.Artists.ARTIST);
        if (cursor == null) return artists;
        while (cursor.moveToNext()) {
            // The count is kept as text here and parsed back to an int in getInfo.
            artists.add(new String[]{cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();
        return artists;
    }

    @Override
    String getName(String[] artist) {
        return artist[0];
    }

    @Override
    String getInfo(String[] artist) {
        // For example, "12" parses to 12 and picks the plural form with 12 filled in.
        return getResources().getQuantityString(R.plurals.n_songs, Integer.parseInt(artist[1]), Integer.parseInt(artist[1]));
    }

    @Override
    void onItemClick(String[] artist) {
        // Only the name is passed on; the artist screen queries songs by it.
        ArtistActivity.start(getContext(), artist[0]);
    }
}
