/*
 * Looks up the password-change screen's three input fields, their three row containers, the submit
 * button and three image views from a root view, and stores them in the activity's fields. It also
 * routes clicks on the button and the three images to the activity's onViewClicked. The
 * constructor runs on the UI thread once the layout exists. unbind undoes every assignment and
 * listener and may run only once per instance.
 */
package com.belneren.mexueteacher.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

/**
 * 修改密码
 */

public class ChangePassActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only so unbind can clear the activity's fields; null means unbind has already run.
     */
    private ChangePassActivity target;
    /**
     * Clickable views are kept apart from the activity's fields so unbind can still detach their
     * listeners after those fields are nulled.
     */
    private View submitView;
    private View closeEye1View;
    private View closeEye2View;
    private View closeEye3View;


    @UiThread
    public ChangePassActivity_ViewBinding(ChangePassActivity target) {
        // The one-argument form binds against the window's decor view, so it only finds views once
        // the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
        // The base class binds its own views first, from the same root.
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception carrying the quoted description when the id is
        // absent or the view has another type, so a layout change shows up here rather than as a
        // later null field.
        target.etChangePassOldInput = Utils.findRequiredViewAsType(source, R.id.et_change_pass_old_input, "field 'etChangePassOldInput'", EditText.class);
        target.rlChangePassOld = Utils.findRequiredViewAsType(source, R.id.rl_change_pass_old, "field 'rlChangePassOld'", RelativeLayout.class);
        target.etChangePassNewInput = Utils.findRequiredViewAsType(source, R.id.et_change_pass_new_input, "field 'etChangePassNewInput'", EditText.class);
        target.rlChangePassNew = Utils.findRequiredViewAsType(source, R.id.rl_change_pass_new, "field 'rlChangePassNew'", RelativeLayout.class);
        target.etChangePassConfireInput = Utils.findRequiredViewAsType(source, R.id.et_change_pass_confire_input, "field 'etChangePassConfireInput'", EditText.class);
        target.rlChangePassConfire = Utils.findRequiredViewAsType(source, R.id.rl_change_pass_confire, "field 'rlChangePassConfire'", RelativeLayout.class);
        // Clickable views are found untyped first so the same object can be cast into the field
        // and also receive the listener.
        View view = Utils.findRequiredView(source, R.id.bt_change_submit, "field 'btChangeSubmit' and method 'onViewClicked'");
        target.btChangeSubmit = Utils.castView(view, R.id.bt_change_submit, "field 'btChangeSubmit'", Button.class);
        submitView = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap on submit reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // All four clickable views feed the same onViewClicked, so the activity must tell them
        // apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd1, "field 'closeEye1' and method 'onViewClicked'");
        target.closeEye1 = Utils.castView(view, R.id.imv_show_hidden_pwd1, "field 'closeEye1'", ImageView.class);
        closeEye1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd2, "field 'closeEye2' and method 'onViewClicked'");
        target.closeEye2 = Utils.castView(view, R.id.imv_show_hidden_pwd2, "field 'closeEye2'", ImageView.class);
        closeEye2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd3, "field 'closeEye3' and method 'onViewClicked'");
        target.closeEye3 = Utils.castView(view, R.id.imv_show_hidden_pwd3, "field 'closeEye3'", ImageView.class);
        closeEye3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and clearing the field before anything else makes a second unbind
        // call throw instead of nulling the fields again.
        ChangePassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etChangePassOldInput = null;
        target.rlChangePassOld = null;
        target.etChangePassNewInput = null;
        target.rlChangePassNew = null;
        target.etChangePassConfireInput = null;
        target.rlChangePassConfire = null;
        target.btChangeSubmit = null;
        target.closeEye1 = null;
        target.closeEye2 = null;
        target.closeEye3 = null;

        // Removing the listeners stops the views from holding anonymous listeners that reference
        // the activity.
        submitView.setOnClickListener(null);
        submitView = null;
        closeEye1View.setOnClickListener(null);
        closeEye1View = null;
        closeEye2View.setOnClickListener(null);
        closeEye2View = null;
        closeEye3View.setOnClickListener(null);
        closeEye3View = null;

        // The base class clears its own bindings last, after this subclass's.
        super.unbind();
    }
}
