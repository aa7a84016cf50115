/*
 * Links a rank row holder's fields to its views. The item container, the class name, count and
 * detail texts, and the two bottom views are looked up by id and must exist. Clicks on the
 * container reach the holder's onClick through a debouncing listener. unbind clears every field
 * and the listener, and a second call throws.
 */
package com.belneren.mexueteacher.web.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TeamFeedBackRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamFeedBackRankAdapter.ViewHolder target;

  /**
   * Held so unbind can remove the listener from the view it was set on.
   */
  private View clickView;

  @UiThread
  public TeamFeedBackRankAdapter$ViewHolder_ViewBinding(final TeamFeedBackRankAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
    // The container view is looked up once, then cast to LinearLayout for the field and used as
    // the click target.
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classNameView = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'classNameView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.count, "field 'countView'", TextView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detail_btn, "field 'detailView'", TextView.class);
    target.bottomWhiteView = Utils.findRequiredView(source, R.id.bottom_white_view, "field 'bottomWhiteView'");
    target.bottomF9View = Utils.findRequiredView(source, R.id.bottom_f9_view, "field 'bottomF9View'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFeedBackRankAdapter.ViewHolder target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.classNameView = null;
    target.countView = null;
    target.detailView = null;
    target.bottomWhiteView = null;
    target.bottomF9View = null;

    // Detaching the listener stops later taps from reaching a holder whose fields are now null.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
