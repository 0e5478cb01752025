/*
 * Plays the sample songs from the main screen and checks the mini player, the queue, the sleep
 * timer and the player screen as playback moves on. setUp registers a PlayerEvents listener for
 * SONG_STARTED that records each event's second argument in resumed, so a test can tell fresh
 * starts from resumes. Time moves only through idle, which also moves playback forward.
 */
package com.calmedor.musicsplayer.activity;

import static com.calmedor.musicsplayer.Fixture.*;
import static org.junit.Assert.*;

import android.view.View;

import com.calmedor.musicsplayer.util.PlayerEvents;
import com.calmedor.musicsplayer.util.TPreference;
import com.mend.onca.alex.music.player.free.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity main;
    /**
     * One entry per SONG_STARTED event; the asserted order shows false for a song started fresh
     * and true for one resumed after a pause.
     */
    private final List<Object> resumed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        library(tmp);
        main = startMain();
        PlayerEvents.addListener(new PlayerEvents.Listener() {
            @Override
            public void onEvent(int eventId, Object... args) {
                resumed.add(args[1]);
            }
        }, PlayerEvents.SONG_STARTED);
    }

    private void tap(int id) {
        // Clicks a view of the main screen, then runs the main-thread work the click queued.
        main.findViewById(id).performClick();
        idle(0);
    }

    @Test
    public void aTappedSongPlaysAndTheButtonsMoveThroughTheQueue() {
        row(tab(main, 0), "Morning Song").performClick();
        idle(0);
        assertEquals("Morning Song", main.songName.getText().toString());
        assertTrue(main.btnPlayPause.isSelected());
        tap(R.id.btnNext);
        assertEquals("Second Wind", main.songName.getText().toString());
        tap(R.id.btnPrevious);
        assertEquals("Morning Song", main.songName.getText().toString());
        tap(R.id.btnPlayPause);
        assertFalse(main.btnPlayPause.isSelected());
        // While paused, 1.5 seconds pass without the position reaching one second.
        idle(1500);
        assertEquals(0, main.seekBarBottom.getProgress() / 1000);
        tap(R.id.btnPlayPause);
        assertTrue(main.btnPlayPause.isSelected());
        // Tap, Next and Previous each start a song; the second play tap only resumes.
        assertEquals(Arrays.asList(false, false, false, true), resumed);
        idle(1000);
        // After a second of playing, the position reaches one second.
        assertEquals(1, main.seekBarBottom.getProgress() / 1000);
    }

    @Test
    public void theNextSongFollowsAndTheQueueEndHidesTheMiniPlayerEvenAfterTheLastSongIsDeleted() {
        row(tab(main, 0), "Two Lanes").performClick();
        // Within five seconds Two Lanes ends and Two Steps, the next title, plays.
        idle(5000);
        assertEquals("Two Steps", main.songName.getText().toString());
        assertEquals(View.VISIBLE, main.bottomPlayer.getVisibility());
        idle(2000);
        // Two more seconds finish the last song of the queue, which hides the mini player.
        assertEquals(View.GONE, main.bottomPlayer.getVisibility());
        popup(tab(main, 0), "Two Steps", "Delete");
        // Deleting that finished last song leaves the mini player hidden.
        assertEquals(View.GONE, main.bottomPlayer.getVisibility());
        assertEquals(4, titles(tab(main, 0)).size());
    }

    @Test
    public void aPassedSleepTimerStopsPlaybackAndClearsItself() {
        row(tab(main, 0), "Harbour Lights").performClick();
        idle(0);
        // A stop time already past stops playback within a second and resets the preference to -1.
        TPreference.putLong("timer_stop_time", Calendar.getInstance().getTimeInMillis() - 1000);
        idle(1000);
        assertFalse(main.btnPlayPause.isSelected());
        assertEquals(-1, TPreference.getLong("timer_stop_time", -1));
    }

    @Test
    public void thePlayerScreenShowsTheSongAndItsQueuePopupRemoves() throws Exception {
        row(tab(main, 0), "Harbour Lights").performClick();
        idle(0);
        tap(R.id.bottomPlayer);
        PlayerActivity player = next(main);
        assertEquals("Harbour Lights", player.tvSongTitle.getText().toString());
        // Tapping a song on the Songs tab queues all five samples.
        assertEquals(5, titles(player.recyclerView).size());
        popup(player.recyclerView, "Second Wind", "Remove from queue");
        assertEquals(Arrays.asList("Harbour Lights", "Morning Song", "Two Lanes", "Two Steps"), titles(player.recyclerView));
        tap(R.id.btnNext);
        // Next follows the queue as edited, skipping the removed Second Wind.
        assertEquals("Morning Song", player.tvSongTitle.getText().toString());
    }
}
