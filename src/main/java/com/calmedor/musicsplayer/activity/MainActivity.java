/*
 * Hosts the main library screen: a five-tab pager of song, playlist, folder, album and artist
 * lists, a side drawer, a search action, a bottom mini player and a sleep-timer dialog. Storage
 * permissions are requested on creation, a denial closes the activity, and setupViewPager
 * overrides a base-class hook that builds the tabs. Player events named in getEventIds are handled
 * in dispatchEvent, which sets the mini player's visibility, texts, thumbnail and progress. The
 * sleep timer lives only in the preference "timer_stop_time", a wall-clock end time in
 * milliseconds. The dialog writes that key, and a preference listener plus a time-tick receiver,
 * both active between onStart and onStop, refresh the remaining-minutes label.
 */
package com.calmedor.musicsplayer.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appkit.moreapps.MoreAppsDialog;
import com.jalnevex.dialog.RateDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calmedor.musicsplayer.fragment.AlbumsFragment;
import com.calmedor.musicsplayer.fragment.ArtistsFragment;
import com.calmedor.musicsplayer.fragment.FoldersFragment;
import com.calmedor.musicsplayer.fragment.LibraryFragment;
import com.calmedor.musicsplayer.fragment.PlaylistFragment;
import com.calmedor.musicsplayer.fragment.SongsFragment;
import com.calmedor.musicsplayer.model.SongDetail;
import com.calmedor.musicsplayer.service.PlayerService;
import com.calmedor.musicsplayer.util.PlayerEvents;
import com.calmedor.musicsplayer.util.StartupAdManager;
import com.calmedor.musicsplayer.util.TPreference;
import com.calmedor.musicsplayer.widget.CustomProgressBar;
import com.mend.onca.alex.music.player.free.R;
import com.nvp.easypermissions.PermissionListener;
import com.nvp.easypermissions.PermissionRequest;
import com.nvp.review.ReviewUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as its own listener for preference changes, page changes, permission results and custom tab
 * views, and registers itself for each of them below.
 */
public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        ViewPager.OnPageChangeListener, PermissionListener, SmartTabLayout.TabProvider {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tablayout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bottomPlayer)
    RelativeLayout bottomPlayer;
    @BindView(R.id.btnPlayPause)
    ImageButton btnPlayPause;
    @BindView(R.id.navHeader)
    ImageView navHeader;

    /**
     * Mini player progress bar: its max is set from the song duration and its progress from
     * positions in player events, so both use the same unit.
     */
    @BindView(R.id.seekBarBottom)
    CustomProgressBar seekBarBottom;

    @BindView(R.id.songName)
    TextView songName;
    @BindView(R.id.songArtist)
    TextView songArtist;
    @BindView(R.id.songThumb)
    ImageView songThumb;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why onPageSelected checks it before
     * collapsing.
     */
    private MenuItem searchMenuItem;
    private MoreAppsDialog moreAppsRequest;
    /**
     * Assigned in setupViewPager; tab views, search callbacks and setFragmentsActionMode all read
     * fragments from it by index 0 to 4.
     */
    private FragmentTabAdapter pagerAdapter;

    /**
     * Shows the sleep timer's remaining whole minutes, and only while the stored stop time is
     * still in the future.
     */
    @BindView(R.id.tvTimeRemaining) TextView tvTimeRemaining;

    /**
     * Refreshes the label on each minute tick and on clock or timezone changes, so the minutes
     * count down without any preference write.
     */
    private BroadcastReceiver timerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateTimerDisplay();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setSupportActionBar(mToolbar);
        setTitle("");

        String language = Locale.getDefault().getLanguage();
        // The request is built from the package name and the device language code, and the same
        // language is passed to the dialog.
        String moreAppUrl = "https://more-apps-service.example/_ah/api/more_app/v1/get_more_app?app_id=" + getPackageName() + "&hl=" + language;

        moreAppsRequest = new MoreAppsDialog(this, moreAppUrl, 2, 2, language);

        // Both storage permissions are requested on every creation; a denial ends up in
        // onPermissionsDenied, which closes the activity.
        PermissionRequest.with(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).listener(this).request();

        // the bottom progress bar only displays progress and ignores touches
        //noinspection AndroidLintClickableViewAccessibility
        seekBarBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void setupViewPager() {
        // A fresh adapter with new fragments is built on each call, and the order of the adds
        // fixes the indices 0 to 4 used by the drawer items and setFragmentsActionMode.
        pagerAdapter = new FragmentTabAdapter();
        pagerAdapter.addFragmentWithTitleRes(new SongsFragment(), R.string.songs);
        pagerAdapter.addFragmentWithTitleRes(new PlaylistFragment(), R.string.playlist);
        pagerAdapter.addFragmentWithTitleRes(new FoldersFragment(), R.string.folders);
        pagerAdapter.addFragmentWithTitleRes(new AlbumsFragment(), R.string.albums);
        pagerAdapter.addFragmentWithTitleRes(new ArtistsFragment(), R.string.artists);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // A limit of count minus one, 4 for five tabs, keeps every tab's page alive while another
        // is shown instead of destroying it on a swipe.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // Reopens the tab index that onDestroy saved under last_fragment.
        mViewPager.setCurrentItem(TPreference.getInt("last_fragment"));
        // Set before setViewPager so the tabs it creates come from createTabView.
        mTabLayout.setCustomTabView(this);

        mTabLayout.setViewPager(mViewPager);

        // init start up ad after 2000ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loading starts two seconds after the pager is set up; the loaded callback takes
                // no action here.
                StartupAdManager.getInstance().load(new StartupAdManager.LoadListener() {
                    @Override
                    public void onLoaded() {
                    }
                });
            }
        }, 2000);
    }

    /**
     * Receives the granted subset, but whatever it contains the activity finishes.
     */
    @Override
    public void onPermissionsDenied(@NonNull ArrayList<String> grantedPermissions) {
        // exit if no permission
        finish();
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // The title comes from pagerAdapter rather than the adapter argument; both are the same
        // object, since the tab layout is bound to mViewPager.
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.cutom_tab_view, container, false);
        tab.setText(pagerAdapter.getPageTitle(position));
        return tab;
    }

    @Override
    protected void onDestroy() {
        // Saving the index here lets setupViewPager reopen the same tab on the next launch.
        TPreference.putInt("last_fragment", mViewPager.getCurrentItem());
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // Expanding puts the current tab in action mode, where it follows the query; collapsing
        // gives every tab its whole list back.
        ((SearchView) searchMenuItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the search view's default handling, because
                // filtering already happens on every text change.
                return false;
            }

            // Each text change passes the trimmed query to the tab on screen, so "  rock " filters
            // as "rock".
            @Override
            public boolean onQueryTextChange(String query) {
                ((LibraryFragment) pagerAdapter.getItem(mViewPager.getCurrentItem())).onSearchQuery(query.trim());
                return true;
            }
        });
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            // Only the current tab enters action mode, while collapsing turns it off on all five.
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                ((LibraryFragment) pagerAdapter.getItem(mViewPager.getCurrentItem())).setActionMode(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setFragmentsActionMode(false);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button opens the start-edge drawer, or closes it if it is already
        // open.
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
            else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise the rate dialog may consume the press, and
        // the activity handles back normally only when the dialog is not shown.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        else if (!shouldShowRateDialog()) {
            super.onBackPressed();
        }
    }

    /**
     * Counts back presses in open_count: the first four return false and raise it (0 to 1, up to 3
     * to 4). From the fifth press on, when a review may be requested, a one-in-three draw decides
     * whether the dialog is built, and its show2 result is the answer. A false show_rate turns all
     * of this off.
     */
    private boolean shouldShowRateDialog() {
        if (!TPreference.getBoolean("show_rate", true)) {
            return false;
        }

        int openCount = TPreference.getInt("open_count");

        if (openCount < 4) {
            TPreference.putInt("open_count", openCount + 1);
            return false;
        }

        boolean isReview = ReviewUtils.canRequestReview(this);
        // Because && short-circuits, the dialog is built only after canRequestReview is true and
        // nextInt(3) has returned 0.
        return isReview && new Random().nextInt(3) == 0 && new RateDialog
                (this)
                .setButtonVisibility(1, View.GONE).show2();
    }

    @Override
    protected int[] getEventIds() {
        // Lists the player events handled by dispatchEvent below.
        return new int[] {PlayerEvents.PROGRESS_CHANGED,
                PlayerEvents.SONG_STARTED, PlayerEvents.SONG_PAUSED, PlayerEvents.PLAYBACK_STOPPED, PlayerEvents.PLAYBACK_ENDED, PlayerEvents.PLAYER_STATE};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Changing tabs collapses an open search, and the collapse listener then clears action
        // mode on every tab.
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * One handler serves every drawer entry. Each entry except the timer closes the drawer first,
     * so the timer dialog opens over the open drawer.
     */
    @OnClick
    void onNavigationItemSelected(View view) {
        if (view.getId() != R.id.nav_timer) mDrawerLayout.closeDrawer(GravityCompat.START);
        switch (view.getId()) {
            case R.id.nav_songs:
                // These indices follow the order in which setupViewPager added the tabs.
                if (mViewPager.getCurrentItem() != 0) mViewPager.setCurrentItem(0);
                break;
            case R.id.nav_playlist:
                if (mViewPager.getCurrentItem() != 1) mViewPager.setCurrentItem(1);
                break;
            case R.id.nav_folders:
                if (mViewPager.getCurrentItem() != 2) mViewPager.setCurrentItem(2);
                break;
            case R.id.nav_albums:
                if (mViewPager.getCurrentItem() != 3) mViewPager.setCurrentItem(3);
                break;
            case R.id.nav_artists:
                if (mViewPager.getCurrentItem() != 4) mViewPager.setCurrentItem(4);
                break;
            case R.id.nav_rate_app:
                try {
                    // Tries the store app's market: link first and falls back to the web listing
                    // if that launch throws.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
            case R.id.nav_more_apps:
                // Shows the more-apps dialog when it is ready. Otherwise it opens the developer's
                // store page with the same app-then-web fallback.
                if (!moreAppsRequest.showIfReady()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=example-dev")));
                    } catch (ActivityNotFoundException e) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example-dev")));
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.nav_share_app:
                try {
                    // The chooser lets the user pick a target for a plain-text message that names
                    // the app and links its listing.
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                            .putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName())
                            .setType("text/plain"), getString(R.string.share)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_privacy_policy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/?m=1")));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case R.id.nav_timer:
                showTimerDialog();
        }
    }

    /**
     * Seek bar progress p stands for p + 5 minutes, so a range of 0 to 115 covers 5 to 120
     * minutes.
     */
    private void showTimerDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_timer, null, false);
        final SwitchCompat timerSwitch = v.findViewById(R.id.timer_switch);
        final SeekBar sbTimer = v.findViewById(R.id.sb_timer);
        final TextView timeRemainingView = v.findViewById(R.id.tv_time_remaining);
        final TextView selectedTimeView = v.findViewById(R.id.tv_selected_time);
        final TextView maxTimeView = v.findViewById(R.id.tv_max_time);

        int maxTime = 120;
        // Runs before setMax, so it reflects whatever progress the inflated layout starts with.
        selectedTimeView.setText(sbTimer.getProgress() + 5 + "'");
        maxTimeView.setText(maxTime + "'");
        // A max of 115 plus the 5-minute offset makes 120 the top value, matching the maxTimeView
        // label.
        sbTimer.setMax(maxTime - 5);

        sbTimer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags update the labels; for example, dragging to 25 shows 30'.
                if (b) {
                    selectedTimeView.setText(i + 5 + "'");
                    timeRemainingView.setText(i + 5 + "'");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Letting go of the bar turns the switch on, so just moving it arms the timer once
                // OK is pressed.
                timerSwitch.setChecked(true);
            }
        });
        long timerStopTime = TPreference.getLong("timer_stop_time", -1);
        long current = Calendar.getInstance().getTimeInMillis();
        // Whole minutes left, truncated: 150000 ms left gives 2.
        long remainingTime = (timerStopTime - current) / 60 / 1000;
        // This runs before the listener is attached, so setting the initial state does not
        // overwrite the remaining-time label.
        timerSwitch.setChecked(timerStopTime > current);
        timerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    timeRemainingView.setText(sbTimer.getProgress() + 5 + "'");
                    timeRemainingView.setVisibility(View.VISIBLE);
                } else {
                    timeRemainingView.setVisibility(View.GONE);
                }
            }
        });
        // The label starts with a running timer's remaining minutes and is hidden when no timer is
        // running.
        timeRemainingView.setText(String.valueOf(remainingTime) + "'");
        timeRemainingView.setVisibility(timerStopTime > current ? View.VISIBLE : View.GONE);
        new AlertDialog.Builder(this, R.style.MyAlertDialog).setView(v).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Minutes left on the stored timer, raised to at least 5; with no stored time the
                // -1 default makes this negative, so it becomes 5.
                long remainingTimeSize = (TPreference.getLong("timer_stop_time", -1) - Calendar.getInstance().getTimeInMillis()) / 60 / 1000;
                if (remainingTimeSize <= 5) {
                    remainingTimeSize = 5;
                }

                if (timerSwitch.isChecked()) {
                    // A progress of 0 re-arms with the stored remaining minutes plus one, so 12
                    // left gives 13 from now and no timer gives 6. Any other position sets
                    // position + 5 minutes from now, so 25 gives 30.
                    if (sbTimer.getProgress() != 0) {
                        TPreference.putLong("timer_stop_time", (Calendar.getInstance().getTimeInMillis() + (sbTimer.getProgress() + 5) * 60 * 1000));
                    } else {
                        TPreference.putLong("timer_stop_time", (Calendar.getInstance().getTimeInMillis() + (remainingTimeSize + 1) * 60 * 1000));
                    }
                } else {
                    // Removing the key makes later reads return the -1 default, which hides the
                    // label. Like the writes above, this fires onSharedPreferenceChanged.
                    TPreference.remove("timer_stop_time");
                }
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any write or removal of the timer key, including the dialog's, refreshes the label at
        // once instead of at the next minute tick.
        if ("timer_stop_time".equals(key)) {
            updateTimerDisplay();
        }
    }

    /**
     * Hides the label when no end time is stored (-1) or the time has passed. Otherwise it shows
     * truncated minutes, so 59 seconds left shows 0'.
     */
    private void updateTimerDisplay() {
        long timerStopTime = TPreference.getLong("timer_stop_time", -1);
        long current = Calendar.getInstance().getTimeInMillis();
        long remainingTime = (timerStopTime - current);
        if (remainingTime > 0) {
            tvTimeRemaining.setText(String.valueOf(remainingTime / 60 / 1000) + "'");
            tvTimeRemaining.setVisibility(View.VISIBLE);
        } else
            tvTimeRemaining.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes right away, since the receiver first fires at the next tick.
        updateTimerDisplay();
        TPreference.registerListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // ACTION_TIME_TICK is only delivered to receivers registered at runtime, like this one.
        registerReceiver(timerReceiver, filter);
    }

    @Override
    protected void onStop() {
        // Undoes the two registrations from onStart, so the label updates only between start and
        // stop.
        unregisterReceiver(timerReceiver);
        TPreference.unregisterListener(this);
        super.onStop();
    }

    @OnClick
    void onBottomPlayerClick() {
        // Clears search action mode on every tab before opening the full player.
        setFragmentsActionMode(false);
        PlayerActivity.start(this);
    }

    /**
     * Each cast by index depends on the tab order set in setupViewPager, which must have run first
     * so that pagerAdapter is set.
     */
    public void setFragmentsActionMode(boolean active) {
        ((SongsFragment) pagerAdapter.getItem(0)).setActionMode(active);
        ((PlaylistFragment) pagerAdapter.getItem(1)).setActionMode(active);
        ((FoldersFragment) pagerAdapter.getItem(2)).setActionMode(active);
        ((AlbumsFragment) pagerAdapter.getItem(3)).setActionMode(active);
        ((ArtistsFragment) pagerAdapter.getItem(4)).setActionMode(active);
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

    /**
     * The base handling runs first, then each event updates one part of the mini player.
     */
    @Override
    protected void dispatchEvent(int eventId, Object... data) {
        super.dispatchEvent(eventId, data);
        if (eventId == PlayerEvents.SONG_STARTED) {
            // SONG_STARTED carries the song in data[0] and, in data[1], a flag that skips
            // reloading the thumbnail when true.
            SongDetail songDetail = (SongDetail) data[0];
            Log.d("HNV12", "onReceivedPlayerNotification: ");
            bottomPlayer.setVisibility(View.VISIBLE);
            // The selected state marks the button as playing; pause and stop events clear it.
            btnPlayPause.setSelected(true);
            // The duration becomes the max, so the positions from PROGRESS_CHANGED fill
            // the bar in the same unit.
            seekBarBottom.setMax((int) songDetail.getDuration());
            boolean isNotLoadImage = (boolean) data[1];
            if (!isNotLoadImage) {
                Glide.with(this).load(songDetail.getAlbumArt())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.player_default_song_cover1).error(R.drawable.player_default_song_cover1)).into(songThumb);
            }
            songName.setText(songDetail.getTitle());
            songArtist.setText(songDetail.getArtist());
        } else if (eventId == PlayerEvents.PROGRESS_CHANGED) {
            // The position is an int in the same unit as the duration used as the bar's max.
            int currentLocation = (int) data[0];
            seekBarBottom.setProgress(currentLocation);
        } else if (eventId == PlayerEvents.SONG_PAUSED || eventId == PlayerEvents.PLAYBACK_STOPPED) {
            // A paused and a stopped player both show the paused state.
            btnPlayPause.setSelected(false);
        } else if (eventId == PlayerEvents.PLAYBACK_ENDED) {
            // Once playback ends, the mini player stays hidden until the next SONG_STARTED or a
            // PLAYER_STATE with a non-empty queue.
            bottomPlayer.setVisibility(View.GONE);
        } else if (eventId == PlayerEvents.PLAYER_STATE) {

            // PLAYER_STATE carries the queue in data[0], the current song in data[1], the playing
            // flag in data[2] and the position in data[5]. A missing or empty queue hides the mini
            // player.
            if (data.length > 0 && data[0] != null && ((List<SongDetail>) data[0]).size() > 0) {
                SongDetail songDetail = (SongDetail) data[1];
                int currentLocation = (int) data[5];
                bottomPlayer.setVisibility(View.VISIBLE);
                boolean isPlaying = (boolean) data[2];
                btnPlayPause.setSelected(isPlaying);
                Glide.with(this).load(songDetail.getAlbumArt()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.player_default_song_cover1).error(R.drawable.player_default_song_cover1)).into(songThumb);
                songName.setText(songDetail.getTitle());
                songArtist.setText(songDetail.getArtist());
                seekBarBottom.setMax((int) songDetail.getDuration());
                seekBarBottom.setProgress(currentLocation);
            } else {
                bottomPlayer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled together, so one position indexes
     * both.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        FragmentTabAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored at that position instead of creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragmentWithTitle(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        public void addFragmentWithTitleRes(Fragment fragment, @StringRes int titleRes) {
            // The string resource is resolved to text when the tab is added.
            addFragmentWithTitle(fragment, getString(titleRes));
        }
    }
}
