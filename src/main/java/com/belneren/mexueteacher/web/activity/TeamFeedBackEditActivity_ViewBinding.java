/*
 * Binds TeamFeedBackEditActivity's four text fields, two date containers, two date views and
 * picture view from the layout. It also attaches debouncing click listeners that all forward to
 * the activity's single onClick, which tells them apart by view id. The click views are kept in
 * fields here so unbind can remove their listeners. unbind clears everything and may run only
 * once.
 */
package com.belneren.mexueteacher.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.growth.widget.PublishPicView;

public class TeamFeedBackEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeamFeedBackEditActivity target;

  private View viewStartTimeContainer;

  private View viewEndTimeContainer;

  private View viewFeedbackBtn;

  @UiThread
  public TeamFeedBackEditActivity_ViewBinding(TeamFeedBackEditActivity target) {
    // Searches the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamFeedBackEditActivity_ViewBinding(final TeamFeedBackEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has the wrong type.
    target.themeEdit = Utils.findRequiredViewAsType(source, R.id.theme_edit, "field 'themeEdit'", EditText.class);
    target.objectView = Utils.findRequiredViewAsType(source, R.id.object_view, "field 'objectView'", TextView.class);
    target.recordEdit = Utils.findRequiredViewAsType(source, R.id.record_edit, "field 'recordEdit'", EditText.class);
    target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'feedbackEdit'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.start_time_container, "field 'startTimeContainer' and method 'onClick'");
    target.startTimeContainer = Utils.castView(view, R.id.start_time_container, "field 'startTimeContainer'", RelativeLayout.class);
    viewStartTimeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_container, "field 'endTimeContainer' and method 'onClick'");
    target.endTimeContainer = Utils.castView(view, R.id.end_time_container, "field 'endTimeContainer'", RelativeLayout.class);
    viewEndTimeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.startTimeView = Utils.findRequiredViewAsType(source, R.id.start_time_view, "field 'startTimeView'", TextView.class);
    target.endTimeView = Utils.findRequiredViewAsType(source, R.id.end_time_view, "field 'endTimeView'", TextView.class);
    target.picView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picView'", PublishPicView.class);
    // feedback_btn has no field in the activity, only the click binding, so only this class keeps
    // a reference to it.
    view = Utils.findRequiredView(source, R.id.feedback_btn, "method 'onClick'");
    viewFeedbackBtn = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // which helps keep a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeamFeedBackEditActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.themeEdit = null;
    target.objectView = null;
    target.recordEdit = null;
    target.feedbackEdit = null;
    target.startTimeContainer = null;
    target.endTimeContainer = null;
    target.startTimeView = null;
    target.endTimeView = null;
    target.picView = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listeners.
    viewStartTimeContainer.setOnClickListener(null);
    viewStartTimeContainer = null;
    viewEndTimeContainer.setOnClickListener(null);
    viewEndTimeContainer = null;
    viewFeedbackBtn.setOnClickListener(null);
    viewFeedbackBtn = null;

    super.unbind();
  }
}
