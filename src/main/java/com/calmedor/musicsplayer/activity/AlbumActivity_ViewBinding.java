/*
 * Binds AlbumActivity's views from the inflated layout and wires their clicks with ButterKnife's
 * internal helpers. The constructor looks up each view by id, assigns it to the activity's field
 * and keeps its own reference to each clicked view. Those references let unbind detach the
 * listeners. The bottom bar, title, artist and thumbnail all route to onBottomPlayerClick. unbind
 * may run once: it clears fields and listeners, then calls the parent binding.
 */
package com.calmedor.musicsplayer.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.calmedor.musicsplayer.widget.CustomProgressBar;
import com.mend.onca.alex.music.player.free.R;

public class AlbumActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Activity being bound; it is null after unbind, which is how a second unbind is detected.
     */
    private AlbumActivity target;

    /**
     * Views that carry click listeners, held so unbind can remove each one; previous and next
     * exist only here, not as activity fields.
     */
    private View bottomPlayerView;
    private View songNameView;
    private View songArtistView;
    private View playPauseView;
    private View songThumbView;
    private View previousView;
    private View nextView;

    @UiThread
    public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
        // The parent binding runs first, for the ToolbarActivity part.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // description string names the field in that error.
        target.mAlbumArt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_album_art, "field 'mAlbumArt'", ImageView.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvAlbumTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.ivBlurBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);

        View view;
        // Two steps: find the view once, cast it for the field, and keep the raw view so the
        // listener can be attached and later removed.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.bottom_player, "field 'bottomPlayer' and method 'onBottomPlayerClick'");
        target.bottomPlayer = butterknife.internal.Utils.castView(view, R.id.bottom_player, "field 'bottomPlayer'", RelativeLayout.class);
        bottomPlayerView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
        // double tap acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBottomPlayerClick();
            }
        });

        // Title, artist and thumbnail share the bottom bar's handler, so tapping the text or the
        // art also opens the player.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.song_name, "field 'songName' and method 'onBottomPlayerClick'");
        target.songName = butterknife.internal.Utils.castView(view, R.id.song_name, "field 'songName'", TextView.class);
        songNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBottomPlayerClick();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.song_artist, "field 'songArtist' and method 'onBottomPlayerClick'");
        target.songArtist = butterknife.internal.Utils.castView(view, R.id.song_artist, "field 'songArtist'", TextView.class);
        songArtistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBottomPlayerClick();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onBtnPlayPauseClicked'");
        target.btnPlayPause = butterknife.internal.Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", ImageButton.class);
        playPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnPlayPauseClicked();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.img_song_thumb, "field 'songThumb' and method 'onBottomPlayerClick'");
        target.songThumb = butterknife.internal.Utils.castView(view, R.id.img_song_thumb, "field 'songThumb'", ImageView.class);
        songThumbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBottomPlayerClick();
            }
        });

        // No listener here; the activity sets the progress bar's touch handling itself.
        target.seekBarBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.seek_bar_button, "field 'seekBarBottom'", CustomProgressBar.class);

        // Previous and next have no field: only their click handlers are bound.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_previous, "method 'onBtnPreviousClicked'");
        previousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnPreviousClicked();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_next, "method 'onBtnNextClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnNextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AlbumActivity target = this.target;
        // A second call throws because target was already nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAlbumArt = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.tvAlbumTitle = null;
        target.progressBar = null;
        target.ivBlurBg = null;
        target.bottomPlayer = null;
        target.songName = null;
        target.songArtist = null;
        target.btnPlayPause = null;
        target.songThumb = null;
        target.seekBarBottom = null;

        // Listeners are removed through the stored views, since the activity fields were nulled
        // just above.
        bottomPlayerView.setOnClickListener(null);
        bottomPlayerView = null;
        songNameView.setOnClickListener(null);
        songNameView = null;
        songArtistView.setOnClickListener(null);
        songArtistView = null;
        playPauseView.setOnClickListener(null);
        playPauseView = null;
        songThumbView.setOnClickListener(null);
        songThumbView = null;
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        // The parent unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
