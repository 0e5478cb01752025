/*
 * Immutable album record from the media store that can travel through a Parcel. writeToParcel
 * writes the fields in constructor order, and CREATOR reads them back in that same order. The
 * fields are positional and not keyed, so both methods must change together: the long, the two
 * strings, the int, then the art path.
 */
package com.calmedor.musicsplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    private final long id;
    private final String name;
    private final String artist;
    private final int songCount;
    private final String albumArt;

    public Album(long id, String name, String artist, int songCount, String albumArt) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.songCount = songCount;
        this.albumArt = albumArt;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public int getSongCount() {
        return songCount;
    }

    /** Path of the album's cover image, or null. */
    public String getAlbumArt() {
        return albumArt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel exactly.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeInt(songCount);
        dest.writeString(albumArt);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the write order above.
            return new Album(in.readLong(), in.readString(), in.readString(), in.readInt(), in.readString());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
