/*
 * Connects a feedback row holder's fields to the row's views. Each required child is looked up by
 * id and cast to its field's type. Clicks on the item container reach the holder's onClick through
 * a debouncing listener. unbind reverses this by clearing every field and the click listener. It
 * works once only, and a second call throws.
 */
package com.belneren.mexueteacher.web.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TeamFeedBackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamFeedBackAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View clickView;

  @UiThread
  public TeamFeedBackAdapter$ViewHolder_ViewBinding(final TeamFeedBackAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // If the view is missing, the lookup throws, and the quoted text naming the field and method
    // appears in the message.
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // As with the container, each of these views must exist in the row or binding fails right
    // away.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    target.classNameView = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'classNameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.topLongView = Utils.findRequiredView(source, R.id.top_long_view, "field 'topLongView'");
    target.shortLineView = Utils.findRequiredView(source, R.id.short_view, "field 'shortLineView'");
    target.longLineView = Utils.findRequiredView(source, R.id.long_view, "field 'longLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFeedBackAdapter.ViewHolder target = this.target;
    // target also serves as the bound flag, so null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.contentView = null;
    target.classNameView = null;
    target.timeView = null;
    target.topLongView = null;
    target.shortLineView = null;
    target.longLineView = null;

    // The listener is removed so the view no longer calls into a holder whose fields have been
    // cleared.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
