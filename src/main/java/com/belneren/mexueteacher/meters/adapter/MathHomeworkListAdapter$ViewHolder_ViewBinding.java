/*
 * Binds the views of one math homework row to the fields of a MathHomeworkListAdapter.ViewHolder.
 * The constructor looks up each view by id in the row and stores it in the matching holder field.
 * unbind sets those fields back to null. Utils.findRequiredViewAsType throws when a view is
 * missing or has the wrong type, and the quoted field name appears in that error.
 */
package com.belneren.mexueteacher.meters.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class MathHomeworkListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being bound. It is null after unbind, and that null is what marks the
     * binding as already cleared.
     */
    private MathHomeworkListAdapter.ViewHolder target;

    @UiThread
    public MathHomeworkListAdapter$ViewHolder_ViewBinding(MathHomeworkListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mmathDate = Utils.findRequiredViewAsType(source, R.id.mmath_date, "field 'mmathDate'", TextView.class);
        target.mmathPublishState = Utils.findRequiredViewAsType(source, R.id.mmath_publish_state, "field 'mmathPublishState'", TextView.class);
        target.mmathHomeworkSubject = Utils.findRequiredViewAsType(source, R.id.mmath_homework_subject, "field 'mmathHomeworkSubject'", TextView.class);
        target.mmathClass = Utils.findRequiredViewAsType(source, R.id.mmath_class, "field 'mmathClass'", TextView.class);
        target.mmathImageview = Utils.findRequiredViewAsType(source, R.id.mmath_imageview, "field 'mmathImageview'", ImageView.class);
        target.mmathDelete = Utils.findRequiredViewAsType(source, R.id.mmath_delete, "field 'mmathDelete'", TextView.class);
        target.mmathHoemworkItemRel = Utils.findRequiredViewAsType(source, R.id.mmath_hoemwork_item_rel, "field 'mmathHoemworkItemRel'", RelativeLayout.class);
        // bottomLine is declared as a plain View, so it is looked up without a type check.
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MathHomeworkListAdapter.ViewHolder target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mmathDate = null;
        target.mmathPublishState = null;
        target.mmathHomeworkSubject = null;
        target.mmathClass = null;
        target.mmathImageview = null;
        target.mmathDelete = null;
        target.mmathHoemworkItemRel = null;
        target.bottomLine = null;
    }
}
