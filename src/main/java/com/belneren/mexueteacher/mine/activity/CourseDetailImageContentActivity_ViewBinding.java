/*
 * Finds the image-content screen's back and share buttons, cover image, price text, buy button and
 * buy bar in a root view and stores them in the activity. Back and share clicks are sent to
 * onViewClicked. unbind undoes this once; a second call throws.
 */
package com.belneren.mexueteacher.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class CourseDetailImageContentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CourseDetailImageContentActivity activity;
    /**
     * These two keep the clickable views so unbind can still detach their listeners after the
     * activity's fields are nulled.
     */
    private View backView;
    private View shareView;

    @UiThread
    public CourseDetailImageContentActivity_ViewBinding(CourseDetailImageContentActivity activity) {
        // Binds from the decor view, so the content view has to be set first.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailImageContentActivity_ViewBinding(CourseDetailImageContentActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        // Fails with an exception naming the field when the id is absent or the view type does not
        // match.
        View btnBackView = Utils.findRequiredView(view, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        activity.btnBack = Utils.castView(btnBackView, R.id.btn_back, "field 'btnBack'", ImageView.class);
        backView = btnBackView;
        // Debouncing drops repeated taps that arrive before the first one is handled.
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        View shareBtnView = Utils.findRequiredView(view, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        activity.ivShare = Utils.castView(shareBtnView, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareView = shareBtnView;
        shareBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        // These four get no listener here, so unbind keeps no view reference for them; the
        // activity sets the buy button's listener itself.
        activity.mImageViewCover = Utils.findRequiredViewAsType(view, R.id.iv_cover, "field 'mImageViewCover'", ImageView.class);
        activity.bm_price = Utils.findRequiredViewAsType(view, R.id.bm_price, "field 'bm_price'", TextView.class);
        activity.bm_buy = Utils.findRequiredViewAsType(view, R.id.bm_buy, "field 'bm_buy'", Button.class);
        activity.fl_buy = Utils.findRequiredViewAsType(view, R.id.fl_buy, "field 'fl_buy'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        CourseDetailImageContentActivity target = this.activity;
        // Nulling the field first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.btnBack = null;
        target.ivShare = null;
        target.mImageViewCover = null;

        target.bm_price = null;
        target.bm_buy = null;
        target.fl_buy = null;

        // Detaching listeners drops the anonymous listeners that reference the activity.
        backView.setOnClickListener(null);
        backView = null;

        shareView.setOnClickListener(null);
        shareView = null;

        super.unbind();
    }
}
