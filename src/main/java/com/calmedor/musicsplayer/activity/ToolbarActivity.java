/*
 * Base for screens with a toolbar. Overriding setContentView makes the toolbar the action bar with
 * an up arrow as soon as the layout is set, and the up arrow then acts like the back button.
 */
package com.calmedor.musicsplayer.activity;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.mend.onca.alex.music.player.free.R;

/**
 * A screen whose toolbar is the action bar, with up going back.
 */
public abstract class ToolbarActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // toolbar is read right after super returns, so it must already be set by then.
        super.setContentView(layoutResId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as back and returns to the previous screen rather than to a fixed parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
