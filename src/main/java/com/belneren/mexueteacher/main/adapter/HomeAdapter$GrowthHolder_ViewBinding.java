/*
 * Binds each view field of a GrowthHolder to its view in the row layout by resource id through
 * ButterKnife, and clears those fields again on unbind. The constructor fills every field at once
 * and fails fast if an id is absent or the view has the wrong type. It keeps the holder so that
 * unbind can null the same fields, and unbind may run only once per binding.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.GrowthListVideoView;
import com.belneren.mexueteacher.view.MexueUrlTextView;
import com.belneren.mexueteacher.widget.NoScrollGridView;
import com.belneren.mexueteacher.widget.NoScrollListView;

/**
 * Links one GrowthHolder to the views found in one inflated row; the holder reference is the only
 * state and also serves as the still-bound flag.
 */
public class HomeAdapter$GrowthHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, then null so that a second unbind can be detected.
     */
    private HomeAdapter.GrowthHolder holder;

    /**
     * Must run on the main thread; source is the row root, and each lookup searches its subtree by
     * id.
     */
    @UiThread
    public HomeAdapter$GrowthHolder_ViewBinding(HomeAdapter.GrowthHolder holder, View source) {
        this.holder = holder;
        // Each findRequiredViewAsType throws if the id is missing or the view cannot be cast to
        // the given class; the quoted field name only feeds that error message.
        holder.growthItemContainer = Utils.findRequiredViewAsType(source, R.id.growth_item, "field 'growthItemContainer'", LinearLayout.class);
        holder.userLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogoView'", ImageView.class);
        holder.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", ImageView.class);
        holder.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
        holder.classView = Utils.findRequiredViewAsType(source, R.id.class_view, "field 'classView'", TextView.class);
        holder.sendTimeView = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTimeView'", TextView.class);
        holder.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", ImageView.class);
        holder.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", MexueUrlTextView.class);
        holder.jurisdictionPrivateLogoView = Utils.findRequiredViewAsType(source, R.id.jurisdiction_private_logo, "field 'jurisdictionPrivateLogoView'", ImageView.class);
        holder.jurisdictionView = Utils.findRequiredViewAsType(source, R.id.jurisdiction_view, "field 'jurisdictionView'", TextView.class);
        holder.praiseContainerView = Utils.findRequiredViewAsType(source, R.id.praise_container, "field 'praiseContainerView'", LinearLayout.class);
        holder.praiseLogoView = Utils.findRequiredViewAsType(source, R.id.praise_logo, "field 'praiseLogoView'", ImageView.class);
        holder.praiseCountView = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCountView'", TextView.class);
        holder.commentContainerView = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainerView'", LinearLayout.class);
        holder.commentLogoView = Utils.findRequiredViewAsType(source, R.id.comment_logo, "field 'commentLogoView'", ImageView.class);
        holder.commentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCountView'", TextView.class);
        holder.reportLogoView = Utils.findRequiredViewAsType(source, R.id.report_view, "field 'reportLogoView'", ImageView.class);
        holder.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", GrowthListVideoView.class);
        holder.gridView = Utils.findRequiredViewAsType(source, R.id.pic_gridview, "field 'gridView'", NoScrollGridView.class);
        holder.commentListContainer = Utils.findRequiredViewAsType(source, R.id.comment_list_container, "field 'commentListContainer'", LinearLayout.class);
        holder.listView = Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'listView'", NoScrollListView.class);
        holder.commentTotal = Utils.findRequiredViewAsType(source, R.id.comment_total, "field 'commentTotal'", TextView.class);
        // bottomLine is kept as a plain View, so only its presence is checked, not its type.
        holder.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    /**
     * A second call throws IllegalStateException, because the first call clears the holder
     * reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeAdapter.GrowthHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference before touching the fields marks this binding as spent.
        this.holder = null;

        // Nulling each field stops the holder from referencing the row's views; code that reads
        // these fields after unbind sees null.
        holder.growthItemContainer = null;
        holder.userLogoView = null;
        holder.teacherType = null;
        holder.userNameView = null;
        holder.classView = null;
        holder.sendTimeView = null;
        holder.typeView = null;
        holder.contentView = null;
        holder.jurisdictionPrivateLogoView = null;
        holder.jurisdictionView = null;
        holder.praiseContainerView = null;
        holder.praiseLogoView = null;
        holder.praiseCountView = null;
        holder.commentContainerView = null;
        holder.commentLogoView = null;
        holder.commentCountView = null;
        holder.reportLogoView = null;
        holder.videoView = null;
        holder.gridView = null;
        holder.commentListContainer = null;
        holder.listView = null;
        holder.commentTotal = null;
        holder.bottomLine = null;
    }
}
