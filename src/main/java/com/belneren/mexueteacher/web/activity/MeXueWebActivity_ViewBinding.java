/*
 * Binds MeXueWebActivity's web view and bottom button from the source view, casting each to its
 * type. Bottom-button clicks go through a debouncing listener to the activity's onClick. unbind
 * clears those references and the listener.
 */
package com.belneren.mexueteacher.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.sdk.view.MexueWebView;

public class MeXueWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MeXueWebActivity target;

    private View bottomBtnViewRef;

    @UiThread
    public MeXueWebActivity_ViewBinding(MeXueWebActivity target) {
        // This form binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeXueWebActivity_ViewBinding(MeXueWebActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MexueWebView.class);
        view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onClick'");
        target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
        bottomBtnViewRef = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MeXueWebActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.bottomBtn = null;

        bottomBtnViewRef.setOnClickListener(null);
        bottomBtnViewRef = null;

        super.unbind();
    }
}
