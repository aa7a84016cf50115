/*
 * Looks up the single description TextView of a HomeEmptyHolder by id through ButterKnife and
 * clears it again on unbind.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeAdapter$HomeEmptyHolder_ViewBinding implements Unbinder {
    private HomeAdapter.HomeEmptyHolder holder;

    @UiThread
    public HomeAdapter$HomeEmptyHolder_ViewBinding(HomeAdapter.HomeEmptyHolder holder, View source) {
        this.holder = holder;
        holder.textView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'textView'", TextView.class);
    }

    /**
     * Throws IllegalStateException if called twice, since the first call nulls the stored holder
     * before clearing its field.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeAdapter.HomeEmptyHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.textView = null;
    }
}
