/*
 * Immutable value for one media store song, built by the song loader from a cursor row. Its album
 * art is a content uri derived from the album id.
 */
package com.calmedor.musicsplayer.model;

import android.content.ContentUris;
import android.net.Uri;

/**
 * One song of the media store. Two songs are equal when their media ids are.
 */
public class SongDetail {
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    private final long id;
    private final String title;
    private final String artist;
    private final long albumId;
    private final String path;
    private final long duration;

    public SongDetail(long id, String title, String artist, long albumId, String path, long duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.albumId = albumId;
        this.path = path;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }

    public Uri getAlbumArt() {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SongDetail && ((SongDetail) o).id == id;
    }

    @Override
    public int hashCode() {
        // The same fold of the high and low halves as Long.hashCode; it agrees with equals because
        // both use only id.
        return (int) (id ^ (id >>> 32));
    }
}
