/*
 * Connects GroupAnExcuseActivity's annotated fields to views found under a root view. It also
 * routes clicks on the checkbox and the selected-count text to onViewClicked through debouncing
 * listeners. The one-argument constructor uses the activity window's decor view as the root.
 * unbind nulls the fields, detaches both click listeners and then lets the base binding clean up;
 * it can run only once, because a second call throws.
 */
package com.belneren.mexueteacher.messages.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.SideBarView;

public class GroupAnExcuseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GroupAnExcuseActivity target;

    /**
     * The clicked views are kept so that unbind can still remove their listeners after the
     * activity's fields are cleared.
     */
    private View checkboxView;
    private View constantNumView;

    @UiThread
    public GroupAnExcuseActivity_ViewBinding(GroupAnExcuseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAnExcuseActivity_ViewBinding(final GroupAnExcuseActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
        target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
        View view;
        // One lookup serves both the field and the click listener, and the description names both,
        // so an error for a missing view reports each use.
        view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
        target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
        checkboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_constant_num, "field 'tvConstantNum' and method 'onViewClicked'");
        target.tvConstantNum = Utils.castView(view, R.id.tv_constant_num, "field 'tvConstantNum'", TextView.class);
        constantNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupAnExcuseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call to unbind hit the exception above.
        this.target = null;

        target.rvContacts = null;
        target.sidebar = null;
        target.historicalNoticeTeacherNoNoticeRel = null;
        target.checkbox = null;
        target.tvConstantNum = null;
        target.tvAll = null;

        checkboxView.setOnClickListener(null);
        checkboxView = null;
        constantNumView.setOnClickListener(null);
        constantNumView = null;

        super.unbind();
    }
}
