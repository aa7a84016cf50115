/*
 * Butter Knife binding for a student row. The constructor looks up the container, selection icon,
 * avatar, name, count container, both count texts and the divider. Each view is assigned to the
 * holder, with an exception on any missing id or wrong type. Clicks on the container are forwarded
 * to the holder's onClick. unbind nulls the fields, removes that listener and releases the view,
 * and it is allowed once only.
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

public class RedFlowerEvaluationStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedFlowerEvaluationStudentAdapter.ViewHolder target;

  private View itemContainerView;

  @UiThread
  public RedFlowerEvaluationStudentAdapter$ViewHolder_ViewBinding(final RedFlowerEvaluationStudentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    // Kept separately so unbind can clear the listener after the holder's own reference is gone.
    itemContainerView = view;
    // Rapid repeat clicks are suppressed, and each click that remains is passed on with the view
    // that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.selectLogoView = Utils.findRequiredViewAsType(source, R.id.select_logo_view, "field 'selectLogoView'", ImageView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.evalutionContainer = Utils.findRequiredViewAsType(source, R.id.evalution_container, "field 'evalutionContainer'", LinearLayout.class);
    target.flowerView = Utils.findRequiredViewAsType(source, R.id.flower_count, "field 'flowerView'", TextView.class);
    target.remindView = Utils.findRequiredViewAsType(source, R.id.remind_count, "field 'remindView'", TextView.class);
    // The divider is bound as a plain View, so no cast or type check applies to it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedFlowerEvaluationStudentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.selectLogoView = null;
    target.logoView = null;
    target.nameView = null;
    target.evalutionContainer = null;
    target.flowerView = null;
    target.remindView = null;
    target.line = null;

    // Detaching the listener releases the anonymous class's hold on the holder.
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
  }
}
