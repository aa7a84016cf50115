/*
 * Binds the header row's single image view into its holder field by id, and releases it on unbind.
 * A missing or wrongly typed view makes findRequiredViewAsType throw, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.belneren.mexueteacher.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ArticleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private ArticleAdapter.HeaderViewHolder target;

    @UiThread
    public ArticleAdapter$HeaderViewHolder_ViewBinding(ArticleAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleAdapter.HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
    }
}
