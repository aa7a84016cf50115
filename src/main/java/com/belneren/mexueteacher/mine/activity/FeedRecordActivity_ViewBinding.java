/*
 * Connects FeedRecordActivity's two view fields to the layout and later releases them. Each lookup
 * fails at bind time if the view is missing or has the wrong type, naming the field in the
 * message.
 */
package com.belneren.mexueteacher.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.growth.widget.PublishPicView;

public class FeedRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedRecordActivity target;

    @UiThread
    public FeedRecordActivity_ViewBinding(FeedRecordActivity target) {
        // Without an explicit source, views are looked up from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedRecordActivity_ViewBinding(FeedRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.fbSendContent = Utils.findRequiredViewAsType(source, R.id.fb_send_content, "field 'fbSendContent'", EditText.class);
        target.picview = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picview'", PublishPicView.class);
    }

    @Override
    public void unbind() {
        FeedRecordActivity target = this.target;
        // A second unbind call throws instead of passing silently, because the first call left
        // target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fbSendContent = null;
        target.picview = null;

        super.unbind();
    }
}
