/*
 * Binds the nested RecyclerView of the top-function strip into its holder field by id, and
 * releases it on unbind. A missing or wrongly typed view makes findRequiredViewAsType throw, and
 * calling unbind twice throws IllegalStateException because target is cleared first.
 */
package com.belneren.mexueteacher.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ArticleAdapter$TopViewHolder_ViewBinding implements Unbinder {
    private ArticleAdapter.TopViewHolder target;

    @UiThread
    public ArticleAdapter$TopViewHolder_ViewBinding(ArticleAdapter.TopViewHolder target, View source) {
        this.target = target;

        target.rvTopFunction = Utils.findRequiredViewAsType(source, R.id.rv_top_function, "field 'rvTopFunction'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleAdapter.TopViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTopFunction = null;
    }
}
