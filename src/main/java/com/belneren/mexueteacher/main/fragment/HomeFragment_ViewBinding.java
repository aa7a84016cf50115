/*
 * Fills HomeFragment's feed, filter header and title container fields from a root view at
 * construction, and nulls them again in unbind. findRequiredViewAsType throws if an id is missing
 * or has another type, so a bad layout fails at binding instead of leaving a null field.
 */
package com.belneren.mexueteacher.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.widget.HomeScreeningHeaderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds HomeFragment's feed, its filter header and its title bar.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", XRecyclerView.class);
    target.screeningView = Utils.findRequiredViewAsType(source, R.id.screening_view, "field 'screeningView'", HomeScreeningHeaderView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.home_title_container, "field 'titleContainer'", RelativeLayout.class);
  }

  /**
   * A second unbind throws because target was already cleared. target is nulled before the fields,
   * so the binding no longer refers to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.screeningView = null;
    target.titleContainer = null;
  }
}
