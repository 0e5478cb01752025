/*
 * Drives the album and artist screens on the sample library that Fixture installs before each
 * test, reaching them the way a user would: a tap on a row of the Albums tab (position 3) or the
 * Artists tab (position 4), after which next builds the screen that tap started. The artist tests
 * point the app's Last.fm lookups at a local LastFmServer through the lastfm.url system property,
 * then check what AppDataStore keeps for each artist name and how many requests reached the
 * server. The last two tests parse ArtistResponse JSON directly and walk the ringtone popup
 * through the write-settings permission.
 */
package com.calmedor.musicsplayer.activity;

import static com.calmedor.musicsplayer.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

import com.calmedor.musicsplayer.lastfm.model.ArtistResponse;
import com.calmedor.musicsplayer.model.Album;
import com.calmedor.musicsplayer.util.AlbumSongsLoader;
import com.calmedor.musicsplayer.util.AppDataStore;
import com.google.gson.Gson;
import com.mend.onca.alex.music.player.free.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import lastfm.LastFmServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumArtistTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Resets the app's static state and installs the samples before the screen starts, so
        // every test sees the same five songs on a fresh start.
        library(tmp);
        main = startMain();
    }

    private AlbumActivity openAlbum(String name) throws Exception {
        // row looks the title up among the rows on screen, so the album must be visible on the tab
        // without scrolling.
        row(tab(main, 3), name).performClick();
        return next(main);
    }

    @Test
    public void anAlbumOpensWithItsTitleAndSongsAndSearchesThem() throws Exception {
        AlbumActivity album = openAlbum("First Light");
        assertEquals("First Light", album.tvAlbumTitle.getText().toString());
        assertEquals(Arrays.asList("Morning Song", "Second Wind", "Two Steps"), titles(album.recyclerView));
        MenuItem search = album.toolbar.getMenu().findItem(R.id.action_search);
        // The query is typed only after the action view is expanded, as a user would do it.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("two", false);
        // The lower-case "two" still finds "Two Steps", so the filter ignores case; collapsing the
        // search at 205 brings back all three rows.
        assertEquals(Collections.singletonList("Two Steps"), titles(album.recyclerView));
        search.collapseActionView();
        assertEquals(3, titles(album.recyclerView).size());
    }

    @Test
    public void anAlbumWithoutSongsShowsTheEmptyText() {
        // An album that matches no song of the samples, built by hand instead of tapped, so the
        // loader comes back empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("extra_album", new Album(99, "Gone", "Nobody", 0, null));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        idle(0);
        // Once the load ends, the empty text shows and the progress bar is hidden.
        assertEquals(View.VISIBLE, album.tvEmpty.getVisibility());
        assertEquals(View.GONE, album.progressBar.getVisibility());
    }

    private ArtistActivity openArtist(String name) throws Exception {
        row(tab(main, 4), name).performClick();
        ArtistActivity artist = next(main);
        // The lookup completes off the main thread, so the loop sleeps 50 ms and runs main-thread
        // work up to 60 times, about three seconds. If nothing is ever stored it just gives up and
        // returns the screen, which the failed-request test relies on.
        for (int i = 0; i < 60 && AppDataStore.getInstance().getArtistImage(name) == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
        return artist;
    }

    /** Waits for Glide, then tells whether the artist picture is the placeholder. */
    private boolean showsPlaceholder(ArtistActivity artist) throws Exception {
        // Drawables have no equality, so only intrinsic widths are compared; the loop waits up to
        // 40 rounds, about two seconds, while there is no picture or it still has the
        // placeholder's width.
        Drawable placeholder = artist.getResources().getDrawable(R.drawable.default_album_circle);
        for (int i = 0; i < 40 && (artist.mArtistArt.getDrawable() == null
                || artist.mArtistArt.getDrawable().getIntrinsicWidth() == placeholder.getIntrinsicWidth()); i++) {
            Thread.sleep(50);
            idle(0);
        }
        return artist.mArtistArt.getDrawable().getIntrinsicWidth() == placeholder.getIntrinsicWidth();
    }

    @Test
    public void anArtistShowsItsSongsAndTheCachedLastFmPicture() throws Exception {
        File images = tmp.newFolder("images");
        try (FileOutputStream out = new FileOutputStream(new File(images, "Anna Bell.png"))) {
            // A 7 by 7 PNG named after the artist, which the local server hands out as that
            // artist's image.
            Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LastFmServer server = LastFmServer.start(images);
        // Set before the artist screen opens, so the first lookup already goes to the local
        // server.
        System.setProperty("lastfm.url", server.getBaseUrl());
        try {
            ArtistActivity artist = openArtist("Anna Bell");
            assertEquals("Anna Bell", artist.tvArtistTitle.getText().toString());
            assertEquals(4, titles(artist.recyclerView).size());
            assertFalse(showsPlaceholder(artist));
            String url = AppDataStore.getInstance().getArtistImage("Anna Bell");
        // The cached URL points at the local server, with the space in the name encoded as either
        // %20 or +.
        assertTrue(url, url.matches("http://127.0.0.1:\\d+/images/Anna(%20|\\+)Bell.png"));
            idle(0);
            // Opening the same artist again uses the cached URL, so the server still counts a
            // single request.
            openArtist("Anna Bell");
            assertEquals(1, server.getRequestCount());

            artist = openArtist("Ben Carter");
            // An artist the server has no image for caches the empty string, which shows the
            // placeholder and still counts as the second request.
            assertEquals("", AppDataStore.getInstance().getArtistImage("Ben Carter"));
            assertTrue(showsPlaceholder(artist));
            assertEquals(2, server.getRequestCount());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void aFailedLastFmRequestIsNotCached() throws Exception {
        LastFmServer server = LastFmServer.start(tmp.newFolder("images"));
        // Starting then stopping the server leaves a base URL where nothing listens, so the
        // request fails.
        server.stop();
        System.setProperty("lastfm.url", server.getBaseUrl());
        openArtist("Ben Carter");
        // null means nothing was stored, unlike the empty string kept for an artist that simply
        // has no image.
        assertNull(AppDataStore.getInstance().getArtistImage("Ben Carter"));
    }

    @Test
    public void aShortOrEmptyLastFmImageListGivesItsLargestImageOrNone() {
        Gson gson = new Gson();
        ArtistResponse shortList = gson.fromJson("{\"artist\":{\"image\":[{\"#text\":\"s\"},{\"#text\":\"m\"}]}}", ArtistResponse.class);
        // With only the entries "s" and "m", the best image is "m".
        assertEquals("m", shortList.getArtist().getBestImage().getText());
        // An empty image list gives null instead of throwing.
        assertNull(gson.fromJson("{\"artist\":{\"image\":[]}}", ArtistResponse.class).getArtist().getBestImage());
    }

    @Test
    public void setAsRingtoneAsksForWriteSettingsThenApplies() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED denies writing system settings, so setting a ringtone must first ask for
        // that permission.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        AlbumActivity album = openAlbum("First Light");
        popup(album.recyclerView, "Second Wind", "Set as ringtone");
        ShadowActivity.IntentForResult request = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        // While the permission is denied, the default ringtone stays unset.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(album, RingtoneManager.TYPE_RINGTONE));

        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Result code 0 is RESULT_CANCELED, so the ringtone is applied because the permission is
        // now allowed, not because of the result code.
        shadowOf(album).receiveResult(request.intent, 0, null);
        // The media-store id is found by title to build the expected content URI.
        long id = AlbumSongsLoader.querySongs("title = ?", new String[]{"Second Wind"}).get(0).getId();
        assertEquals("content://media/external/audio/media/" + id,
                RingtoneManager.getActualDefaultRingtoneUri(album, RingtoneManager.TYPE_RINGTONE).toString());
    }
}
