/*
 * Links an empty placeholder holder in the rank list to its logo image and description text. Each
 * is looked up by id in the row, and binding fails if either is missing. unbind clears both fields
 * and throws if it is called again after the bindings were cleared.
 */
package com.belneren.mexueteacher.web.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TeamFeedBackRankAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private TeamFeedBackRankAdapter.EmptyViewHolder target;

  @UiThread
  public TeamFeedBackRankAdapter$EmptyViewHolder_ViewBinding(TeamFeedBackRankAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFeedBackRankAdapter.EmptyViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoView = null;
    target.descView = null;
  }
}
