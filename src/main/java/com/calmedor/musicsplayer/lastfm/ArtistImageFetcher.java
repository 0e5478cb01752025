/*
 * Looks up an artist's image URL. A value cached in AppDataStore is answered at once; otherwise
 * the artist-info web service is called through a shared Retrofit client with a Gson converter.
 * The response is followed from the artist, to its image list, to the largest image, to that
 * image's text, and any missing step yields an empty string. Values from responses, empty ones
 * included, are cached per artist before the callback runs; network failures reach the callback as
 * an empty string without being cached.
 */
package com.calmedor.musicsplayer.lastfm;

import android.support.annotation.NonNull;

import com.calmedor.musicsplayer.util.AppDataStore;
import com.calmedor.musicsplayer.lastfm.model.ArtistImage;
import com.calmedor.musicsplayer.lastfm.model.ArtistImages;
import com.calmedor.musicsplayer.lastfm.model.ArtistResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ArtistImageFetcher {
    /**
     * Single shared client, built on first use.
     */
    private static Retrofit retrofit = null;

    /**
     * baseUrl matters only on the first call; later calls return the same client whatever URL they
     * pass.
     */
    private static Retrofit getRetrofit(String baseUrl) {
        if (null == retrofit) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static ArtistInfoService getArtistService() {
        // The lastfm.url system property can override the base URL; a new service proxy is created
        // on the shared client for each call.
        return getRetrofit(System.getProperty("lastfm.url", "http://ws.audioscrobbler.com/2.0/")).create(ArtistInfoService.class);
    }

    public static void fetchArtistImage(final String artistName, final ImageUrlCallback callback) {
        // A null callback ends the call before any lookup or request.
        if (callback == null) return;
        String url = AppDataStore.getInstance().getArtistImage(artistName);
        // A cached value, even an empty string, is handed back synchronously on the caller's
        // thread.
        if (url != null) {
            callback.onImageUrl(url);
            return;
        }
        Call<ArtistResponse> call = getArtistService().getArtistInfo(artistName);
        // enqueue runs the request off the calling thread; on Android, Retrofit delivers these
        // callbacks on the main thread.
        call.enqueue(new Callback<ArtistResponse>() {
            @Override
            public void onResponse(Call<ArtistResponse> call, Response<ArtistResponse> response) {
                if (response == null) {
                    deliverImageUrl("");
                    return;
                }
                ArtistResponse artistResponse = response.body();
                if (artistResponse == null) {
                    deliverImageUrl("");
                    return;
                }
                ArtistImages images = artistResponse.getArtist();
                if (images == null) {
                    deliverImageUrl("");
                    return;
                }

                ArtistImage image = images.getBestImage();
                if (image == null) {
                    deliverImageUrl("");
                    return;
                }

                String imageUrl = image.getText();
                if (imageUrl == null) {
                    deliverImageUrl("");
                    return;
                }
                deliverImageUrl(imageUrl);
            }

            @Override
            public void onFailure(Call<ArtistResponse> call, Throwable t) {
                // Failures skip deliverImageUrl, so nothing is cached and the next call tries the
                // network again.
                callback.onImageUrl("");
            }

            // Caches the result for the artist before handing it to the caller
            private void deliverImageUrl(@NonNull String url) {
                AppDataStore.getInstance().putArtistImage(artistName, url);
                callback.onImageUrl(url);
            }
        });
    }

    public interface ImageUrlCallback {
        void onImageUrl(String url);
    }
}
