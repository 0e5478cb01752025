/*
 * Shows the songs of one album received through the launching intent. The screen has a circular
 * cover, a blurred backdrop made from the same art, a search filter over the list and a bottom
 * mini player. Songs load on a background loader that starts in onStart and is cancelled in
 * onStop. onSongsLoaded fills the adapter and toggles the empty view and the search item. Player
 * events reach dispatchEvent, which keeps the adapter's playing marker, the play button and the
 * progress bar in step. A tap queues the adapter's songs, and a long tap opens a song popup.
 */
package com.calmedor.musicsplayer.activity;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import com.calmedor.musicsplayer.util.AlbumSongsLoader;
import com.calmedor.musicsplayer.util.AppDataStore;
import com.calmedor.musicsplayer.util.BitmapUtils;
import com.calmedor.musicsplayer.util.PlayerEvents;
import com.calmedor.musicsplayer.util.ToastUtils;
import com.calmedor.musicsplayer.fragment.SongPopupFragment;
import com.calmedor.musicsplayer.model.Album;
import com.calmedor.musicsplayer.model.SongDetail;
import com.calmedor.musicsplayer.service.PlayerService;
import com.calmedor.musicsplayer.widget.CustomProgressBar;
import com.calmedor.musicsplayer.widget.SongInAlbumAdapter;
import com.mend.onca.alex.music.player.free.R;
import com.nvp.util.DisplayUtils;

import java.util.List;

public class AlbumActivity extends ToolbarActivity
        implements AlbumSongsLoader.SongsLoadedListener, SongInAlbumAdapter.SongClickListener, SongInAlbumAdapter.SongLongClickListener {
    /**
     * Intent key under which start() stores the Album parcel and from which onCreate reads it
     * back.
     */
    private static final String EXTRA_ALBUM = "extra_album";

    @BindView(R.id.iv_album_art)
    ImageView mAlbumArt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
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

    private Album album;
    private SongInAlbumAdapter adapter;

    /**
     * Running song loader, or null once it has delivered or been cancelled; it is kept so a new
     * load or onStop can cancel it.
     */
    private AsyncTask loadTask;
    /**
     * Search action, null until the options menu is built; refreshEmptyState checks for null
     * before toggling it.
     */
    private MenuItem searchMenuItem;

    /**
     * Song URI waiting to become the ringtone; it is held across the trip to the write-settings
     * screen and cleared once applied, so it is applied once.
     */
    private Uri ringtoneUri;
    // When false, the next onStart skips reloading the album songs once
    private boolean autoLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album);

        // The album extra is required: without it this is null and the next lines dereference it.
        album = getIntent().getParcelableExtra(EXTRA_ALBUM);
        // The toolbar title is blanked because the album name is shown in tvAlbumTitle instead.
        setTitle("");
        tvAlbumTitle.setText(album.getName());

        // Foreground cover: circle-cropped art, with the default circle drawable both while
        // loading and on error.
        Glide.with(this)
                .load(album.getAlbumArt())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.default_album_circle)
                        .error(R.drawable.default_album_circle))
                .into(mAlbumArt);

        // Second load of the same art, as a bitmap center-cropped to 200 dp, so it can be blurred
        // by hand before it reaches the background view.
        Glide.with(this)
                .asBitmap()
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.default_album_blur)
                        .error(R.drawable.default_album_blur)
                        .override(DisplayUtils.dpToPx(200)))
                .load(album.getAlbumArt())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivBlurBg.setImageBitmap(BitmapUtils.blur(resource, 50, true));
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // A SimpleTarget has no ImageView, so the placeholder is pushed into
                        // ivBlurBg here, unblurred, while the art loads.
                        Bitmap bitmap = null;
                        if (placeholder != null) {
                            if (placeholder instanceof BitmapDrawable) {
                                bitmap = ((BitmapDrawable) placeholder).getBitmap();
                            } else {
                                // Non-bitmap drawables are rasterized at their intrinsic size; one
                                // with no intrinsic size (-1 or 0) is skipped, and the background
                                // is left unchanged.
                                int drawableWidth = placeholder.getIntrinsicWidth();
                                int drawableHeight = placeholder.getIntrinsicHeight();
                                if (drawableWidth > 0 && drawableHeight > 0) {
                                    bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bitmap);
                                    // Bounds must cover the whole canvas, or draw() paints only
                                    // part of it or nothing.
                                    placeholder.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                    placeholder.draw(canvas);
                                }
                            }
                        }
                        if (bitmap != null)
                            ivBlurBg.setImageBitmap(bitmap);
                    }
                });

        adapter = new SongInAlbumAdapter();
        adapter.setSongClickListener(this);
        adapter.setSongLongClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true);

        // The reply is handled in dispatchEvent under PLAYER_STATE, which fills the bottom player
        // and marks the playing row.
        PlayerService.requestPlayerState();

        // The bottom progress bar only displays progress and ignores touches
        seekBarBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Each of these eight ids has its own branch in dispatchEvent below.
     */
    @Override
    protected int[] getEventIds() {
        return new int[]{
                PlayerEvents.PROGRESS_CHANGED,
                PlayerEvents.SONG_STARTED,
                PlayerEvents.SONG_PAUSED,
                PlayerEvents.PLAYBACK_ENDED,
                PlayerEvents.PLAYBACK_STOPPED,
                PlayerEvents.SONG_DELETED,
                PlayerEvents.LIBRARY_CHANGED,
                PlayerEvents.PLAYER_STATE
        };
    }

    /**
     * Argument layout depends on the event: SONG_STARTED carries the song and a Boolean,
     * PROGRESS_CHANGED an int position, SONG_DELETED the song, and PLAYER_STATE the song at index
     * 1, the playing flag at 2 and the position at 5.
     */
    @Override
    protected void dispatchEvent(int eventId, Object... args) {
        super.dispatchEvent(eventId, args);
        if (eventId == PlayerEvents.SONG_STARTED) {
            adapter.setPlayingSong(((SongDetail) args[0]));
            adapter.setPlaying(true);
            SongDetail songDetail = (SongDetail) args[0];
            // The duration is narrowed to int and becomes the bar's maximum; later
            // PROGRESS_CHANGED positions are measured against it.
            seekBarBottom.setMax((int) songDetail.getDuration());

            // The thumbnail is reloaded only when the second argument is false; when it is true
            // the current thumb is kept.
            if (!((Boolean) args[1])) {
                Glide.with(this)
                        .load(songDetail.getAlbumArt())
                        .apply(RequestOptions.circleCropTransform()
                                .placeholder(R.drawable.player_default_song_cover1)
                                .error(R.drawable.player_default_song_cover1))
                        .into(songThumb);
            }
            songName.setText(songDetail.getTitle());
            songArtist.setText(songDetail.getArtist());
            // Selected means playing; the pause and stop branches clear it.
            btnPlayPause.setSelected(true);
        } else if (eventId == PlayerEvents.PROGRESS_CHANGED) {
            int currentPos = (int) args[0];
            seekBarBottom.setProgress(currentPos);
        } else if (eventId == PlayerEvents.SONG_PAUSED) {
            adapter.setPlaying(false);
            btnPlayPause.setSelected(false);
        } else if (eventId == PlayerEvents.PLAYBACK_STOPPED || eventId == PlayerEvents.PLAYBACK_ENDED) {
            // Stopped and ended playback both clear the playing song, so no row stays marked as
            // playing.
            adapter.setPlayingSong(null);
            adapter.setPlaying(false);
            btnPlayPause.setSelected(false);
        } else if (eventId == PlayerEvents.LIBRARY_CHANGED) {
            adapter.setPlayingSong(null);
            adapter.setPlaying(false);
            btnPlayPause.setSelected(false);
            // Forces a reload even if a tap or a popup had just cleared autoLoad; otherwise
            // loadSongs would only reset the flag and skip loading.
            autoLoad = true;
            loadSongs();
        } else if (eventId == PlayerEvents.SONG_DELETED) {
            // The deleted song is removed from the adapter without a reload, and the empty state
            // is re-checked in case the list is now empty.
            adapter.removeSong(((SongDetail) args[0]));
            refreshEmptyState();
        } else if (eventId == PlayerEvents.PLAYER_STATE) {
            // Acts only when the first argument is present and non-null; otherwise the bottom
            // player and the list are left as they are.
            if (args.length > 0 && args[0] != null) {
                SongDetail songDetail = (SongDetail) args[1];
                int currentPos = (int) args[5];
                adapter.setPlayingSong(songDetail);
                adapter.setPlaying(((Boolean) args[2]));
                seekBarBottom.setMax((int) songDetail.getDuration());
                seekBarBottom.setProgress(currentPos);
                updateBottomPlayer(songDetail);
                btnPlayPause.setSelected(((Boolean) args[2]));
            }
        }
    }

    @Override
    public void onStart() {
        // Runs loadSongs on every start; paired with cancelLoad in onStop, at most one loader runs
        // while the screen is visible.
        super.onStart();
        loadSongs();
    }

    @Override
    public void onStop() {
        // Cancels before super so no loader keeps running for a screen that is no longer visible.
        cancelLoad();
        super.onStop();
    }

    @Override
    public void onSongsLoaded(@NonNull List<SongDetail> list) {
        // Clearing loadTask first records that no load is running, so a later cancelLoad does
        // nothing.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setSongs(list);
        refreshEmptyState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // Search is visible only when the album has songs; refreshEmptyState keeps this in step
        // after later loads and deletions.
        searchMenuItem.setVisible(adapter != null && !adapter.isEmpty());

        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_for_songs));
        // MAX_VALUE lets the expanded search view take the full width of the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Each text change filters by the trimmed query and scrolls to the top so the first match
        // is in view; submit returns false and is left to default handling.
        final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.filter(query.trim());
                recyclerView.scrollToPosition(0);
                return true;
            }
        };
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The query listener is attached only while search is open and removed on
                // collapse, so text changes outside a search never filter the list.
                searchView.setOnQueryTextListener(queryTextListener);
                // Opening search starts with a null filter and hides the empty text, the album
                // title and the cover while results are shown.
                adapter.filter(null);
                tvEmpty.setVisibility(View.GONE);
                tvAlbumTitle.setText("");
                mAlbumArt.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchView.setOnQueryTextListener(null);
                // Collapse undoes each expand step: the full list, title and cover come back, then
                // the empty state is re-evaluated against the full list.
                adapter.resetFilter();
                tvAlbumTitle.setText(album.getName());
                mAlbumArt.setVisibility(View.VISIBLE);
                refreshEmptyState();
                return true;
            }
        });

        searchMenuItem.setVisible(adapter != null && !adapter.isEmpty());
        return true;
    }

    @Override
    public void onSongClick(View v, SongDetail songDetail) {
        // Clearing autoLoad makes the next onStart skip one reload; the adapter's songs become the
        // queue, with the tapped song as current.
        autoLoad = false;
        PlayerService.setQueue(adapter.getSongs());
        PlayerService.setCurrentSong(songDetail);
        PlayerService.play();
        // The bottom player is filled at once rather than waiting for SONG_STARTED.
        updateBottomPlayer(songDetail);
        btnPlayPause.setSelected(true);
    }

    @Override
    public void showSongPopup(View view, SongDetail songDetail) {
        // Queue and playlist removal never apply to an album list, so they are always hidden.
        SongPopupFragment popupFragment = new SongPopupFragment();
        popupFragment.hideMenuItem(R.id.action_remove_from_queue);
        popupFragment.hideMenuItem(R.id.action_remove_from_playlist);
        popupFragment.setSong(songDetail);
        // Dismissal clears autoLoad, so the next onStart keeps the list as it is.
        popupFragment.setDismissListener(new SongPopupFragment.PopupDismissListener() {
            @Override
            public void onDismiss() {
                autoLoad = false;
            }
        });

        // For the song that is playing, add-to-queue and delete are hidden as well.
        if (songDetail.equals(adapter.getPlayingSong())) {
            popupFragment.hideMenuItem(R.id.action_add_to_queue);
            popupFragment.hideMenuItem(R.id.action_delete);
        }
        // Only the favorite action that applies is left: add for a non-favorite, remove for a
        // favorite.
        if (AppDataStore.getInstance().isFavorite(songDetail))
            popupFragment.hideMenuItem(R.id.action_add_to_favorites);
        else
            popupFragment.hideMenuItem(R.id.action_remove_from_favorites);
        popupFragment.show(getSupportFragmentManager());
    }

    private void applyRingtone() {
        // Does nothing when no URI is pending, so a settings result without a pending ringtone has
        // no effect.
        if (ringtoneUri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            ToastUtils.show(R.string.msg_change_ringtone_successful);
            ringtoneUri = null;
        }
    }

    /**
     * Makes the song the default ringtone: at once with the write-settings permission, else once
     * the system's write-settings screen returns for request 13.
     */
    public void setRingtone(SongDetail songDetail) {
        ringtoneUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songDetail.getId());
        // Below API 23 the permission is granted at install time, so the ringtone is set at once;
        // from API 23 canWrite decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            applyRingtone();
        } else {
            // The package: URI opens the write-settings page for this app.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName())), 13);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks canWrite rather than resultCode, so the ringtone is set whenever the permission
        // was granted there; if it was not, ringtoneUri stays pending.
        if (requestCode == 13 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
            applyRingtone();
        }
    }

    @Override
    public boolean onSongLongClick(View v, SongDetail songDetail) {
        showSongPopup(v, songDetail);
        // Returning true consumes the long click, so no plain click follows.
        return true;
    }

    private void refreshEmptyState() {
        // Exactly one of the list or the empty text is visible, and search is hidden when there is
        // nothing to search.
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (searchMenuItem != null)
            searchMenuItem.setVisible(!adapter.isEmpty());
    }

    /**
     * cancel(true) may interrupt the loader's thread; the field is cleared either way.
     */
    private void cancelLoad() {
        if (loadTask != null) {
            if (!loadTask.isCancelled())
                loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void loadSongs() {
        // One false value skips one load, e.g. tap a song (false), then onStop and onStart: no
        // reload and the flag becomes true, so the following onStart reloads.
        if (autoLoad) {
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // Cancelling the previous loader first keeps an older result from arriving after the
            // new one starts.
            cancelLoad();
            // The activity itself is the listener that receives onSongsLoaded.
            loadTask = new AlbumSongsLoader(album, this)
                    .execute();
        } else autoLoad = true;
    }

    /**
     * Puts the album under EXTRA_ALBUM, which onCreate requires.
     */
    public static void start(@NonNull Context context, Album album) {
        Intent starter = new Intent(context, AlbumActivity.class);
        starter.putExtra(EXTRA_ALBUM, album);
        context.startActivity(starter);
    }

    public void updateBottomPlayer(SongDetail songDetail){
        Log.d("HNV123", "buttomPlayer: ");
        // Shows the mini player and fills cover, title and artist; the cover loads with the
        // application context, so that request is not tied to the activity's lifecycle.
        bottomPlayer.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext())
                .load(songDetail.getAlbumArt())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.player_default_song_cover1)
                        .error(R.drawable.player_default_song_cover1))
                .into(songThumb);
        songName.setText(songDetail.getTitle());
        songArtist.setText(songDetail.getArtist());
    }

    /**
     * The ids for these click handlers are wired in AlbumActivity_ViewBinding, not in the
     * annotation.
     */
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

    @OnClick
    void onBottomPlayerClick() {
        // Reached from the bottom bar and from its title, artist and thumbnail views.
        PlayerActivity.start(this);
    }


}
