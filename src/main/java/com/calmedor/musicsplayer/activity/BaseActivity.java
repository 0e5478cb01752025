/*
 * Base for the app's activities: it subscribes a subclass to player events for the activity's
 * lifetime and manages an optional banner ad. onCreate registers one shared listener for every id
 * from getEventIds, and onDestroy removes it for those ids. Each event is forwarded to
 * dispatchEvent, which subclasses override. setContentView inflates the layout and binds views
 * through ButterKnife. If an ad view exists and shouldShowAds allows it, the method then loads an
 * ad that stays hidden until it arrives, and onResume and onPause forward to that ad view when
 * present.
 */
package com.calmedor.musicsplayer.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calmedor.musicsplayer.util.PlayerEvents;
import com.mend.onca.alex.music.player.free.R;

import java.util.Calendar;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Optional binding: it is null when the layout has no ad_view, hence the null checks wherever
     * it is used.
     */
    @BindView(R.id.ad_view)
    @Nullable
    AdView mAdView;

    /**
     * One listener instance is used for both adding and removing, so removeListener is given the
     * same object that was added.
     */
    private PlayerEvents.Listener eventListener = new PlayerEvents.Listener() {
        @Override
        public void onEvent(int eventId, Object... args) {
            dispatchEvent(eventId, args);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getEventIds is called again in onDestroy and should return the same ids there, since
        // only those are removed.
        if (getEventIds() != null) {
            for (int eventId : getEventIds()) {
                PlayerEvents.addListener(eventListener, eventId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass pause runs.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the superclass onDestroy runs.
        if (getEventIds() != null) {
            for (int eventId : getEventIds()) {
                PlayerEvents.removeListener(eventListener, eventId);
            }
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    /**
     * The default of null means no subscription; subclasses return the ids of the events they want
     * delivered to dispatchEvent.
     */
    protected int[] getEventIds() {
        return null;
    }

    /**
     * Does nothing by default; args are passed through unchanged from the listener.
     */
    protected void dispatchEvent(int eventId, Object... args) {

    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
        // Binding must follow inflation because it looks views up in the new layout;
        // ButterKnife.bind picks the generated binding for the runtime class, such as
        // ArtistActivity_ViewBinding.
        ButterKnife.bind(this);

        if (mAdView != null && shouldShowAds()) {
            // Starts hidden. The listener's onAdLoaded shows it, and onAdFailedToLoad hides it
            // again.
            mAdView.setVisibility(View.GONE);

            // [ADMOB] Initialize admob
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // On failure the view is destroyed as well as hidden, so it is not used for
                    // another request.
                    mAdView.destroy();
                    mAdView.setVisibility(View.GONE);
                }
            });
            // The builder registers a fixed set of device ids as test devices.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("8FCD31867A87E84647B60A67C590579D")
                    .addTestDevice("2D20168C7D256467ACC4D4DD127BD18F")
                    .addTestDevice("C7AB46128C535C34C9A1364F31CCEA4C")
                    .addTestDevice("DC702E6304B28B1EDF99A534700D23A0")
                    .addTestDevice("9163F0C945AFDD34A766D987CBD483C9")
                    .addTestDevice("1D7C34FE00298212DD1FD0CAA1494CA8")
                    .addTestDevice("5A7DD5587C082E1B8B6D6DD829922AD7")
                    .addTestDevice("78548DB7DB2E9A7B7D6695A5EDDEA5D4")
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    public boolean shouldShowAds() {
        // Calendar.MONTH counts from 0, so month > 6 holds from August onward. The method returns
        // true when either the year test or the month test passes: month 7 (August) gives true in
        // any year, while month 6 (July) gives true only if the year test passes.
        int year, month;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

        Log.d("showads", "year: " + year);
        Log.d("showads", "month: " + month);
        if (year > 2018 || month > 6) {
            return true;
        } else {
            return false;
        }
    }
}
