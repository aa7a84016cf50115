/*
 * Binds the header image and the submit button into the upload activity's fields and sends clicks
 * on both to the activity's onClick through debouncing listeners. unbind clears the fields,
 * removes both listeners and then lets the base binding release its own views.
 */
package com.belneren.mexueteacher.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class UploadImageActivity_ViewBinding extends BaseActivity_ViewBinding {

    private UploadImageActivity target;

    /**
     * The raw views are kept so unbind can remove the click listeners after the activity fields
     * have been nulled.
     */
    private View headerView;
    private View submitView;

    @UiThread
    public UploadImageActivity_ViewBinding(UploadImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadImageActivity_ViewBinding(final UploadImageActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'mHeaderView' and method 'onClick'");
        target.mHeaderView = Utils.castView(view, R.id.iv_header,
                "field 'mHeaderView'", ImageView.class);
        headerView = view;
        // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = Utils.castView(view, R.id.btn_submit, "field 'mSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UploadImageActivity target = this.target;
        // A null target means unbind already ran, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mSubmit = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        headerView.setOnClickListener(null);
        headerView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
