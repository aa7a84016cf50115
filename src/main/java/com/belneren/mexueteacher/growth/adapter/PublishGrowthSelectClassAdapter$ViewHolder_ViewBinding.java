/*
 * Binds a PublishGrowthSelectClassAdapter.ViewHolder to its class row. It assigns the container,
 * the selection logo, the name and the divider views, and routes clicks on the container to the
 * holder's onClick through a debouncing listener. The container view is kept in its own field so
 * that unbind can remove that click listener after clearing the holder's fields.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class PublishGrowthSelectClassAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PublishGrowthSelectClassAdapter.ViewHolder target;

    private View itemContainerView;

    @UiThread
    public PublishGrowthSelectClassAdapter$ViewHolder_ViewBinding(PublishGrowthSelectClassAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding, so the view is fetched plainly
        // first and then cast.
        view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
        target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
        itemContainerView = view;
        // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so
        // a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.selectLogoView = Utils.findRequiredViewAsType(source, R.id.select_logo_view, "field 'selectLogoView'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
        target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishGrowthSelectClassAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemContainer = null;
        target.selectLogoView = null;
        target.nameView = null;
        target.leftView = null;

        // Removing the listener drops the anonymous listener's reference to the holder.
        itemContainerView.setOnClickListener(null);
        itemContainerView = null;
    }
}
