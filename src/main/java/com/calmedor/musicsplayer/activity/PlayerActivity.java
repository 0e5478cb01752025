/*
 * Now-playing screen with the current song's art, title, artist, progress bar and transport
 * buttons, above the queue. It holds no playback state. onCreate asks PlayerService for the state,
 * and dispatchEvent fills the screen from PLAYER_STATE, which carries the queue, the song, the
 * playing flag and the position. It updates the song on SONG_STARTED and the bar on
 * PROGRESS_CHANGED, and clears the playing marks for the other ids. Tapping a queue row changes
 * the current song and leaves the queue as it is.
 */
package com.calmedor.musicsplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calmedor.musicsplayer.fragment.SongPopupFragment;
import com.calmedor.musicsplayer.model.SongDetail;
import com.calmedor.musicsplayer.service.PlayerService;
import com.calmedor.musicsplayer.util.PlayerEvents;
import com.calmedor.musicsplayer.widget.CustomProgressBar;
import com.calmedor.musicsplayer.widget.SongInAlbumAdapter;
import com.mend.onca.alex.music.player.free.R;

import java.util.List;

/**
 * Now playing: the current song with its controls, and the queue.
 */
public class PlayerActivity extends ToolbarActivity implements SongInAlbumAdapter.SongClickListener {

    @BindView(R.id.iv_song_art)
    ImageView ivSongArt;
    @BindView(R.id.tv_song_title)
    TextView tvSongTitle;
    @BindView(R.id.tv_song_artist)
    TextView tvSongArtist;
    @BindView(R.id.seek_bar)
    CustomProgressBar seekBar;
    @BindView(R.id.btn_play_pause)
    ImageButton btnPlayPause;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the queue as last delivered by PLAYER_STATE; SONG_STARTED does not refresh it.
     */
    private final SongInAlbumAdapter adapter = new SongInAlbumAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setTitle(R.string.now_playing);
        adapter.setSongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Until an event arrives nothing fills the views, so this asks for the current state right
        // away.
        PlayerService.requestPlayerState();
    }

    @Override
    protected int[] getEventIds() {
        return new int[]{PlayerEvents.PROGRESS_CHANGED, PlayerEvents.SONG_STARTED, PlayerEvents.SONG_PAUSED,
                PlayerEvents.PLAYBACK_ENDED, PlayerEvents.PLAYBACK_STOPPED, PlayerEvents.PLAYER_STATE};
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchEvent(int eventId, Object... args) {
        if (eventId == PlayerEvents.SONG_STARTED) {
            showSong((SongDetail) args[0], true);
        } else if (eventId == PlayerEvents.PLAYER_STATE && args[0] != null) {
            // Unchecked cast of args[0] to the queue list, which the annotation on this method
            // allows.
            adapter.setSongs((List<SongDetail>) args[0]);
            // Song at index 1, playing flag at 2, position at 5; indices 3 and 4 are not read
            // here.
            showSong((SongDetail) args[1], (Boolean) args[2]);
            seekBar.setProgress((Integer) args[5]);
        } else if (eventId == PlayerEvents.PROGRESS_CHANGED) {
            seekBar.setProgress((Integer) args[0]);
        } else if (eventId != PlayerEvents.PLAYER_STATE) {
            adapter.setPlaying(false);
            btnPlayPause.setSelected(false);
        }
    }

    /**
     * Shared by SONG_STARTED and PLAYER_STATE; it leaves the progress alone, because only
     * PLAYER_STATE carries a position.
     */
    private void showSong(SongDetail song, boolean playing) {
        Glide.with(this).load(song.getAlbumArt())
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.player_default_song_cover1)
                        .error(R.drawable.player_default_song_cover1))
                .into(ivSongArt);
        tvSongTitle.setText(song.getTitle());
        tvSongArtist.setText(song.getArtist());
        seekBar.setMax((int) song.getDuration());
        btnPlayPause.setSelected(playing);
        adapter.setPlayingSong(song);
        adapter.setPlaying(playing);
    }

    @Override
    public void onSongClick(View v, SongDetail songDetail) {
        // Only the current song moves to the tapped row; the queue stays as it is.
        PlayerService.setCurrentSong(songDetail);
        PlayerService.play();
    }

    /** Queue rows: removal from the queue, and the favourites. */
    @Override
    public void showSongPopup(View view, SongDetail songDetail) {
        // Queue rows offer removal from the queue, but not adding, deleting or setting as
        // ringtone.
        SongPopupFragment popupFragment = new SongPopupFragment();
        popupFragment.hideMenuItem(R.id.action_add_to_queue);
        popupFragment.hideMenuItem(R.id.action_remove_from_playlist);
        popupFragment.hideMenuItem(R.id.action_set_ringtone);
        popupFragment.hideMenuItem(R.id.action_delete);
        // The song that is playing cannot be removed from the queue through this menu.
        if (songDetail.equals(adapter.getPlayingSong())) {
            popupFragment.hideMenuItem(R.id.action_remove_from_queue);
        }
        popupFragment.setSong(songDetail);
        popupFragment.show(getSupportFragmentManager());
    }

    /**
     * Starts with no extras, because every view is filled from player events.
     */
    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, PlayerActivity.class));
    }

    @OnClick
    void onBtnPreviousClicked() {
        PlayerService.previous();
    }

    @OnClick
    void onBtnPlayPauseClicked() {
        PlayerService.togglePlayPause();
    }

    @OnClick
    void onBtnNextClicked() {
        PlayerService.next();
    }
}
