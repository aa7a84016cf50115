/*
 * Binds ModifySchoolActivity's four view fields and routes clicks from the country row and the
 * submit button to onViewClicked. Both clickable views are kept in fields so unbind can remove
 * their listeners. unbind also nulls every bound field on the activity before the base class
 * releases its own bindings.
 */
package com.belneren.mexueteacher.mine.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class ModifySchoolActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifySchoolActivity target;

    /**
     * Kept only so unbind can clear the listener set on the country row.
     */
    private View countryClickView;
    @UiThread
    public ModifySchoolActivity_ViewBinding(ModifySchoolActivity target) {
        // Uses the window's decor view as the lookup root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    private View submitClickView;

    @UiThread
    public ModifySchoolActivity_ViewBinding(ModifySchoolActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvModifyschoolCountry = Utils.findRequiredViewAsType(source, R.id.tv_modifyschool_country, "field 'tvModifyschoolCountry'", TextView.class);
        // The view is found once, then cast to ConstraintLayout for the field, while the plain
        // View receives the listener.
        View countryView = Utils.findRequiredView(source, R.id.cl_modifyschool_country, "field 'clModifyschoolCountry' and method 'onViewClicked'");
        target.clModifyschoolCountry = Utils.castView(countryView, R.id.cl_modifyschool_country, "field 'clModifyschoolCountry'", ConstraintLayout.class);
        countryClickView = countryView;
        // DebouncingOnClickListener passes a click to doClick and ignores further clicks arriving
        // right after it, so a quick double tap reaches onViewClicked once.
        countryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etModifyschoolName = Utils.findRequiredViewAsType(source, R.id.et_modifyschool_name, "field 'etModifyschoolName'", EditText.class);
        View submitView = Utils.findRequiredView(source, R.id.bt_modifyschool_submit, "field 'btModifyschoolSubmit' and method 'onViewClicked'");
        target.btModifyschoolSubmit = Utils.castView(submitView, R.id.bt_modifyschool_submit, "field 'btModifyschoolSubmit'", Button.class);
        submitClickView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ModifySchoolActivity target = this.target;
        // Calling unbind twice throws; the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvModifyschoolCountry = null;
        target.clModifyschoolCountry = null;
        target.etModifyschoolName = null;
        target.btModifyschoolSubmit = null;

        // Listeners are removed so these views no longer call into the released activity.
        countryClickView.setOnClickListener(null);
        countryClickView = null;
        submitClickView.setOnClickListener(null);
        submitClickView = null;

        super.unbind();
    }
}
