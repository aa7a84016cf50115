/*
 * Links the grid holder's classGridId field to its TextView when the holder is built and nulls it
 * on unbind. If the view is missing or is not a TextView, the lookup throws. A second unbind
 * throws too.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ClassGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ClassGridAdapter.ViewHolder target;

    @UiThread
    public ClassGridAdapter$ViewHolder_ViewBinding(ClassGridAdapter.ViewHolder target, View source) {
        this.target = target;

        target.classGridId = Utils.findRequiredViewAsType(source, R.id.class_grid_id, "field 'classGridId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassGridAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classGridId = null;
    }
}
