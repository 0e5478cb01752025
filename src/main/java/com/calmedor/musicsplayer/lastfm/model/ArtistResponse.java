/*
 * Top-level Gson model of the artist response; only the artist object and its image list are read.
 */
package com.calmedor.musicsplayer.lastfm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistResponse {

    @SerializedName("artist")
    @Expose
    private ArtistImages artist;

    public ArtistImages getArtist() {
        return artist;
    }
}
