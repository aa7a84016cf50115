/*
 * Shows a bottom sheet listing work types from a UserInfoWorkTypeAdapter and reports the picked
 * item to an OnItemTypeClickListener. setData fills the list, and show slides the sheet up over
 * the host Activity. An item tap dismisses the sheet, marks that item as the only selected one and
 * then calls the listener, while a tap on the root view only dismisses. The context, which show
 * casts to Activity, and the root view are inherited from BasePopuWindow.
 */
package com.belneren.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belneren.sdk.R;
import com.belneren.sdk.model.UserInfoWorkTypeBean;

import java.util.List;

public class HandCopyWorkTypePopu extends BasePopuWindow {
    private View layoutContent;
    private OnItemTypeClickListener listener;
    private UserInfoWorkTypeAdapter mAdapter;
    private ListView mListView;

    public HandCopyWorkTypePopu(Context context, OnItemTypeClickListener listener) {
        super(context, R.layout.hand_copy_work_type_popu);
        this.listener = listener;
        layoutContent = view.findViewById(R.id.layout_content);

        mListView = (ListView) view.findViewById(R.id.mListView);
        mAdapter = new UserInfoWorkTypeAdapter(context);
        mListView.setAdapter(mAdapter);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss only starts the slide-out animation and returns at once, so the
                // selection update and callback below run while the sheet is still animating away.
                dismiss();
                if (HandCopyWorkTypePopu.this.listener != null) {
                    // Selection flags are rewritten only when a listener is set; for example,
                    // tapping position 2 in a four-item list unselects items 0, 1 and 3 and
                    // selects item 2.
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        UserInfoWorkTypeBean bean = mAdapter.getItem(i);
                        if (i == position){
                            bean.setSelect(true);
                        }else {
                            bean.setSelect(false);
                        }
                    }
                    HandCopyWorkTypePopu.this.listener.onItemClicked(position, mAdapter.getItem(position));
                }
            }
        });
    }

    /**
     * Replaces the adapter's data and tells the ListView to rebind; this works before or after
     * show.
     */
    public void setData(List<UserInfoWorkTypeBean> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    public void show() {
        layoutContent.setVisibility(View.VISIBLE);
        // When the Activity window is not active, one retry is made after 600 ms, and showing is
        // skipped if the window is still inactive then.
        if (((Activity) context).getWindow().isActive()) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            Animation a = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
            a.setFillEnabled(true);
            a.setFillAfter(true);
            layoutContent.startAnimation(a);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((Activity) context).getWindow().isActive()) {
                        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        Animation a = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
                        a.setFillEnabled(true);
                        a.setFillAfter(true);
                        layoutContent.startAnimation(a);
                    }
                }
            }, 600);
        }

    }

    /**
     * Replaces the listener given to the constructor; a null listener suppresses both the callback
     * and the selection update.
     */
    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        Animation a = AnimationUtils.loadAnimation(context, R.anim.actionsheet_out);
        a.setFillEnabled(true);
        a.setFillAfter(true);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the content and then posting superDismiss removes the window only after
                // the slide-out finishes; exceptions from the base dismiss are swallowed.
                layoutContent.setVisibility(View.INVISIBLE);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            superDismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
        layoutContent.startAnimation(a);
    }

    /**
     * Calls the base dismiss directly so the posted removal does not restart the animated dismiss
     * override.
     */
    public void superDismiss() {
        super.dismiss();
    }

    public interface OnItemTypeClickListener {
        void onItemClicked(int position, UserInfoWorkTypeBean bean);
    }
}
