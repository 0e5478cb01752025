package com.calmedor.musicsplayer.lastfm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Image list of the artist object. Every getter returns null when the list is absent or too short
 * for its position.
 */
public class ArtistImages {

    @SerializedName("image")
    @Expose
    private List<ArtistImage> images;

    /**
     * The getters read fixed positions 0 to 5 of the list, one position each.
     */
    public ArtistImage getSmallImage() {
        return null == images || images.size() <= 0 ? null : images.get(0);
    }

    public ArtistImage getMediumImage() {
        return null == images || images.size() <= 1 ? null : images.get(1);
    }

    public ArtistImage getLargeImage() {
        return null == images || images.size() <= 2 ? null : images.get(2);
    }

    public ArtistImage getExtraLargeImage() {
        return null == images || images.size() <= 3 ? null : images.get(3);
    }

    public ArtistImage getMegaImage() {
        return null == images || images.size() <= 4 ? null : images.get(4);
    }

    public ArtistImage getSixthImage() {
        return null == images || images.size() <= 5 ? null : images.get(5);
    }

    // Returns the largest available image, falling back to smaller ones
    public ArtistImage getBestImage() {
        // Checks positions 5 down to 0 and returns the first non-null entry, so null entries in
        // the list are skipped.
        ArtistImage image;
        image = getSixthImage();
        if (null != image) return image;
        image = getMegaImage();
        if (null != image) return image;
        image = getExtraLargeImage();
        if (null != image) return image;
        image = getLargeImage();
        if (null != image) return image;
        image = getMediumImage();
        if (null != image) return image;
        return getSmallImage();
    }
}
