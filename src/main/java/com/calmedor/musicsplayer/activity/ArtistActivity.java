/*
 * Shows one artist's songs below a circular artist image and a blurred backdrop, both loaded from
 * the URL that ArtistImageFetcher returns. The songs come from AlbumSongsLoader, filtered on the
 * media store ARTIST column with the name passed in by start. The screen keeps no playback state
 * of its own. onCreate asks PlayerService for its state, and the event ids listed in getEventIds
 * arrive in dispatchEvent, which updates the adapter's playing row and the bottom player. Tapping
 * a song makes the displayed list the queue. LIBRARY_CHANGED queries the songs again.
 */
package com.calmedor.musicsplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calmedor.musicsplayer.fragment.SongPopupFragment;
import com.calmedor.musicsplayer.lastfm.ArtistImageFetcher;
import com.calmedor.musicsplayer.model.SongDetail;
import com.calmedor.musicsplayer.service.PlayerService;
import com.calmedor.musicsplayer.util.AlbumSongsLoader;
import com.calmedor.musicsplayer.util.BitmapUtils;
import com.calmedor.musicsplayer.util.PlayerEvents;
import com.calmedor.musicsplayer.widget.CustomProgressBar;
import com.calmedor.musicsplayer.widget.SongInAlbumAdapter;
import com.mend.onca.alex.music.player.free.R;

import java.util.List;

/**
 * One artist's songs under the artist's Last.fm image, with the mini player.
 */
public class ArtistActivity extends ToolbarActivity
        implements AlbumSongsLoader.SongsLoadedListener, SongInAlbumAdapter.SongClickListener, SongInAlbumAdapter.SongLongClickListener {
    /**
     * Intent extra key for the artist name; start writes it and onCreate reads it.
     */
    private static final String EXTRA_ARTIST = "extra_artist";

    @BindView(R.id.iv_artist_art)
    ImageView mArtistArt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_artist_title)
    TextView tvArtistTitle;
    @BindView(R.id.iv_blur_bg)
    ImageView ivBlurBg;
    @BindView(R.id.bottom_player)
    RelativeLayout bottomPlayer;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.song_artist)
    TextView songArtist;
    @BindView(R.id.btn_play_pause)
    ImageButton btnPlayPause;
    @BindView(R.id.img_song_thumb)
    ImageView songThumb;
    @BindView(R.id.seek_bar_button)
    CustomProgressBar seekBarBottom;

    /**
     * Artist name from the intent, used both as the heading and as the single bound argument of
     * the song query.
     */
    private String artist;
    private final SongInAlbumAdapter adapter = new SongInAlbumAdapter();
    /**
     * Song query still running, kept so onDestroy can cancel it; null once results have arrived.
     */
    private AsyncTask loadTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);
        artist = getIntent().getStringExtra(EXTRA_ARTIST);
        // Empties the toolbar title because the name is shown in tvArtistTitle instead.
        setTitle("");
        tvArtistTitle.setText(artist);

        adapter.setSongClickListener(this);
        adapter.setSongLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The image lookup runs alongside the song load, and its answer may arrive after the
        // screen has closed.
        ArtistImageFetcher.fetchArtistImage(artist, new ArtistImageFetcher.ImageUrlCallback() {
            @Override
            public void onImageUrl(final String url) {
                // The request's answer comes on a network thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Glide refuses to start a load for a destroyed activity, so a late answer
                        // is dropped.
                        if (!isDestroyed()) showArtistImage(url);
                    }
                });
            }
        });
        // Nothing fills the bottom player or marks the playing row until an event arrives; this
        // asks the service for its current state so the PLAYER_STATE branch can do that.
        PlayerService.requestPlayerState();
        loadSongs();
    }

    /** An empty url keeps the placeholders. */
    private void showArtistImage(String url) {
        // Foreground image is circle-cropped, and the circle placeholder is shown while it loads
        // and if it fails.
        Glide.with(this).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.default_album_circle)
                        .error(R.drawable.default_album_circle))
                .into(mArtistArt);
        // Loaded as a Bitmap rather than into the view so BitmapUtils.blur can process it, with
        // radius 50, before ivBlurBg shows it.
        Glide.with(this).asBitmap().load(url)
                .apply(RequestOptions.centerCropTransform().error(R.drawable.default_album_blur))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivBlurBg.setImageBitmap(BitmapUtils.blur(resource, 50, true));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // An unfinished song load is cancelled when the screen closes.
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }

    /**
     * Shows the spinner and queries songs whose ARTIST equals the name exactly; the name goes in
     * as a bound ? argument, not into the selection text. LIBRARY_CHANGED also calls this.
     */
    private void loadSongs() {
        progressBar.setVisibility(View.VISIBLE);
        loadTask = new AlbumSongsLoader(MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artist}, this).execute();
    }

    @Override
    public void onSongsLoaded(@NonNull List<SongDetail> songs) {
        // Cleared so onDestroy finds nothing left to cancel.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setSongs(songs);
        // An empty result hides the list and shows tvEmpty instead.
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int[] getEventIds() {
        return new int[]{PlayerEvents.PROGRESS_CHANGED, PlayerEvents.SONG_STARTED, PlayerEvents.SONG_PAUSED,
                PlayerEvents.PLAYBACK_ENDED, PlayerEvents.PLAYBACK_STOPPED, PlayerEvents.SONG_DELETED,
                PlayerEvents.LIBRARY_CHANGED, PlayerEvents.PLAYER_STATE};
    }

    @Override
    protected void dispatchEvent(int eventId, Object... args) {
        // && binds tighter than ||, so the null check applies only to PLAYER_STATE; a PLAYER_STATE
        // whose args[0] is null matches no branch and is ignored.
        if (eventId == PlayerEvents.SONG_STARTED || eventId == PlayerEvents.PLAYER_STATE && args[0] != null) {
            // SONG_STARTED carries the song at index 0; PLAYER_STATE carries it at index 1, the
            // playing flag at 2 and the position at 5.
            SongDetail song = (SongDetail) args[eventId == PlayerEvents.SONG_STARTED ? 0 : 1];
            // SONG_STARTED always counts as playing, and short-circuiting means args[2] is never
            // read for it.
            boolean playing = eventId == PlayerEvents.SONG_STARTED || (Boolean) args[2];
            adapter.setPlayingSong(song);
            adapter.setPlaying(playing);
            btnPlayPause.setSelected(playing);
            seekBarBottom.setMax((int) song.getDuration());
            // Only PLAYER_STATE carries a position; after SONG_STARTED the bar keeps its old value
            // until the next PROGRESS_CHANGED.
            if (eventId == PlayerEvents.PLAYER_STATE) seekBarBottom.setProgress((Integer) args[5]);
            // No branch hides the bottom player again once a song has been shown.
            bottomPlayer.setVisibility(View.VISIBLE);
            Glide.with(this).load(song.getAlbumArt())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.player_default_song_cover1)
                            .error(R.drawable.player_default_song_cover1))
                    .into(songThumb);
            songName.setText(song.getTitle());
            songArtist.setText(song.getArtist());
        } else if (eventId == PlayerEvents.PROGRESS_CHANGED) {
            seekBarBottom.setProgress((Integer) args[0]);
        } else if (eventId == PlayerEvents.SONG_PAUSED || eventId == PlayerEvents.PLAYBACK_ENDED
                || eventId == PlayerEvents.PLAYBACK_STOPPED) {
            // Pause, end and stop only clear the playing marks; the song and the bottom player
            // stay on screen.
            adapter.setPlaying(false);
            btnPlayPause.setSelected(false);
        } else if (eventId == PlayerEvents.SONG_DELETED) {
            // A deleted song is dropped from this list without querying again.
            adapter.removeSong((SongDetail) args[0]);
        } else if (eventId == PlayerEvents.LIBRARY_CHANGED) {
            loadSongs();
        }
    }

    @Override
    public void onSongClick(View v, SongDetail songDetail) {
        // The whole displayed list becomes the queue, and the tapped song becomes current before
        // play is called.
        PlayerService.setQueue(adapter.getSongs());
        PlayerService.setCurrentSong(songDetail);
        PlayerService.play();
    }

    @Override
    public void showSongPopup(View view, SongDetail songDetail) {
        // Hides menu items that don't apply to a library list; the song that is playing also loses
        // add-to-queue and delete.
        SongPopupFragment popupFragment = new SongPopupFragment();
        popupFragment.hideMenuItem(R.id.action_remove_from_queue);
        popupFragment.hideMenuItem(R.id.action_remove_from_playlist);
        popupFragment.hideMenuItem(R.id.action_set_ringtone);
        if (songDetail.equals(adapter.getPlayingSong())) {
            popupFragment.hideMenuItem(R.id.action_add_to_queue);
            popupFragment.hideMenuItem(R.id.action_delete);
        }
        popupFragment.setSong(songDetail);
        popupFragment.show(getSupportFragmentManager());
    }

    @Override
    public boolean onSongLongClick(View v, SongDetail songDetail) {
        showSongPopup(v, songDetail);
        return true;
    }

    /**
     * Opens the screen for the given artist name, which becomes the song filter.
     */
    public static void start(@NonNull Context context, String artist) {
        context.startActivity(new Intent(context, ArtistActivity.class).putExtra(EXTRA_ARTIST, artist));
    }

    @OnClick
    void onBottomPlayerClick() {
        PlayerActivity.start(this);
    }

    /**
     * The transport controls only forward to PlayerService; btnPlayPause changes its look only
     * when the resulting events come back through dispatchEvent.
     */
    @OnClick
    void onBtnPlayPauseClicked() {
        PlayerService.togglePlayPause();
    }

    @OnClick
    void onBtnPreviousClicked() {
        PlayerService.previous();
    }

    @OnClick
    void onBtnNextClicked() {
        PlayerService.next();
    }
}
