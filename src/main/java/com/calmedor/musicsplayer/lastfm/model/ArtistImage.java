/*
 * Gson model of one artist image entry: a size label and the URL, which the JSON keeps under the
 * "#text" key.
 */
package com.calmedor.musicsplayer.lastfm.model;

import com.google.gson.annotations.SerializedName;

public class ArtistImage {
    @SerializedName("size")
    private String size;

    @SerializedName("#text")
    private String text;

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "Image{" +
                "text='" + text + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
