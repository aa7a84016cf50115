/*
 * Links the three TextViews of the introduction holder (title, body and the more toggle) from the
 * item view and nulls them on unbind. Every lookup is typed, so a missing id or a view that is not
 * a TextView throws while the holder is being created.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ActivitysSpecialAdapter$IntroductionViewHolder_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.IntroductionViewHolder target;

    @UiThread
    public ActivitysSpecialAdapter$IntroductionViewHolder_ViewBinding(ActivitysSpecialAdapter.IntroductionViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.IntroductionViewHolder target = this.target;
        // Guards against a second unbind. target is nulled before the fields, so the repeat call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.introduction = null;
        target.tvMore = null;
    }
}
