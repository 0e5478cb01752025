/*
 * Connects an ArtistActivity to the views of its inflated layout and wires up its click handlers,
 * as a ButterKnife-generated binding. The constructor first runs the superclass binding. It then
 * finds each required view by id, casts it to the field's type and stores it on the activity.
 * Views that get click listeners are also kept in this object's own fields. unbind reverses this:
 * it nulls the activity's fields, detaches every listener it set, then lets the superclass clear
 * its part, and it can run only once.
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
import butterknife.internal.Utils;

import com.calmedor.musicsplayer.widget.CustomProgressBar;
import com.mend.onca.alex.music.player.free.R;

public class ArtistActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private ArtistActivity target;

  private View viewBottomPlayer;

  private View viewSongName;

  private View viewSongArtist;

  private View viewBtnPlayPause;

  private View viewSongThumb;

  private View viewBtnPrevious;

  private View viewBtnNext;

  @UiThread
  public ArtistActivity_ViewBinding(final ArtistActivity target, View source) {
    // The superclass binding runs first, so inherited fields are set before this activity's own
    // ones.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from the layout or the view has
    // another type; the quoted text names the field in that error.
    target.mArtistArt = Utils.findRequiredViewAsType(source, R.id.iv_artist_art, "field 'mArtistArt'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvArtistTitle = Utils.findRequiredViewAsType(source, R.id.tv_artist_title, "field 'tvArtistTitle'", TextView.class);
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);
    // A view that is both a field and a click target is found once and then cast, so the stored
    // field and the listener share the same View object.
    view = Utils.findRequiredView(source, R.id.bottom_player, "field 'bottomPlayer' and method 'onBottomPlayerClick'");
    target.bottomPlayer = Utils.castView(view, R.id.bottom_player, "field 'bottomPlayer'", RelativeLayout.class);
    viewBottomPlayer = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // debounced, so rapid repeat taps do not each call the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomPlayerClick();
      }
    });
    // The song title, artist and thumbnail all route to onBottomPlayerClick like the container
    // itself, so a tap anywhere on the mini player has the same effect.
    view = Utils.findRequiredView(source, R.id.song_name, "field 'songName' and method 'onBottomPlayerClick'");
    target.songName = Utils.castView(view, R.id.song_name, "field 'songName'", TextView.class);
    viewSongName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomPlayerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.song_artist, "field 'songArtist' and method 'onBottomPlayerClick'");
    target.songArtist = Utils.castView(view, R.id.song_artist, "field 'songArtist'", TextView.class);
    viewSongArtist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomPlayerClick();
      }
    });
    // Play/pause is the only bottom-player view with its own handler.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onBtnPlayPauseClicked'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", ImageButton.class);
    viewBtnPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPlayPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_song_thumb, "field 'songThumb' and method 'onBottomPlayerClick'");
    target.songThumb = Utils.castView(view, R.id.img_song_thumb, "field 'songThumb'", ImageView.class);
    viewSongThumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomPlayerClick();
      }
    });
    // The progress bar is bound only as a field and gets no listener.
    target.seekBarBottom = Utils.findRequiredViewAsType(source, R.id.seek_bar_button, "field 'seekBarBottom'", CustomProgressBar.class);
    // Previous and next have no activity field; the View is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onBtnPreviousClicked'");
    viewBtnPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onBtnNextClicked'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArtistActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds the views, and any code that dereferences these
    // fields gets a NullPointerException.
    target.mArtistArt = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.progressBar = null;
    target.tvArtistTitle = null;
    target.ivBlurBg = null;
    target.bottomPlayer = null;
    target.songName = null;
    target.songArtist = null;
    target.btnPlayPause = null;
    target.songThumb = null;
    target.seekBarBottom = null;

    // Each listener is an anonymous class that captures the activity, so detaching them stops the
    // views from referencing it.
    viewBottomPlayer.setOnClickListener(null);
    viewBottomPlayer = null;
    viewSongName.setOnClickListener(null);
    viewSongName = null;
    viewSongArtist.setOnClickListener(null);
    viewSongArtist = null;
    viewBtnPlayPause.setOnClickListener(null);
    viewBtnPlayPause = null;
    viewSongThumb.setOnClickListener(null);
    viewSongThumb = null;
    viewBtnPrevious.setOnClickListener(null);
    viewBtnPrevious = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    // Superclass fields are cleared last, after this class's own.
    super.unbind();
  }
}
