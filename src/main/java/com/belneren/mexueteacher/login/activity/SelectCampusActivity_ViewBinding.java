/*
 * Binds SelectCampusActivity's header text and icon layout and sends clicks on its four
 * school-level buttons to onClick, then reverses this in unbind. Every lookup is required, so the
 * layout must contain all six ids when the binding is built. Each button gets a
 * DebouncingOnClickListener, which drops a click arriving before the previous one has finished on
 * the main thread. Its View is kept in a field only so unbind can remove that listener.
 */
package com.belneren.mexueteacher.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class SelectCampusActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectCampusActivity target;

    private View viewNurserySchool;
    private View viewPrimarySchool;
    private View viewJuniorHighSchool;
    private View viewHighSchool;

    @UiThread
    public SelectCampusActivity_ViewBinding(SelectCampusActivity target) {
        // Uses the window's decor view as the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCampusActivity_ViewBinding(final SelectCampusActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvWelcom = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcom'", TextView.class);
        target.iconLayout = Utils.findRequiredViewAsType(source, R.id.top_icon_layout, "field 'iconLayout'", RelativeLayout.class);
        // The buttons have no fields on the activity; only their click handler is bound.
        view = Utils.findRequiredView(source, R.id.nursery_school_btn, "method 'onClick'");
        viewNurserySchool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.primary_school_btn, "method 'onClick'");
        viewPrimarySchool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.junior_high_school_btn, "method 'onClick'");
        viewJuniorHighSchool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.high_school_btn, "method 'onClick'");
        viewHighSchool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectCampusActivity target = this.target;
        // target doubles as the still-bound flag, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWelcom = null;
        target.iconLayout = null;

        // Removing the listeners stops the buttons from holding the activity through target.
        viewNurserySchool.setOnClickListener(null);
        viewNurserySchool = null;
        viewPrimarySchool.setOnClickListener(null);
        viewPrimarySchool = null;
        viewJuniorHighSchool.setOnClickListener(null);
        viewJuniorHighSchool = null;
        viewHighSchool.setOnClickListener(null);
        viewHighSchool = null;

        // Base bindings are released last, after this class's own fields and listeners.
        super.unbind();
    }
}
