/*
 * Connects a ReadingLibraryAdapter.ViewHolder to its row's views: the constructor finds the
 * container and the two text views in the given source view and assigns them to the holder's
 * fields, and unbind clears those fields again. The binding holds the holder only until unbind, so
 * a second unbind fails.
 */
package com.belneren.mexueteacher.languagesumming.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ReadingLibraryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadingLibraryAdapter.ViewHolder target;

  @UiThread
  public ReadingLibraryAdapter$ViewHolder_ViewBinding(ReadingLibraryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name goes into that error message.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.library_title, "field 'titleView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.library_name, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingLibraryAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.titleView = null;
    target.nameView = null;
  }
}
