/*
 * Wires PrimaryGrowthCopyFragment's title bar, list and publish button to their views when created
 * with the fragment and its root view. It also routes button clicks to onViewClicked(). unbind()
 * undoes all of this once. The binding object owns the button reference it needs for that, and
 * clears the fragment's fields so the destroyed view hierarchy is no longer held.
 */
package com.belneren.mexueteacher.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds PrimaryGrowthCopyFragment's title bar, list and publish button, whose clicks go to
 * onViewClicked().
 */
public class PrimaryGrowthCopyFragment_ViewBinding implements Unbinder {
  private PrimaryGrowthCopyFragment target;

  /**
   * Kept only so unbind() can remove the click listener from this exact view.
   */
  private View viewGrowthEditBtn;

  @UiThread
  public PrimaryGrowthCopyFragment_ViewBinding(final PrimaryGrowthCopyFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw IllegalStateException naming the field when the id is
    // absent or the view has another type.
    target.growthTitleContainer = Utils.findRequiredViewAsType(source, R.id.growth_title_container, "field 'growthTitleContainer'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", XRecyclerView.class);
    // One lookup serves both the field cast below and the click listener, so both always refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.growth_edit_btn, "field 'growthEditBtn' and method 'onViewClicked'");
    target.growthEditBtn = Utils.castView(view, R.id.growth_edit_btn, "field 'growthEditBtn'", ImageView.class);
    viewGrowthEditBtn = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrimaryGrowthCopyFragment target = this.target;
    // A second unbind() fails here, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.growthTitleContainer = null;
    target.recycleView = null;
    target.growthEditBtn = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    viewGrowthEditBtn.setOnClickListener(null);
    viewGrowthEditBtn = null;
  }
}
