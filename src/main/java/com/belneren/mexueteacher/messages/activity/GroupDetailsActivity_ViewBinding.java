/*
 * Butter Knife binding for GroupDetailsActivity: the constructor finds each required view in the
 * layout, assigns it to the activity's field and wires click handlers, and unbind undoes all of
 * it. The six clickable views are also kept in fields here so that their listeners can be removed
 * on unbind. The base class binding is set up first and released last.
 */
package com.belneren.mexueteacher.messages.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.NoRecyclerView;

public class GroupDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupDetailsActivity activity;

  private View recordView;
  private View doNotDisturbView;
  private View pushView;
  private View switchView;
  private View groupNameView;
  private View unDoNotDisturbView;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // With no explicit root given, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(final GroupDetailsActivity target, View source) {
    super(target, source);

    this.activity = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.teacherListview = Utils.findRequiredViewAsType(source, R.id.teacher_listview, "field 'teacherListview'", NoRecyclerView.class);
    target.rvParendListview = Utils.findRequiredViewAsType(source, R.id.rv_parend_listview, "field 'rvParendListview'", NoRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onViewClicked'");
    target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    recordView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_do_not_disturb, "field 'llDoNotDisturb' and method 'onViewClicked'");
    target.llDoNotDisturb = Utils.castView(view, R.id.ll_do_not_disturb, "field 'llDoNotDisturb'", LinearLayout.class);
    doNotDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_push, "field 'rvPush' and method 'onViewClicked'");
    target.rvPush = Utils.castView(view, R.id.rv_push, "field 'rvPush'", TextView.class);
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tvParent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group_name, "field 'llGroupName' and method 'onViewClicked'");
    target.llGroupName = Utils.castView(view, R.id.ll_group_name, "field 'llGroupName'", LinearLayout.class);
    groupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_un_do_not_disturb, "field 'llUnDoNotDisturb' and method 'onViewClicked'");
    target.llUnDoNotDisturb = Utils.castView(view, R.id.ll_un_do_not_disturb, "field 'llUnDoNotDisturb'", LinearLayout.class);
    unDoNotDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This row calls the no-argument onViewClicked overload rather than the one taking a View.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupDetailsActivity target = activity;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.teacherListview = null;
    target.rvParendListview = null;
    target.llRecord = null;
    target.llDoNotDisturb = null;
    target.rvPush = null;
    target.ivSwitch = null;
    target.tvTeacher = null;
    target.tvParent = null;
    target.tvName = null;
    target.llGroupName = null;
    target.llUnDoNotDisturb = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    recordView.setOnClickListener(null);
    recordView = null;
    doNotDisturbView.setOnClickListener(null);
    doNotDisturbView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    groupNameView.setOnClickListener(null);
    groupNameView = null;
    unDoNotDisturbView.setOnClickListener(null);
    unDoNotDisturbView = null;

    // The base binding is released after this class's own fields and listeners.
    super.unbind();
  }
}
