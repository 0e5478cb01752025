/*
 * Connects a MainActivity to its inflated layout. The constructor looks up each required view by
 * id, stores it in the activity's fields and attaches click listeners that call the activity's
 * handlers; unbind undoes all of it. findRequiredView fails when an id is missing, and the
 * description string names the field or method involved. The base binding handles its own fields
 * through super, first in the constructor and last in unbind. A binding may be unbound only once.
 */
package com.calmedor.musicsplayer.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmedor.musicsplayer.widget.CustomProgressBar;
import com.mend.onca.alex.music.player.free.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Drawer entries that all call onNavigationItemSelected. An id added here is wired with no other
   * change, but the layout must contain it, or findRequiredView fails.
   */
  private static final int[] NAV_ITEMS = {R.id.nav_songs, R.id.nav_playlist, R.id.nav_folders, R.id.nav_albums,
      R.id.nav_artists, R.id.nav_rate_app, R.id.nav_more_apps, R.id.nav_share_app, R.id.nav_privacy_policy,
      R.id.nav_timer};

  /**
   * Bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /** Every view given a click listener, so unbind can remove them. */
  private List<View> clickViews = new ArrayList<>();

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding sets its own fields before this class sets its fields.
    super(target, source);

    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.navHeader = Utils.findRequiredViewAsType(source, R.id.navHeader, "field 'navHeader'", ImageView.class);
    target.seekBarBottom = Utils.findRequiredViewAsType(source, R.id.seekBarBottom, "field 'seekBarBottom'", CustomProgressBar.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.songName, "field 'songName'", TextView.class);
    target.songArtist = Utils.findRequiredViewAsType(source, R.id.songArtist, "field 'songArtist'", TextView.class);
    target.songThumb = Utils.findRequiredViewAsType(source, R.id.songThumb, "field 'songThumb'", ImageView.class);
    target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tvTimeRemaining, "field 'tvTimeRemaining'", TextView.class);
    // bottomPlayer is both a field and a click target, so it is found as a plain View and then
    // cast, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.bottomPlayer, "field 'bottomPlayer' and method 'onBottomPlayerClick'");
    target.bottomPlayer = Utils.castView(view, R.id.bottomPlayer, "field 'bottomPlayer'", RelativeLayout.class);
    clickViews.add(view);
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomPlayerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayPause, "field 'btnPlayPause' and method 'onBtnPlayPauseClicked'");
    target.btnPlayPause = Utils.castView(view, R.id.btnPlayPause, "field 'btnPlayPause'", ImageButton.class);
    clickViews.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPlayPauseClicked();
      }
    });
    // Previous and next have no field; only clickViews keeps them, so that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btnPrevious, "method 'onBtnPreviousClicked'");
    clickViews.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onBtnNextClicked'");
    clickViews.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNextClicked();
      }
    });
    // All drawer items share onNavigationItemSelected, which tells them apart by id.
    for (int id : NAV_ITEMS) {
      view = Utils.findRequiredView(source, id, "method 'onNavigationItemSelected'");
      clickViews.add(view);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNavigationItemSelected(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity stops holding on to the views.
    target.mDrawerLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.bottomPlayer = null;
    target.btnPlayPause = null;
    target.navHeader = null;
    target.seekBarBottom = null;
    target.songName = null;
    target.songArtist = null;
    target.songThumb = null;
    target.tvTimeRemaining = null;

    // Each listener refers to target, so removing it cuts the link from the views back to the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // The base binding is cleared last, in the reverse order of construction.
    super.unbind();
  }
}
