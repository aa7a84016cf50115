/*
 * Shows a bottom action sheet with up to four action rows (edit, delete, add and refresh), each
 * kept or removed by a constructor flag, and passes the tapped row to an IListener. show attaches
 * the popup to the bottom of the host Activity's decor view and slides the content in. dismiss
 * slides the content out and removes the window only after that animation ends. The context, which
 * show casts to Activity, and the root view are inherited from BasePopuWindow.
 */
package com.belneren.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.belneren.sdk.R;

public class GrowthPhotoWallPopu extends BasePopuWindow implements View.OnClickListener{
    private IListener listener;
    private View layoutContent;
    private LinearLayout photoEdit;
    private LinearLayout photoDelete;
    private LinearLayout photoAdd;
    private LinearLayout photoRefresh;
    private boolean isShowEdit = false;
    private boolean isShowDelete = false;
    private boolean isShowAdd = false;
    private boolean isShowRefresh = false;

    public GrowthPhotoWallPopu(Context context,boolean isShowEdit, boolean isShowDelete, boolean isShowAdd, boolean isShowRefresh, IListener listener) {
        super(context, R.layout.growth_photo_wall_popu);
        this.listener = listener;
        layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
        photoEdit = (LinearLayout) view.findViewById(R.id.photo_edit_btn);
        photoDelete = (LinearLayout) view.findViewById(R.id.photo_delete_btn);
        photoAdd = (LinearLayout) view.findViewById(R.id.photo_add_btn);
        photoRefresh = (LinearLayout) view.findViewById(R.id.photo_refresh_btn);

        this.isShowEdit = isShowEdit;
        this.isShowDelete = isShowDelete;
        this.isShowAdd = isShowAdd;
        this.isShowRefresh = isShowRefresh;
        // GONE rather than INVISIBLE takes a hidden action out of the layout, so the remaining
        // rows close up.
        if(isShowEdit){
            photoEdit.setVisibility(View.VISIBLE);
        }else{
            photoEdit.setVisibility(View.GONE);
        }
        if(isShowDelete){
            photoDelete.setVisibility(View.VISIBLE);
        }else{
            photoDelete.setVisibility(View.GONE);
        }
        if(isShowAdd){
            photoAdd.setVisibility(View.VISIBLE);
        }else{
            photoAdd.setVisibility(View.GONE);
        }
        if(isShowRefresh){
            photoRefresh.setVisibility(View.VISIBLE);
        }else{
            photoRefresh.setVisibility(View.GONE);
        }

        // Both the root view and layoutContent get listeners; layoutContent consumes taps on empty
        // sheet space, which onClick then ignores.
        view.setOnClickListener(this);
        layoutContent.setOnClickListener(this);
        photoEdit.setOnClickListener(this);
        photoDelete.setOnClickListener(this);
        photoAdd.setOnClickListener(this);
        photoRefresh.setOnClickListener(this);
    }

    public void show() {
        // Content is made visible again because dismiss leaves it INVISIBLE, which lets the same
        // popup be shown more than once.
        layoutContent.setVisibility(View.VISIBLE);
        // If the host window is not active yet, showing is retried once after 600 ms on a Handler
        // bound to the calling thread; if it is still inactive then, nothing is shown and no
        // further attempt is made.
        if (((Activity) context).getWindow().isActive()){
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            Animation a = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
            // Fill-after holds the content at the animation's end position instead of letting it
            // snap back.
            a.setFillEnabled(true);
            a.setFillAfter(true);
            layoutContent.startAnimation(a);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((Activity)context).getWindow().isActive()) {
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

    public void setListener(IListener listener){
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
                // Content is hidden at the end so it stays off screen until the window is removed.
                // The removal is posted so it runs after this animation callback returns, and any
                // exception from the base dismiss is swallowed.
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
     * Reaches the base dismiss directly, skipping the animated override, so the posted removal
     * does not start another slide-out.
     */
    public void superDismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // A view with id container cancels and layout_content is ignored. Every other clicked
        // view, including each action row, dismisses the sheet and is passed to onDeleteClicked,
        // so callers tell the actions apart by the view's id.
        if (v.getId() == R.id.container) {
            dismiss();
            if (listener != null) {
                listener.onCancleClicked();
            }
        } else if (v.getId() == R.id.layout_content) {
        } else {
            dismiss();
            if (listener != null) {
                listener.onDeleteClicked(v);
            }
        }
    }

    /**
     * onDeleteClicked is the single callback for all action rows; onCancleClicked follows a tap on
     * the container id.
     */
    public interface IListener{
        public void onDeleteClicked(View v);
        public void onCancleClicked();
    }


}
