/*
 * Checks the main screen's five tabs against the sample library, and the row popups that change
 * it: favourites, the queue and deletion. Each test starts from Fixture.library, whose sample
 * folder is kept in music so that a deletion can be checked on disk, and from a MainActivity with
 * storage already granted. Rows are found by their visible title, and popup taps a row's more
 * button and then the dialog item with the given text.
 */
package com.calmedor.musicsplayer.activity;

import static com.calmedor.musicsplayer.Fixture.*;
import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.mend.onca.alex.music.player.free.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File music;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        music = library(tmp);
        main = startMain();
    }

    /**
     * The row's second line of text, such as its song count or its artist.
     */
    private String info(RecyclerView list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.tv_info)).getText().toString();
    }

    @Test
    public void eachTabListsItsPartOfTheLibrary() {
        // Tab positions are 0 songs, 1 playlist, 2 folders, 3 albums and 4 artists.
        assertEquals(5, titles(tab(main, 0)).size());
        // The playlist starts empty, so the list shows no rows and the check is on the empty text
        // found through the list's parent.
        assertEquals(View.VISIBLE, ((View) tab(main, 1).getParent()).findViewById(R.id.tv_empty).getVisibility());
        // Folders keep a different order from the alphabetical Albums tab checked at 354.
        assertEquals(Arrays.asList("First Light", "Night Drive", "Low Tide"), titles(tab(main, 2)));
        assertEquals("3 songs", info(tab(main, 2), "First Light"));
        // A single song gives the singular "1 song".
        assertEquals("1 song", info(tab(main, 2), "Night Drive"));
        assertEquals(Arrays.asList("First Light", "Low Tide", "Night Drive"), titles(tab(main, 3)));
        // On the Albums tab the artist and the song count are joined by " · ".
        assertEquals("Anna Bell · 3 songs", info(tab(main, 3), "First Light"));
        assertEquals(Arrays.asList("Anna Bell", "Ben Carter"), titles(tab(main, 4)));
        assertEquals("4 songs", info(tab(main, 4), "Anna Bell"));
    }

    @Test
    public void aFolderTapPlaysItsSongs() {
        // Tapping a folder queues its songs and plays the first; Next then moves to the folder's
        // second song.
        row(tab(main, 2), "First Light").performClick();
        idle(0);
        assertEquals("Morning Song", main.songName.getText().toString());
        main.findViewById(R.id.btnNext).performClick();
        idle(0);
        assertEquals("Second Wind", main.songName.getText().toString());
    }

    @Test
    public void searchFiltersTheCurrentTabUntilTheTabChanges() {
        MenuItem search = main.mToolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        // "two " with a trailing space still matches both titles that start with "Two", so the
        // query's space does not count.
        searchView.setQuery("two ", false);
        assertEquals(Arrays.asList("Two Lanes", "Two Steps"), titles(tab(main, 0)));
        searchView.setQuery("", false);
        assertEquals(5, titles(tab(main, 0)).size());
        // "BELL" matches the four songs by Anna Bell, so the search also looks at the artist and
        // ignores case.
        searchView.setQuery("BELL", false);
        assertEquals(4, titles(tab(main, 0)).size());
        // Changing tab collapses the search and drops the filter from the Songs tab.
        main.mViewPager.setCurrentItem(4);
        assertFalse(search.isActionViewExpanded());
        assertEquals(5, titles(tab(main, 0)).size());
        search.expandActionView();
        searchView.setQuery("ben", false);
        assertEquals(Collections.singletonList("Ben Carter"), titles(tab(main, 4)));
    }

    @Test
    public void favouritesAppearOnThePlaylistTabUntilRemovedFromIt() {
        // "Add to favorites" puts the song on the Playlist tab, and "Remove from playlist" there
        // empties it again.
        popup(tab(main, 0), "Second Wind", "Add to favorites");
        assertEquals(Collections.singletonList("Second Wind"), titles(tab(main, 1)));
        popup(tab(main, 1), "Second Wind", "Remove from playlist");
        assertEquals(Collections.emptyList(), titles(tab(main, 1)));
    }

    @Test
    public void deleteRemovesTheFileItsRowAndTheSongFromAnOpenAlbum() throws Exception {
        row(tab(main, 3), "First Light").performClick();
        AlbumActivity album = next(main);
        popup(album.recyclerView, "Second Wind", "Delete");
        // The sample files sit under artist and album folders, so this is the deleted song's own
        // file.
        assertFalse(new File(music, "Anna Bell/First Light/Second Wind.wav").exists());
        assertEquals(Arrays.asList("Morning Song", "Two Steps"), titles(album.recyclerView));
        // The Songs tab behind the album screen also loses the row, going from five to four.
        assertEquals(4, titles(tab(main, 0)).size());
    }

    @Test
    public void addToQueueWithNothingCurrentShowsTheSongPausedAndAppendsTheNext() throws Exception {
        popup(tab(main, 0), "Morning Song", "Add to queue");
        // With nothing current, queueing a song shows the mini player with that song paused.
        assertEquals(View.VISIBLE, main.bottomPlayer.getVisibility());
        assertEquals("Morning Song", main.songName.getText().toString());
        assertFalse(main.btnPlayPause.isSelected());
        // The second queued song goes after the first; play starts the first, and the player
        // screen lists both in order.
        popup(tab(main, 0), "Harbour Lights", "Add to queue");
        main.findViewById(R.id.btnPlayPause).performClick();
        idle(0);
        assertTrue(main.btnPlayPause.isSelected());
        assertEquals("Morning Song", main.songName.getText().toString());
        main.findViewById(R.id.bottomPlayer).performClick();
        PlayerActivity player = next(main);
        assertEquals(Arrays.asList("Morning Song", "Harbour Lights"), titles(player.recyclerView));
    }

    @Test
    public void thePlayingSongsPopupOffersNeitherAddToQueueNorDelete() {
        row(tab(main, 0), "Morning Song").performClick();
        idle(0);
        // Once Morning Song is current its popup has a single item, so popup finds no "Delete" to
        // tap and the file stays.
        popup(tab(main, 0), "Morning Song", "Delete");
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        assertTrue(new File(music, "Anna Bell/First Light/Morning Song.wav").exists());
        // Deleting a song that is not current still works and leaves the current song in the mini
        // player.
        popup(tab(main, 0), "Second Wind", "Delete");
        assertFalse(new File(music, "Anna Bell/First Light/Second Wind.wav").exists());
        assertEquals("Morning Song", main.songName.getText().toString());
    }
}
