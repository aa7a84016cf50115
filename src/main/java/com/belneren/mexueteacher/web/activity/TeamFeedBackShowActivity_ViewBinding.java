/*
 * Binds eight required views from the feedback display layout into fields of the target activity,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * and the two-argument one searches under the given source. Each lookup goes through Butter
 * Knife's required-view helper, so a missing id or a view of the wrong type stops the binding with
 * an exception that names the field.
 */
package com.belneren.mexueteacher.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.NoScrollGridView;

public class TeamFeedBackShowActivity_ViewBinding extends BaseActivity_ViewBinding {

    private TeamFeedBackShowActivity target;

    @UiThread
    public TeamFeedBackShowActivity_ViewBinding(TeamFeedBackShowActivity target) {
        // Using the decor view as the root lets the lookups reach every view in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamFeedBackShowActivity_ViewBinding(TeamFeedBackShowActivity target, View source) {
        // The base class binds its own fields first, so the base activity's views are ready before
        // the subclass fields are set.
        super(target, source);
        this.target = target;

        target.themeView = Utils.findRequiredViewAsType(source, R.id.theme_view, "field 'themeView'", TextView.class);
        target.objectView = Utils.findRequiredViewAsType(source, R.id.object_view, "field 'objectView'", TextView.class);
        target.startTimeView = Utils.findRequiredViewAsType(source, R.id.start_time_view, "field 'startTimeView'", TextView.class);
        target.endTimeView = Utils.findRequiredViewAsType(source, R.id.end_time_view, "field 'endTimeView'", TextView.class);
        target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", TextView.class);
        target.feedBackView = Utils.findRequiredViewAsType(source, R.id.feedback_view, "field 'feedBackView'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.pic_gridview, "field 'mGridView'", NoScrollGridView.class);
        target.imageListContainer = Utils.findRequiredViewAsType(source, R.id.pic_imagelist_container, "field 'imageListContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeamFeedBackShowActivity target = this.target;
        // A null target marks the binding as already cleared, so a second unbind call throws
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.themeView = null;
        target.objectView = null;
        target.startTimeView = null;
        target.endTimeView = null;
        target.recordView = null;
        target.feedBackView = null;
        target.mGridView = null;
        target.imageListContainer = null;

        // Superclass fields are cleared only after this class's fields have been released.
        super.unbind();
    }
}
