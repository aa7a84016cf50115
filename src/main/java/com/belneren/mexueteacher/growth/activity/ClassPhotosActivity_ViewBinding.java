/*
 * Binds ClassPhotosActivity's views for ButterKnife: it finds the RecyclerView by id under a root
 * view and assigns it into the activity's package-visible field, and unbind clears that field
 * before letting the base binding clear its own.
 */
package com.belneren.mexueteacher.growth.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class ClassPhotosActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClassPhotosActivity target;

    @UiThread
    public ClassPhotosActivity_ViewBinding(ClassPhotosActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassPhotosActivity_ViewBinding(ClassPhotosActivity target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife's required lookup throws if the id is missing or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassPhotosActivity target = this.target;
        // A second unbind fails here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
