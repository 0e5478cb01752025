package com.calmedor.musicsplayer.lastfm;

import com.calmedor.musicsplayer.lastfm.model.ArtistResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit declaration of the artist-info GET request, with method, key and format fixed in the
 * path and the artist name appended as a query.
 */
public interface ArtistInfoService {
    @GET("?method=artist.getinfo&api_key=YOUR_LASTFM_API_KEY&format=json")
    Call<ArtistResponse> getArtistInfo(@Query("artist") String artistName);
}
