/*
 * Wires RegisterSetPwdActivity's layout views into its fields and routes clicks on three views to
 * its onClick, then undoes all of it in unbind. The constructor must run after the layout is set,
 * because every lookup is required and fails when an id is absent. Clicks pass through
 * DebouncingOnClickListener, which drops a click arriving before the previous one has finished on
 * the main thread. unbind works once; a second call throws.
 */
package com.belneren.mexueteacher.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.CleanEditTextNormal;

public class RegisterSetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterSetPwdActivity target;

    private View viewShowHiddenPwd;
    private View viewRegisterConfig;
    private View viewCallPhone;

    @UiThread
    public RegisterSetPwdActivity_ViewBinding(RegisterSetPwdActivity target) {
        // Uses the window's decor view as the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterSetPwdActivity_ViewBinding(final RegisterSetPwdActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.ver_input_pwd, "field 'pwdEdit'", CleanEditTextNormal.class);
        // Views that are both fields and click sources are found untyped first, so the same View
        // can be kept for clearing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd, "field 'showHiddenImv' and method 'onClick'");
        target.showHiddenImv = Utils.castView(view, R.id.imv_show_hidden_pwd, "field 'showHiddenImv'", ImageView.class);
        viewShowHiddenPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_config, "field 'registerBtn' and method 'onClick'");
        target.registerBtn = Utils.castView(view, R.id.register_config, "field 'registerBtn'", Button.class);
        viewRegisterConfig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
        // This view has no field on the activity; it is kept only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
        viewCallPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterSetPwdActivity target = this.target;
        // target doubles as the still-bound flag, so it is cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pwdEdit = null;
        target.showHiddenImv = null;
        target.registerBtn = null;
        target.tvWwlcome = null;

        viewShowHiddenPwd.setOnClickListener(null);
        viewShowHiddenPwd = null;
        viewRegisterConfig.setOnClickListener(null);
        viewRegisterConfig = null;
        viewCallPhone.setOnClickListener(null);
        viewCallPhone = null;

        // Base bindings are released last, after this class's own fields and listeners.
        super.unbind();
    }
}
