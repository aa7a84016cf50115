/*
 * Fills the view fields of a TeamFeedBackHotActivitysAdapter.ViewHolder from its inflated row.
 * These are a container, a round logo image, the title, browse, comment and type text views, and
 * the short and long divider lines. unbind nulls all eight so the holder no longer keeps the row's
 * views.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.RoundImageView;

public class TeamFeedBackHotActivitysAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TeamFeedBackHotActivitysAdapter.ViewHolder target;

    @UiThread
    public TeamFeedBackHotActivitysAdapter$ViewHolder_ViewBinding(TeamFeedBackHotActivitysAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if the layout lacks that id or
        // the view has another class.
        target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
        target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", RoundImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.browseView = Utils.findRequiredViewAsType(source, R.id.browse_view, "field 'browseView'", TextView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
        target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", TextView.class);
        // The two divider lines are taken as plain View, so no cast or type check applies to them.
        target.shortLineView = Utils.findRequiredView(source, R.id.short_view, "field 'shortLineView'");
        target.longLineView = Utils.findRequiredView(source, R.id.long_view, "field 'longLineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamFeedBackHotActivitysAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a second unbind call throws instead of repeating.
        this.target = null;

        target.itemContainer = null;
        target.logoView = null;
        target.titleView = null;
        target.browseView = null;
        target.commentView = null;
        target.typeView = null;
        target.shortLineView = null;
        target.longLineView = null;
    }
}
