/*
 * Finds the audio course screen's back button, share button, cover image, cover icon, price text,
 * buy button and buy bar in a root view and stores them in the activity. Clicks on back, share and
 * the cover icon go to the activity's onViewClicked. unbind undoes this exactly once; a second
 * call throws.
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

public class CourseDetailAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind; used to detect a repeated unbind.
     */
    private CourseDetailAudioActivity activity;
    /**
     * These three hold the clickable views so unbind can detach their listeners after the
     * activity's fields are cleared.
     */
    private View backView;
    private View shareView;
    private View coverIconView;

    @UiThread
    public CourseDetailAudioActivity_ViewBinding(CourseDetailAudioActivity activity) {
        // Uses the window's decor view as root, so the content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailAudioActivity_ViewBinding(CourseDetailAudioActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        // A missing id or a wrong view type fails here with an exception carrying the quoted
        // description.
        View btnBackView = Utils.findRequiredView(view, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        activity.btnBack = Utils.castView(btnBackView, R.id.btn_back, "field 'btnBack'", ImageView.class);
        backView = btnBackView;
        // The debouncing listener ignores taps that arrive while an earlier one is still being
        // handled, so one quick double tap on back calls finish once.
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

        // The cover image is only assigned, with no listener; only the cover icon is clickable.
        activity.mImageViewCover = Utils.findRequiredViewAsType(view, R.id.iv_cover, "field 'mImageViewCover'", ImageView.class);

        View imageViewButtonView = Utils.findRequiredView(view, R.id.iv_cover_icon, "field 'mImageViewCoverIcon' and method 'onViewClicked'");
        activity.mImageViewCoverIcon = Utils.castView(imageViewButtonView, R.id.iv_cover_icon, "field 'mImageViewCoverIcon'", ImageView.class);
        coverIconView = imageViewButtonView;
        imageViewButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        activity.bm_price = Utils.findRequiredViewAsType(view, R.id.bm_price, "field 'bm_price'", TextView.class);
        // The buy button gets no listener here; the activity sets its own listener in showDetail.
        activity.bm_buy = Utils.findRequiredViewAsType(view, R.id.bm_buy, "field 'bm_buy'", Button.class);
        activity.fl_buy = Utils.findRequiredViewAsType(view, R.id.fl_buy, "field 'fl_buy'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        CourseDetailAudioActivity target = this.activity;
        // Clearing the field before the rest makes a second call fail instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.btnBack = null;
        target.ivShare = null;
        target.mImageViewCover = null;
        target.mImageViewCoverIcon = null;

        target.bm_price = null;
        target.bm_buy = null;
        target.fl_buy = null;

        // Detaching listeners drops the anonymous listeners that reference the activity.
        backView.setOnClickListener(null);
        backView = null;

        shareView.setOnClickListener(null);
        shareView = null;

        coverIconView.setOnClickListener(null);
        coverIconView = null;

        super.unbind();
    }
}
