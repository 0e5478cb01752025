/*
 * Turns a media store selection into a list of songs. The static querySongs does this
 * synchronously; as an AsyncTask the loader runs the same query in doInBackground and passes the
 * list to the listener on the main thread. Both constructors only store the selection, and the
 * query runs only on execute.
 */
package com.calmedor.musicsplayer.util;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.calmedor.musicsplayer.App;
import com.calmedor.musicsplayer.model.Album;
import com.calmedor.musicsplayer.model.SongDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads songs of the media store off the main thread; querySongs is the one song query of the app.
 */
public class AlbumSongsLoader extends AsyncTask<Void, Void, List<SongDetail>> {
    private final String selection;
    private final String[] selectionArgs;
    private final SongsLoadedListener listener;

    public AlbumSongsLoader(Album album, SongsLoadedListener listener) {
        // Selects the songs of one album, with the album id bound as a string argument.
        this(MediaStore.Audio.Media.ALBUM_ID + " = ?", new String[]{String.valueOf(album.getId())}, listener);
    }

    public AlbumSongsLoader(String selection, String[] selectionArgs, SongsLoadedListener listener) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.listener = listener;
    }

    @Override
    protected List<SongDetail> doInBackground(Void... voids) {
        return querySongs(selection, selectionArgs);
    }

    @Override
    protected void onPostExecute(List<SongDetail> songs) {
        // Runs on the main thread; the listener must not be null.
        listener.onSongsLoaded(songs);
    }

    /** The music of the media store that matches the selection, by title. */
    @NonNull
    public static List<SongDetail> querySongs(String selection, String[] selectionArgs) {
        List<SongDetail> songs = new ArrayList<>();
        // Non-music audio is always excluded, and a given selection is wrapped in parentheses so
        // that an OR inside it stays within the AND. For album_id = ? the clause becomes is_music
        // != 0 AND (album_id = ?).
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0" + (selection == null ? "" : " AND (" + selection + ")");
        Cursor cursor = App.getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                where, selectionArgs, MediaStore.Audio.Media.TITLE);
        // A null cursor gives an empty list, never null.
        if (cursor == null) return songs;
        while (cursor.moveToNext()) {
            // The column indexes follow the projection order above.
            songs.add(new SongDetail(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getLong(3), cursor.getString(4), cursor.getLong(5)));
        }
        cursor.close();
        return songs;
    }

    public interface SongsLoadedListener {
        void onSongsLoaded(@NonNull List<SongDetail> songs);
    }
}
