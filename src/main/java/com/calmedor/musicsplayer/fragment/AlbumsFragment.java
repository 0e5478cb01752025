/*
 * Album tab of the grouped list. query reads every album from the media store, sorted by album
 * name. Each row shows the album name with artist and song count, and a tap opens AlbumActivity
 * for that album.
 */
package com.calmedor.musicsplayer.fragment;

import android.database.Cursor;
import android.provider.MediaStore;

import com.calmedor.musicsplayer.activity.AlbumActivity;
import com.calmedor.musicsplayer.model.Album;
import com.mend.onca.alex.music.player.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums; a tap opens the album screen.
 */
public class AlbumsFragment extends GroupListFragment<Album> {

    @Override
    List<Album> query() {
        List<Album> albums = new ArrayList<>();
        // The projection order fixes the column indices read below: 0 id, 1 album, 2 artist, 3
        // song count, 4 album art.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
                        MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums.ALBUM_ART},
                null, null, MediaStore.Audio.Albums.ALBUM);
        // A null cursor gives an empty list, which load shows as the empty state.
        if (cursor == null) return albums;
        while (cursor.moveToNext()) {
            albums.add(new Album(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3),
                    cursor.getString(4)));
        }
        cursor.close();
        return albums;
    }

    @Override
    String getName(Album album) {
        return album.getName();
    }

    @Override
    String getInfo(Album album) {
        // The quantity string chooses its form from the count, so 1 picks the singular and 12 the
        // plural, with the number filled in.
        return album.getArtist() + " · " + getResources().getQuantityString(R.plurals.n_songs, album.getSongCount(), album.getSongCount());
    }

    @Override
    void onItemClick(Album album) {
        AlbumActivity.start(getContext(), album);
    }
}
