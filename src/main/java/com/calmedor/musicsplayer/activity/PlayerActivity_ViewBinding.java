/*
 * Binds PlayerActivity's song views, queue list and three transport buttons by id, and wires each
 * button to its handler through a debouncing click listener. unbind clears this class's fields,
 * detaches the three listeners and then lets the toolbar binding clear its own field. Each
 * clickable view gets its own field, so unbind detaches exactly those listeners. A second unbind
 * throws.
 */
package com.calmedor.musicsplayer.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmedor.musicsplayer.widget.CustomProgressBar;
import com.mend.onca.alex.music.player.free.R;

public class PlayerActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PlayerActivity target;

  /**
   * Kept only so unbind can remove its listener; the same holds for previous and next.
   */
  private View viewBtnPlayPause;

  private View viewBtnPrevious;

  private View viewBtnNext;

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    // The toolbar is bound first, by the superclass.
    super(target, source);

    this.target = target;

    View view;
    target.ivSongArt = Utils.findRequiredViewAsType(source, R.id.iv_song_art, "field 'ivSongArt'", ImageView.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.tvSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_song_artist, "field 'tvSongArtist'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", CustomProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // btn_play_pause is both a field and a click target, so it is found as a View, cast, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onBtnPlayPauseClicked'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", ImageButton.class);
    viewBtnPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPlayPauseClicked();
      }
    });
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
    PlayerActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSongArt = null;
    target.tvSongTitle = null;
    target.tvSongArtist = null;
    target.seekBar = null;
    target.recyclerView = null;
    target.btnPlayPause = null;

    // Each listener captures target, so removing it cuts the views' path back to the activity.
    viewBtnPlayPause.setOnClickListener(null);
    viewBtnPlayPause = null;
    viewBtnPrevious.setOnClickListener(null);
    viewBtnPrevious = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    // The toolbar binding is cleared last, after this class's fields.
    super.unbind();
  }
}
