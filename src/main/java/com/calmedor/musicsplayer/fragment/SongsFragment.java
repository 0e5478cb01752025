/*
 * Lists every music track of the media store and turns taps into player commands. load fills the
 * adapter from querySongs and shows the empty state; subclasses change the list by overriding
 * querySongs and getHiddenPopupItem. A tap replaces the player queue with the songs currently
 * shown, filter included, and starts the tapped song. The more button or a long press opens the
 * song popup.
 */
package com.calmedor.musicsplayer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmedor.musicsplayer.model.SongDetail;
import com.calmedor.musicsplayer.service.PlayerService;
import com.calmedor.musicsplayer.util.AlbumSongsLoader;
import com.calmedor.musicsplayer.widget.SongInAlbumAdapter;
import com.mend.onca.alex.music.player.free.R;

import java.util.List;

/**
 * All songs. A tap plays the list shown as the queue; more or a long press opens the popup.
 */
public class SongsFragment extends LibraryFragment
        implements SongInAlbumAdapter.SongClickListener, SongInAlbumAdapter.SongLongClickListener {
    /**
     * Created once per fragment instance; the constructor attaches this fragment as both click
     * listeners.
     */
    final SongInAlbumAdapter adapter = new SongInAlbumAdapter();

    public SongsFragment() {
        adapter.setSongClickListener(this);
        adapter.setSongLongClickListener(this);
    }

    @Override
    RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    void load() {
        adapter.setSongs(querySongs());
        // Checks all songs rather than the filtered ones, so a filter with no hits does not show
        // the empty state.
        showEmpty(adapter.isEmpty());
    }

    List<SongDetail> querySongs() {
        // With a null selection the loader still keeps only music and sorts by title.
        return AlbumSongsLoader.querySongs(null, null);
    }

    @Override
    void filter(String query) {
        adapter.filter(query);
    }

    /** The popup item that does not apply to this list. */
    int getHiddenPopupItem() {
        return R.id.action_remove_from_playlist;
    }

    @Override
    public void onSongClick(View v, SongDetail songDetail) {
        // The queue is the adapter's shown list, so with a filter active only the matching songs
        // are queued. setCurrentSong must follow setQueue because it looks the song up in the new
        // queue.
        PlayerService.setQueue(adapter.getSongs());
        PlayerService.setCurrentSong(songDetail);
        PlayerService.play();
    }

    @Override
    public void showSongPopup(View view, SongDetail songDetail) {
        SongPopupFragment popupFragment = new SongPopupFragment();
        popupFragment.hideMenuItem(R.id.action_remove_from_queue);
        popupFragment.hideMenuItem(R.id.action_set_ringtone);
        popupFragment.hideMenuItem(getHiddenPopupItem());
        // The song the player holds cannot be queued again or deleted from here; songs are
        // compared by media id.
        if (songDetail.equals(PlayerService.getLoadedSong())) {
            popupFragment.hideMenuItem(R.id.action_add_to_queue);
            popupFragment.hideMenuItem(R.id.action_delete);
        }
        // setSong comes after the hide calls and adds its own favourites item to the same set.
        popupFragment.setSong(songDetail);
        popupFragment.show(getFragmentManager());
    }

    @Override
    public boolean onSongLongClick(View v, SongDetail songDetail) {
        showSongPopup(v, songDetail);
        // Returning true consumes the long press.
        return true;
    }
}
