/*
 * ButterKnife Unbinder that, when constructed, finds the required subject-name TextView in the
 * given view and assigns it to the SmartHolder. unbind() then clears that field.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class SubjectAdapter$SmartHolder_ViewBinding implements Unbinder {
    private SubjectAdapter.SmartHolder target;

    /**
     * The lookup fails when the layout has no view with that id or the view is not a TextView.
     */
    @UiThread
    public SubjectAdapter$SmartHolder_ViewBinding(SubjectAdapter.SmartHolder target, View source) {
        this.target = target;

        target.smartSubjectName = Utils.findRequiredViewAsType(source, R.id.smart_subject_name, "field 'smartSubjectName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectAdapter.SmartHolder target = this.target;
        // A second unbind() call throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartSubjectName = null;
    }
}
