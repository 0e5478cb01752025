package com.calmedor.musicsplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calmedor.musicsplayer.activity.MainActivity;
import com.calmedor.musicsplayer.lastfm.ArtistImageFetcher;
import com.calmedor.musicsplayer.service.PlayerService;
import com.calmedor.musicsplayer.util.PlayerEvents;
import com.mend.onca.alex.music.player.free.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.Library;

/** The sample library of the start, and ways to drive the real screens as a user would. */
public class Fixture {

    /** The start's sample songs in the media store; the app's static state as on a fresh start. */
    public static File library(TemporaryFolder tmp) throws Exception {
        setStatic(PlayerService.class, "player", null);
        setStatic(PlayerService.class, "loadedSong", null);
        setStatic(PlayerService.class, "index", -1);
        ((List<?>) getStatic(PlayerService.class, "queue")).clear();
        ((SparseArray<?>) getStatic(PlayerEvents.class, "listeners")).clear();
        setStatic(ArtistImageFetcher.class, "retrofit", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Glide.tearDown();
        File folder = Library.makeSamples(tmp.newFolder("music"));
        Library.install(folder);
        return folder;
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** MainActivity with the storage permission already granted. */
    public static MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    /** Runs what is due on the main thread after ms milliseconds, and the screen's redraw. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms + 50));
    }

    /** The activity that the last startActivity opened, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends FragmentActivity> T next(FragmentActivity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup().get();
        idle(0);
        return activity;
    }

    public static RecyclerView tab(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)
                .getView().findViewById(R.id.recycler_view);
    }

    /** The titles of the rows on screen (none while the list is hidden). */
    public static List<String> titles(RecyclerView list) {
        idle(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    public static View row(RecyclerView list, String title) {
        return list.getChildAt(titles(list).indexOf(title));
    }

    /** Taps the row's more button, then the popup item of that title. */
    public static void popup(RecyclerView list, String song, String item) {
        row(list, song).findViewById(R.id.btn_more).performClick();
        idle(0);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(item)) items.performItemClick(null, i, i);
        }
        idle(0);
    }

    /** Installs an app that opens VIEW intents of the scheme (a browser, a store). */
    public static void installViewer(String scheme) {
        ComponentName viewer = new ComponentName("viewer." + scheme, "viewer.Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}
