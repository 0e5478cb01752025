/*
 * Covers MainActivity's own behaviour: the storage permission on start, the tab strip, the
 * navigation drawer and its items, the sleep timer dialog, the rate dialog shown on back presses,
 * and the ads. Each test installs the sample library first; most then open the screen with
 * startMain, while the denied-permission test builds it without a grant. Settings are written and
 * read through TPreference before or after the screen starts, and dialogs are reached through
 * ShadowDialog's latest dialog. installViewer adds outside apps for the web or the store, so the
 * app's choice between them can be seen.
 */
package com.calmedor.musicsplayer.activity;

import static com.calmedor.musicsplayer.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmedor.musicsplayer.util.StartupAdManager;
import com.calmedor.musicsplayer.util.TPreference;
import com.mend.onca.alex.music.player.free.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        library(tmp);
    }

    @Test
    public void grantedStorageShowsTheTabsAndSongsAndRestoresTheLastTab() {
        // Saved before the screen starts, so it opens on the Albums tab.
        TPreference.putInt("last_fragment", 3);
        MainActivity activity = startMain();
        // The tab layout's first child is its strip, whose children hold the tab titles.
        ViewGroup strip = (ViewGroup) activity.mTabLayout.getChildAt(0);
        String[] tabs = new String[strip.getChildCount()];
        for (int i = 0; i < tabs.length; i++) tabs[i] = ((TextView) strip.getChildAt(i)).getText().toString();
        assertArrayEquals(new String[]{"Songs", "Playlist", "Folders", "Albums", "Artists"}, tabs);
        // The Songs tab lists the five samples in title order.
        assertEquals(Arrays.asList("Harbour Lights", "Morning Song", "Second Wind", "Two Lanes", "Two Steps"), titles(tab(activity, 0)));
        assertEquals(3, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void deniedStorageFinishes() {
        // Built without the fixture's grant, so the activity asks for the permissions itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The first permission denied is enough to finish the screen, even though the second is
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerOpensFromTheToolbarClosesOnBackAndSwitchesTabs() {
        MainActivity activity = startMain();
        ArrayList<View> navigationButton = new ArrayList<>();
        // The drawer button is found by its "Menu" content description.
        activity.mToolbar.findViewsWithText(navigationButton, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        navigationButton.get(0).performClick();
        // The drawer slides open over frames, so frames have to be drawn before it counts as open.
        animate(activity);
        assertTrue(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open closes it instead of leaving the screen.
        activity.onBackPressed();
        animate(activity);
        assertFalse(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.nav_albums).performClick();
        // The drawer's Albums item moves the pager to position 3.
        assertEquals(3, activity.mViewPager.getCurrentItem());
    }

    /** Draws frames for a second, which moves the drawer. */
    private void animate(MainActivity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Each of the 20 rounds runs 50 ms of main-thread work, one second in all, and draws the
        // window so the drawer advances.
        for (int i = 0; i < 20; i++) {
            idle(0);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreElseTheWebAndShareAChooser() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.nav_share_app).performClick();
        // Sharing goes through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        idle(0);
        // From here startActivity fails for an intent no installed app handles, so the app has to
        // fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installViewer("https");
        // With only a web viewer installed, rating opens an https link.
        activity.findViewById(R.id.nav_rate_app).performClick();
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        installViewer("market");
        idle(0);
        // Once a store app is installed, rating prefers the market link.
        activity.findViewById(R.id.nav_rate_app).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        idle(0);
        activity.findViewById(R.id.nav_more_apps).performClick();
        assertEquals("market://developer?id=example-dev", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sleepTimerDialogSetsAndClearsTheCountdown() {
        MainActivity activity = startMain();
        AlertDialog dialog = openTimer(activity);
        ((SeekBar) dialog.findViewById(R.id.sb_timer)).setProgress(25);
        ((SwitchCompat) dialog.findViewById(R.id.timer_switch)).setChecked(true);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(0);
        long left = TPreference.getLong("timer_stop_time", -1) - Calendar.getInstance().getTimeInMillis();
        // A seek bar progress of 25 sets the stop time 30 minutes ahead; the lower bound of 29
        // minutes leaves room for the time the test itself takes.
        assertTrue(left > 29 * 60000 && left <= 30 * 60000);
        assertEquals(View.VISIBLE, activity.tvTimeRemaining.getVisibility());
        // The label shows the remaining minutes followed by an apostrophe.
        assertTrue(activity.tvTimeRemaining.getText().toString().matches("(29|30)'"));

        dialog = openTimer(activity);
        ((SwitchCompat) dialog.findViewById(R.id.timer_switch)).setChecked(false);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Turning the switch off clears the stop time back to the -1 default and hides the label.
        assertEquals(-1, TPreference.getLong("timer_stop_time", -1));
        assertEquals(View.GONE, activity.tvTimeRemaining.getVisibility());

        // A stop time already in the past, written straight to the preference, does not bring the
        // label back.
        TPreference.putLong("timer_stop_time", Calendar.getInstance().getTimeInMillis() - 1000);
        assertEquals(View.GONE, activity.tvTimeRemaining.getVisibility());
    }

    private AlertDialog openTimer(MainActivity activity) {
        idle(0);
        activity.findViewById(R.id.nav_timer).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogShowsAfterFourBackPressesAndGoodEndsIt() {
        installViewer("market");
        MainActivity activity = startMain();
        for (int i = 0; i < 4; i++) activity.onBackPressed();
        // The first four back presses never show the rate dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Dialog dialog = backUntilRateDialog(activity);
        // The "not good" button is hidden, leaving good and remind-later.
        assertEquals(View.GONE, dialog.findViewById(R.id.rd_btn_not_good).getVisibility());
        dialog.findViewById(R.id.rd_btn_good).performClick();
        // Tapping good turns show_rate off and opens the store.
        assertFalse(TPreference.getBoolean("show_rate", true));
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        ShadowDialog.reset();
        // With show_rate off, 60 more presses show no dialog.
        assertNull(backUntilRateDialog(activity));
    }

    @Test
    public void rateDialogRemindLaterAsksAgainAndNeedsAStore() {
        // The open count is set before the screen starts.
        TPreference.putInt("open_count", 4);
        MainActivity activity = startMain();
        // With no store app installed, the rate dialog never shows.
        assertNull(backUntilRateDialog(activity));
        installViewer("market");
        backUntilRateDialog(activity).findViewById(R.id.rd_btn_remind_later).performClick();
        // Remind later finishes the screen but keeps show_rate on, so the dialog can come again.
        assertTrue(activity.isFinishing());
        assertTrue(TPreference.getBoolean("show_rate", true));
    }

    /** Presses back until the rate dialog shows, at most 60 times (its draw is one in three). */
    private Dialog backUntilRateDialog(MainActivity activity) {
        // Stops at the first dialog of any kind and gives null if none shows in 60 presses.
        for (int i = 0; i < 60 && ShadowDialog.getLatestDialog() == null; i++) activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void adsShowTheBannerOnceLoadedAndTheStartupAd() {
        MainActivity activity = startMain();
        // The banner is visible once the screen has started and idled.
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
        // A one-element array, because the anonymous listener may only capture an effectively
        // final variable.
        final boolean[] loaded = {false};
        StartupAdManager.getInstance().load(new StartupAdManager.LoadListener() {
            @Override
            public void onLoaded() {
                loaded[0] = true;
            }
        });
        idle(0);
        // The startup ad reports it loaded within one round of main-thread work.
        assertTrue(loaded[0]);
    }
}
