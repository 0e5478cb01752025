/*
 * Binds BaseActivity's ad view as an optional view, so the field is set to null rather than
 * throwing when the layout has no ad_view. unbind clears the field and throws if called a second
 * time.
 */
package com.calmedor.musicsplayer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.mend.onca.alex.music.player.free.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mAdView = Utils.findOptionalViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdView = null;

    this.target = null;
  }
}
