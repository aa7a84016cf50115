/*
 * Connects MyPrimaryFragment to its inflated layout. Three display views are assigned to the
 * fragment's fields. Six clickable views each get a click listener that forwards the clicked view
 * to onViewClicked, which tells them apart by id. The clickable views are kept in fields of this
 * binding so unbind can detach their listeners. unbind clears everything and throws on a second
 * call.
 */
package com.belneren.mexueteacher.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class MyPrimaryFragment_ViewBinding implements Unbinder {
  private MyPrimaryFragment target;

  /**
   * This and the five fields below exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View settingView;

  private View messageView;

  private View courseView;

  private View classModifyView;

  private View helpView;

  private View shareView;

  @UiThread
  public MyPrimaryFragment_ViewBinding(final MyPrimaryFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup before being copied into its own field.
    View view;
    target.ivTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvMySchool = Utils.findRequiredViewAsType(source, R.id.tv_my_school, "field 'tvMySchool'", TextView.class);
    // Only the id's presence is checked, not the view class, because the view is used only as a
    // click source.
    view = Utils.findRequiredView(source, R.id.iv_my_setting, "method 'onViewClicked'");
    settingView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_course, "method 'onViewClicked'");
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_class_modify, "method 'onViewClicked'");
    classModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrimaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.ivTeacherAvatar = null;
    target.tvMyName = null;
    target.tvMySchool = null;

    // Removing each listener drops the anonymous class's reference to the fragment it captured.
    settingView.setOnClickListener(null);
    settingView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    classModifyView.setOnClickListener(null);
    classModifyView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
