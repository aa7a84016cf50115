/*
 * Binds FillInfoTeacherActivity's views: each field is looked up by id in the source view and
 * assigned to the activity. The select-city and commit views are wired to the activity's onClick
 * through Butterknife debouncing listeners. unbind reverses every assignment and listener and may
 * run only once per binding.
 */
package com.belneren.mexueteacher.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.CleanEditTextNormal;

public class FillInfoTeacherActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private FillInfoTeacherActivity target;

    /**
     * Kept so unbind can remove the click listeners it attached.
     */
    private View selectCityView;
    private View commitBtnView;

    @UiThread
    public FillInfoTeacherActivity_ViewBinding(FillInfoTeacherActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FillInfoTeacherActivity_ViewBinding(final FillInfoTeacherActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvWelcom = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcom'", TextView.class);
        target.iconLayout = Utils.findRequiredViewAsType(source, R.id.top_icon_layout, "field 'iconLayout'", RelativeLayout.class);
        target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameEdit'", CleanEditTextNormal.class);
        target.schoolNameEdit = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolNameEdit'", CleanEditTextNormal.class);
        // Butterknife's findRequiredView throws with the given description if the id is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.select_city, "field 'selectCity' and method 'onClick'");
        target.selectCity = Utils.castView(view, R.id.select_city, "field 'selectCity'", TextView.class);
        selectCityView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
        target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
        commitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FillInfoTeacherActivity target = this.target;
        // A second unbind fails fast instead of clearing already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWelcom = null;
        target.iconLayout = null;
        target.userNameEdit = null;
        target.schoolNameEdit = null;
        target.selectCity = null;
        target.commitBtn = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        selectCityView.setOnClickListener(null);
        selectCityView = null;
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;

        super.unbind();
    }
}
