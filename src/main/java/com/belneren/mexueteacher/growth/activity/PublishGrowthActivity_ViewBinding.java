/*
 * Binds PublishGrowthActivity's views: the constructor looks up each required view by id, assigns
 * the activity's fields and connects the three containers to its onClick through debounced
 * listeners. unbind undoes all of this once and throws if called again.
 */
package com.belneren.mexueteacher.growth.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.growth.widget.PublishGrowthTypeWidget;
import com.belneren.mexueteacher.growth.widget.PublishPicView;
import com.belneren.mexueteacher.growth.widget.PublishVideoView;

/**
 * Provide views to a {@link PublishGrowthActivity}
 */

public class PublishGrowthActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    private PublishGrowthActivity activity;

    /**
     * The clicked container views are kept so unbind can remove their listeners.
     */
    private View topicClickView;

    private View activitysClickView;

    private View rangeClickView;

    @UiThread
    public PublishGrowthActivity_ViewBinding(PublishGrowthActivity target) {
        // When no source view is given, the window's decor view is used.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishGrowthActivity_ViewBinding(PublishGrowthActivity target, View source) {
        super(target, source);

        this.activity = target;

        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", PublishVideoView.class);
        target.picView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picView'", PublishPicView.class);
        target.publishGrowthTypeWidget = Utils.findRequiredViewAsType(source, R.id.publish_growth_type_view, "field 'publishGrowthTypeWidget'", PublishGrowthTypeWidget.class);
        // One lookup serves both the field and the click listener. The description text is used in
        // the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.topic_container, "field 'topicContainer' and method 'onClick'");

        target.topicContainer = Utils.castView(view, R.id.topic_container, "field 'topicContainer'", LinearLayout.class);
        this.topicClickView = view;
        // DebouncingOnClickListener filters rapid repeated taps before forwarding the click to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topicView = Utils.findRequiredViewAsType(source, R.id.topic_view, "field 'topicView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activitys_container, "field 'activitysContainer' and method 'onClick'");

        target.activitysContainer = Utils.castView(view, R.id.activitys_container, "field 'activitysContainer'", LinearLayout.class);
        this.activitysClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activitysView = Utils.findRequiredViewAsType(source, R.id.activitys_view, "field 'activitysView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.range_container, "field 'rangeContainer' and method 'onClick'");

        target.rangeContainer = Utils.castView(view, R.id.range_container, "field 'rangeContainer'", LinearLayout.class);
        this.rangeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.rangeView = Utils.findRequiredViewAsType(source, R.id.range_view, "field 'rangeView'", TextView.class);
    }

    /**
     * Clears the activity's view fields, then removes and drops the three listeners before the
     * base class unbinds.
     */
    @Override
    public void unbind() {

        PublishGrowthActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        target.contentEdit = null;
        target.videoView = null;
        target.picView = null;
        target.publishGrowthTypeWidget = null;

        target.topicContainer = null;
        target.topicView = null;

        target.activitysContainer = null;
        target.activitysView = null;

        target.rangeContainer = null;
        target.rangeView = null;

        this.topicClickView.setOnClickListener(null);
        this.topicClickView = null;

        this.activitysClickView.setOnClickListener(null);
        this.activitysClickView = null;

        this.rangeClickView.setOnClickListener(null);
        this.rangeClickView = null;

        super.unbind();
    }
}
