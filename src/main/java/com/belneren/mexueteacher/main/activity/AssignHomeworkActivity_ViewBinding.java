/*
 * Binds the homework-assignment screen's views from the layout into the activity's fields and
 * sends taps on five views to the activity's single onClick(View). The constructor looks up each
 * view by id and keeps the clickable ones in private fields. unbind() later uses those fields to
 * detach the listeners and to null out everything it set. The constructor has to run before the
 * activity touches any bound field, and unbind() may be called only once.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.switchButton.SwitchButton;

public class AssignHomeworkActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The bound activity. unbind() sets it to null, and that null is also how a second unbind()
     * call is detected.
     */
    private AssignHomeworkActivity target;

    /**
     * Kept only so unbind() can detach the click listeners. The two switches are also stored on
     * the activity; the other three views are stored only here.
     */
    private View switchButtonView;
    private View smsSwitchView;
    private View addPictureView;
    private View recordView;
    private View selectClassView;

    @UiThread
    public AssignHomeworkActivity_ViewBinding(AssignHomeworkActivity target) {
        // The one-argument form uses the window's decor view as the lookup root, so the search
        // covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssignHomeworkActivity_ViewBinding(final AssignHomeworkActivity target, View source) {
        // The base class binds its own views from the same source first.
        super(target, source);

        this.target = target;

        // A required lookup throws if the id is missing, and the quoted description names the
        // field in the error. Layout ids and fields therefore have to stay in step.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.subjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.ash_subject_recyclerview, "field 'subjectRecyclerView'", RecyclerView.class);
        target.classNames = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'classNames'", TextView.class);
        target.homeworkContent = Utils.findRequiredViewAsType(source, R.id.phml_input_content, "field 'homeworkContent'", EditText.class);
        target.voiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.ash_voice_recyclerview, "field 'voiceRecyclerView'", RecyclerView.class);
        target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.ash_pic_recyclerview, "field 'pictureRecyclerView'", RecyclerView.class);

        // The view is fetched once untyped so the same instance can be cast for the field and also
        // kept for its click listener.
        View switchButton = Utils.findRequiredView(source, R.id.switchButton, "field 'switchButton' and method 'onClick'");
        target.switchButton = Utils.castView(switchButton, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
        switchButtonView = switchButton;
        // All five listeners route to the activity's one onClick(View), which must tell the
        // sources apart by the view it receives. The debouncing listener drops clicks that arrive
        // in quick succession.
        switchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View smsSwitch = Utils.findRequiredView(source, R.id.sms_switchButton, "field 'smsSwitch' and method 'onClick'");
        target.smsSwitch = Utils.castView(smsSwitch, R.id.sms_switchButton, "field 'smsSwitch'", SwitchButton.class);
        smsSwitchView = smsSwitch;
        smsSwitch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.ash_bottom_icon_layout, "field 'btnLayout'", RelativeLayout.class);

        // The add-picture, record and select-class views get only a click handler and no activity
        // field.
        addPictureView = Utils.findRequiredView(source, R.id.ash_add_picture_btn, "method 'onClick'");
        addPictureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        recordView = Utils.findRequiredView(source, R.id.ash_record_btn, "method 'onClick'");
        recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        selectClassView = Utils.findRequiredView(source, R.id.select_class_layout, "method 'onClick'");
        selectClassView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AssignHomeworkActivity target = this.target;
        // A second call throws. The target is cleared before anything else, so a later call always
        // fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.subjectRecyclerView = null;
        target.classNames = null;
        target.homeworkContent = null;
        target.voiceRecyclerView = null;
        target.pictureRecyclerView = null;
        target.switchButton = null;
        target.smsSwitch = null;
        target.btnLayout = null;

        // Detaching each listener stops the view from keeping the activity reachable through the
        // anonymous listener that captured it.
        switchButtonView.setOnClickListener(null);
        switchButtonView = null;
        smsSwitchView.setOnClickListener(null);
        smsSwitchView = null;
        addPictureView.setOnClickListener(null);
        addPictureView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        selectClassView.setOnClickListener(null);
        selectClassView = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
