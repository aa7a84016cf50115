/*
 * Binds the four views of an article content row into the holder's fields by id, and clears them
 * again on unbind. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type,
 * and names the field in the message. unbind may run only once: a second call finds target already
 * null and throws IllegalStateException.
 */
package com.belneren.mexueteacher.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class ArticleAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    private ArticleAdapter.ContentViewHolder target;

    @UiThread
    public ArticleAdapter$ContentViewHolder_ViewBinding(ArticleAdapter.ContentViewHolder target, View source) {
        this.target = target;

        target.findType = Utils.findRequiredViewAsType(source, R.id.find_type, "field 'findType'", TextView.class);
        target.findTitle = Utils.findRequiredViewAsType(source, R.id.find_title, "field 'findTitle'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.findContent = Utils.findRequiredViewAsType(source, R.id.find_content, "field 'findContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing the fields is what makes a repeated unbind detectable.
        ArticleAdapter.ContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.findType = null;
        target.findTitle = null;
        target.ivImg = null;
        target.findContent = null;
    }
}
