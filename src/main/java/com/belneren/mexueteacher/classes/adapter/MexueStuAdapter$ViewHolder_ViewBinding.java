/*
 * Binds the avatar ImageView and the name TextView of a student row onto
 * MexueStuAdapter.ViewHolder, and clears them on unbind. Both lookups check the type, so the row
 * layout must keep those ids as an ImageView and a TextView.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class MexueStuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MexueStuAdapter.ViewHolder target;

  @UiThread
  public MexueStuAdapter$ViewHolder_ViewBinding(MexueStuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.noticUnreadIcon = Utils.findRequiredViewAsType(source, R.id.notic_unread_icon, "field 'noticUnreadIcon'", ImageView.class);
    target.noticUnreadName = Utils.findRequiredViewAsType(source, R.id.notic_unread_name, "field 'noticUnreadName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MexueStuAdapter.ViewHolder target = this.target;
    // unbind works only once: the first call sets target to null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticUnreadIcon = null;
    target.noticUnreadName = null;
  }
}
