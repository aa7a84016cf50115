/*
 * Generated ButterKnife binding for TeacherUserInfoActivity: it looks up four views by id into the
 * activity's fields and attaches debounced click listeners on re_avater and re_sex that both call
 * onViewClicked. unbind clears the fields and listeners, then lets the base binding clear its own.
 */
package com.belneren.mexueteacher.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class TeacherUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherUserInfoActivity target;

  private View viewReAvater;

  private View viewReSex;

  @UiThread
  public TeacherUserInfoActivity_ViewBinding(TeacherUserInfoActivity target) {
    // Searches the window's decor view, so the layout must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherUserInfoActivity_ViewBinding(final TeacherUserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.ivRelativeAvater = Utils.findRequiredViewAsType(source, R.id.iv_relative_avater, "field 'ivRelativeAvater'", ImageView.class);
    target.tvRelativeName = Utils.findRequiredViewAsType(source, R.id.tv_relative_name, "field 'tvRelativeName'", TextView.class);
    target.tvMychildSex = Utils.findRequiredViewAsType(source, R.id.tv_mychild_sex, "field 'tvMychildSex'", TextView.class);
    target.tvMychildSchool = Utils.findRequiredViewAsType(source, R.id.tv_mychild_school, "field 'tvMychildSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_avater, "method 'onViewClicked'");
    viewReAvater = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not start the flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_sex, "method 'onViewClicked'");
    viewReSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherUserInfoActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRelativeAvater = null;
    target.tvRelativeName = null;
    target.tvMychildSex = null;
    target.tvMychildSchool = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    viewReAvater.setOnClickListener(null);
    viewReAvater = null;
    viewReSex.setOnClickListener(null);
    viewReSex = null;

    super.unbind();
  }
}
