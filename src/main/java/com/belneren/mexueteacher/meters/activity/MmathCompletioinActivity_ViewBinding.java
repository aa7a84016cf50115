/*
 * Binds MmathCompletioinActivity's views by id into its package-visible fields and hooks the
 * reload button to onViewClicked; unbind undoes both. The one-argument constructor binds against
 * the window's decor view, and the two-argument one accepts any root view. The base binding runs
 * first and is torn down last, so its views stay set while this class works.
 */
package com.belneren.mexueteacher.meters.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.meters.ColorArcProgressBar;

public class MmathCompletioinActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared in unbind; a second unbind sees null and throws.
     */
    private MmathCompletioinActivity target;

    /**
     * Keeps the reload button so that unbind can remove its listener after the target's field has
     * been nulled.
     */
    private View view2131625103;

    @UiThread
    public MmathCompletioinActivity_ViewBinding(MmathCompletioinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MmathCompletioinActivity_ViewBinding(final MmathCompletioinActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.homeworkTitleView = Utils.findRequiredViewAsType(source, R.id.homework_title, "field 'homeworkTitleView'", TextView.class);
        target.correctRate = Utils.findRequiredViewAsType(source, R.id.correct_rate, "field 'correctRate'", ColorArcProgressBar.class);
        target.submissionCount = Utils.findRequiredViewAsType(source, R.id.submission_count, "field 'submissionCount'", TextView.class);
        target.listContent = Utils.findRequiredViewAsType(source, R.id.listContent, "field 'listContent'", ListView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
        target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
        view2131625103 = view;
        // DebouncingOnClickListener drops taps that follow too quickly after an accepted one, so a
        // quick double tap starts only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MmathCompletioinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeworkTitleView = null;
        target.correctRate = null;
        target.submissionCount = null;
        target.listContent = null;
        target.content = null;
        target.imageView = null;
        target.textView = null;
        target.btnReload = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131625103.setOnClickListener(null);
        view2131625103 = null;

        super.unbind();
    }
}
