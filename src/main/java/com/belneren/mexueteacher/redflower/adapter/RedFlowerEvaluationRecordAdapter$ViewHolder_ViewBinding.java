/*
 * Butter Knife binding for a record row. The constructor looks up the container, text, logo and
 * divider views by id and assigns them to the holder, failing on any missing id or wrong type. It
 * also routes clicks on the container to the holder's onClick. unbind nulls every field, detaches
 * that listener and releases the view, and it may run only once.
 */
package com.belneren.mexueteacher.redflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class RedFlowerEvaluationRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedFlowerEvaluationRecordAdapter.ViewHolder target;

  private View itemContainerView;

  @UiThread
  public RedFlowerEvaluationRecordAdapter$ViewHolder_ViewBinding(final RedFlowerEvaluationRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method because this one lookup serves the field
    // binding and the click binding.
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    // Kept separately so unbind can remove the click listener after the holder's own field has
    // already been nulled.
    itemContainerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the remaining ones to the
    // holder's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.reportTime = Utils.findRequiredViewAsType(source, R.id.report_time, "field 'reportTime'", TextView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.typeLogoView = Utils.findRequiredViewAsType(source, R.id.type_logo, "field 'typeLogoView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeView'", TextView.class);
    // The two divider lines are bound as plain Views, so no cast or type check is applied to them.
    target.topLineView = Utils.findRequiredView(source, R.id.top_view, "field 'topLineView'");
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedFlowerEvaluationRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.reportTime = null;
    target.userNameView = null;
    target.typeLogoView = null;
    target.contentView = null;
    target.timeView = null;
    target.typeView = null;
    target.topLineView = null;
    target.bottomLineView = null;

    // Removing the listener drops the anonymous class's reference to the holder, so the row view
    // no longer keeps the unbound holder alive.
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
  }
}
