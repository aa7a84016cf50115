/*
 * Wires a GridPhotosAdapter.ViewHolder to its item layout: the constructor looks up the month text
 * view and the photo grid in the inflated view and stores them in the holder's fields, and unbind
 * clears them again so the holder drops its view references.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.NoScrollGridView;

public class GridPhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GridPhotosAdapter.ViewHolder target;

    @UiThread
    public GridPhotosAdapter$ViewHolder_ViewBinding(GridPhotosAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvPhotosMonth = Utils.findRequiredViewAsType(source, R.id.tv_item_photos_month, "field 'tvPhotosMonth'", TextView.class);
        target.ivItemPhotosImg = Utils.findRequiredViewAsType(source, R.id.iv_item_photos_img, "field 'ivItemPhotosImg'", NoScrollGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GridPhotosAdapter.ViewHolder target = this.target;
        // A second unbind call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhotosMonth = null;
        target.ivItemPhotosImg = null;
    }
}
