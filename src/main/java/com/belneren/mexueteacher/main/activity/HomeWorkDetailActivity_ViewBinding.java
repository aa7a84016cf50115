/*
 * Binds views from the homework detail layout to fields of HomeWorkDetailActivity and sends clicks
 * on two of them to its OnClick method. The constructor looks up each required view under a root
 * view, and unbind later reverses that work. Unbind clears the fields, removes the two click
 * listeners and then lets the base class clear its own bindings.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class HomeWorkDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    private HomeWorkDetailActivity target;

    /**
     * Clickable views are kept so that unbind can remove their listeners.
     */
    private View viewSelectDetail;
    private View viewRemindAllBtn;

    @UiThread
    public HomeWorkDetailActivity_ViewBinding(HomeWorkDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeWorkDetailActivity_ViewBinding(final HomeWorkDetailActivity target, View source) {
        // The base class binds its own fields before this class binds the subclass fields.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has the wrong type, and the
        // quoted text names the field in that error.
        target.homeworkTitle = Utils.findRequiredViewAsType(source, R.id.ahwd_homework_title, "field 'homeworkTitle'", TextView.class);
        target.sendTime = Utils.findRequiredViewAsType(source, R.id.ahwd_send_time, "field 'sendTime'", TextView.class);
        target.sendToClass = Utils.findRequiredViewAsType(source, R.id.ahwd_send_to_class, "field 'sendToClass'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.homeworkContent = Utils.findRequiredViewAsType(source, R.id.ahwd_homework_content, "field 'homeworkContent'", TextView.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.ahwd_more_layout, "field 'moreLayout'", LinearLayout.class);
        target.mediaRecyclerView = Utils.findRequiredViewAsType(source, R.id.ahwd_media_recyclerview, "field 'mediaRecyclerView'", RecyclerView.class);
        target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.ahwd_picture_recyclerView, "field 'pictureRecyclerView'", RecyclerView.class);
        target.fileLayout = Utils.findRequiredViewAsType(source, R.id.ahwd_file_layout, "field 'fileLayout'", LinearLayout.class);
        target.fileNum = Utils.findRequiredViewAsType(source, R.id.ahwd_account_num, "field 'fileNum'", TextView.class);
        target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.ahwd_file_recyclerview, "field 'fileRecyclerView'", RecyclerView.class);
        // This view is both a field and a click source, so it is found once, cast for the field,
        // and kept for its listener.
        view = Utils.findRequiredView(source, R.id.select_detail, "field 'selectDetail' and method 'OnClick'");
        target.selectDetail = Utils.castView(view, R.id.select_detail, "field 'selectDetail'", TextView.class);
        viewSelectDetail = view;
        // The debouncing listener suppresses rapid repeat clicks before calling the activity's
        // OnClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", FrameLayout.class);
        target.remindAllLayout = Utils.findRequiredViewAsType(source, R.id.remind_layout, "field 'remindAllLayout'", RelativeLayout.class);
        // The remind button only has a click handler, so no activity field is assigned for it.
        view = Utils.findRequiredView(source, R.id.remind_all_btn, "method 'OnClick'");
        viewRemindAllBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeWorkDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind call reaches the
        // exception above.
        this.target = null;

        target.homeworkTitle = null;
        target.sendTime = null;
        target.sendToClass = null;
        target.contentLayout = null;
        target.homeworkContent = null;
        target.moreLayout = null;
        target.mediaRecyclerView = null;
        target.pictureRecyclerView = null;
        target.fileLayout = null;
        target.fileNum = null;
        target.fileRecyclerView = null;
        target.selectDetail = null;
        target.containerLayout = null;
        target.remindAllLayout = null;

        // Removing the listeners drops the anonymous classes that still reference the activity.
        viewSelectDetail.setOnClickListener(null);
        viewSelectDetail = null;
        viewRemindAllBtn.setOnClickListener(null);
        viewRemindAllBtn = null;

        super.unbind();
    }
}
