/*
 * Creates a new interstitial ad on each load call, shows it as soon as it finishes loading, then
 * tells the listener. The listener hears only of a successful load; a load that fails calls
 * nothing.
 */
package com.calmedor.musicsplayer.util;

import com.calmedor.musicsplayer.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the start-up interstitial ad and shows it as soon as it is loaded.
 */
public class StartupAdManager {
    private static StartupAdManager instance;

    public static synchronized StartupAdManager getInstance() {
        if (instance == null) instance = new StartupAdManager();
        return instance;
    }

    public void load(final LoadListener listener) {
        final InterstitialAd ad = new InterstitialAd(App.getContext());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad.show();
                listener.onLoaded();
            }
        });
        // Loading is asynchronous: load returns at once, and onAdLoaded runs later.
        ad.loadAd(new AdRequest.Builder().build());
    }

    public interface LoadListener {
        void onLoaded();
    }
}
