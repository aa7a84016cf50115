/*
 * Binds UserInfoOrtherActivity's annotated views and its click handler, and clears them again on
 * unbind. The constructor looks up the title container, the list and the edit button in the given
 * view tree, and forwards debounced clicks on the button to onViewClicked.
 */
package com.belneren.mexueteacher.growth.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class UserInfoOrtherActivity_ViewBinding extends BaseActivity_ViewBinding {

    private UserInfoOrtherActivity target;

    private View editButtonView;

    @UiThread
    public UserInfoOrtherActivity_ViewBinding(UserInfoOrtherActivity target) {
        // With no source view given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoOrtherActivity_ViewBinding(UserInfoOrtherActivity target, View source) {
        super(target, source);

        this.target = target;

        target.growthTitleContainer = Utils.findRequiredViewAsType(source, R.id.growth_title_container, "field 'growthTitleContainer'", RelativeLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", XRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.growth_edit_btn, "field 'growthEditBtn' and method 'onViewClicked'");
        target.growthEditBtn = Utils.castView(view, R.id.growth_edit_btn, "field 'growthEditBtn'", ImageView.class);
        editButtonView = view;
        // The debouncing listener calls onViewClicked once per click, however fast the taps come.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoOrtherActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.growthTitleContainer = null;
        target.recycleView = null;
        target.growthEditBtn = null;

        // The stored button view lets its listener be removed after the activity fields are
        // cleared.
        editButtonView.setOnClickListener(null);
        editButtonView = null;

        super.unbind();
    }
}
