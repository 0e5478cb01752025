/*
 * Binds the toolbar field of any ToolbarActivity on top of the base binding and clears it on
 * unbind. Subclass bindings build on this one and call its unbind last.
 */
package com.calmedor.musicsplayer.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.mend.onca.alex.music.player.free.R;

public class ToolbarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ToolbarActivity target;

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}
