/*
 * Connects the activity's layout views to its fields, and the select-all container's clicks to its
 * onClick through a debouncing listener. The constructor must run after the content view is set,
 * because each lookup requires the view to exist. unbind reverses this once: it nulls the fields,
 * detaches the listener and then defers to the base binding.
 */
package com.belneren.mexueteacher.languagesumming.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.SideBarView;

public class TeacherBjiyuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherBjiyuActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on the container.
   */
  private View selectContainerView;

  @UiThread
  public TeacherBjiyuActivity_ViewBinding(TeacherBjiyuActivity target) {
    // Binds against the window's decor view, so all ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherBjiyuActivity_ViewBinding(final TeacherBjiyuActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The same container view is both stored in the field and given the click listener, and the
    // message names both for a missing-view error.
    target.selectContainer = Utils.castView(view = Utils.findRequiredView(source, R.id.select_container, "field 'selectContainer' and method 'onClick'"), R.id.select_container, "field 'selectContainer'", LinearLayout.class);
    selectContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.selectNumView = Utils.findRequiredViewAsType(source, R.id.select_num_view, "field 'selectNumView'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBarView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherBjiyuActivity target = this.target;
    // A second call finds the target already cleared and throws, so unbind must run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectContainer = null;
    target.selectNumView = null;
    target.sideBar = null;
    target.mRecycleView = null;

    selectContainerView.setOnClickListener(null);
    selectContainerView = null;

    super.unbind();
  }
}
