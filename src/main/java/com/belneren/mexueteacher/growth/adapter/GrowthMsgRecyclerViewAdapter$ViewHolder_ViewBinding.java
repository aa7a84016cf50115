/*
 * Connects a GrowthMsgRecyclerViewAdapter.ViewHolder to its message row. The constructor finds
 * seven views in the inflated layout by id and assigns them to the holder, and each lookup must
 * succeed with the stated type. unbind nulls the same fields and can run only once per binding.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class GrowthMsgRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GrowthMsgRecyclerViewAdapter.ViewHolder target;

    @UiThread
    public GrowthMsgRecyclerViewAdapter$ViewHolder_ViewBinding(GrowthMsgRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different class, and
        // the quoted string names the field in that error.
        target.overLayout = Utils.findRequiredViewAsType(source, R.id.gmrai_over_layout, "field 'overLayout'", RelativeLayout.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.gmrai_avatar, "field 'imgAvatar'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.gmrai_image, "field 'imageView'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.gmrai_name, "field 'tvName'", TextView.class);
        target.imgPraiseState = Utils.findRequiredViewAsType(source, R.id.gmrai_praise_state, "field 'imgPraiseState'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.gmrai_msg_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.gmrai_msg_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GrowthMsgRecyclerViewAdapter.ViewHolder target = this.target;
        // Clearing target marks the binding as spent, so a second unbind call throws instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.overLayout = null;
        target.imgAvatar = null;
        target.imageView = null;
        target.tvName = null;
        target.imgPraiseState = null;
        target.tvContent = null;
        target.tvTime = null;
    }
}
