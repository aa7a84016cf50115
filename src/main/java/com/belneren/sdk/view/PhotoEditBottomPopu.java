/*
 * Builds a bottom pop-up menu with up to four photo actions (edit, delete, add, refresh) and wires
 * each one to a caller-supplied callback. The caller sets visibility flags and listeners on the
 * Builder, then calls create(), which inflates the layout, dims the host activity's window and
 * configures the popup. Each button dismisses the popup first and then calls its listener, if one
 * is set. Dismissal by any route runs the dismiss listener, which undoes the window changes made
 * in create().
 */
package com.belneren.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.sdk.R;

/**
 * 照片编辑底部的上拉框
 */

public class PhotoEditBottomPopu extends PopupWindow {

    /**
     * Only passes the context on, so a popup built this way has no content view or size;
     * Builder.create() supplies these.
     */
    public PhotoEditBottomPopu(Context context) {
        super(context);
    }


    public interface OnEditPhotoClickListener {
        void onEditBtnClick(View v);
    }

    public interface OnDeletePhotoClickListener {
        void onDeleteBtnCLick(View v);
    }

    public interface OnAddPhotoClickListener {
        void onAddBtnClick(View v);
    }

    public interface OnRefreshPhotoClickListener {
        void onRefreshBtnClick(View v);
    }

    public static class Builder {

        /**
         * All four flags default to false, so a builder with no setShow calls produces a popup
         * whose four buttons are all GONE.
         */
        private boolean isShowEdit = false;  //是否显示编辑按钮
        private boolean isShowDelete = false; //是否显示删除按钮
        private boolean isShowAdd = false;  //是否显示添加按钮
        private boolean isShowRefresh = false;  //是否显示重新按钮


        Activity context;

        /**
         * Any of these may stay null; the click handlers check for null when a button is pressed
         * and then only dismiss.
         */
        OnEditPhotoClickListener editPhotoClickListener;
        OnDeletePhotoClickListener deletePhotoClickListener;
        OnAddPhotoClickListener addPhotoClickListener;
        OnRefreshPhotoClickListener refreshPhotoClickListener;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setShowEdit(boolean show) {
            this.isShowEdit = show;
            return this;
        }

        public Builder setShowDelete(boolean show) {
            this.isShowDelete = show;
            return this;
        }

        public Builder setShowAdd(boolean show) {
            this.isShowAdd = show;
            return this;
        }

        public Builder setShowRefresh(boolean show) {
            this.isShowRefresh = show;
            return this;
        }


        public Builder setOnEditPhotoClickListener(OnEditPhotoClickListener listener) {
            this.editPhotoClickListener = listener;
            return this;
        }

        public Builder setOnDeletePhotoClickListener(OnDeletePhotoClickListener listener) {
            this.deletePhotoClickListener = listener;
            return this;
        }

        public Builder setOnAddPhotoClickListener(OnAddPhotoClickListener listener) {
            this.addPhotoClickListener = listener;
            return this;
        }

        public Builder setOnRefreshPhotoClickListener(OnRefreshPhotoClickListener listener) {
            this.refreshPhotoClickListener = listener;
            return this;
        }



        /**
         * Each call inflates a fresh layout and returns a new popup. The window is dimmed here,
         * not when the popup is shown, so the activity stays faded from this call until a popup
         * made here is dismissed.
         */
        public PhotoEditBottomPopu create(){
            final PhotoEditBottomPopu popu = new PhotoEditBottomPopu(context);
            View view = LayoutInflater.from(context).inflate(R.layout.photo_edit_popu_layout,null);
            popu.setContentView(view);

            // The alpha applies to the activity's whole window, making it 70% opaque behind the
            // popup. The changed params take effect only when passed back through setAttributes
            // below.
            WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
            layoutParams.alpha = 0.7f;  //设置背景的透明度
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            context.getWindow().setAttributes(layoutParams);

            // Reverses both window changes from create(), setting alpha back to 1 and clearing the
            // dim flag. It runs on every dismissal, including the ones triggered by the buttons
            // below.
            popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                    lp.alpha = 1f;
                    context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    context.getWindow().setAttributes(lp);
                }
            });

            //设置PopupWindow属性
            popu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gives the popup a non-null background; some platform versions let a PopupWindow
            // handle the back key and outside touches only when a background is set.
            popu.setBackgroundDrawable(new BitmapDrawable());
            popu.setOutsideTouchable(false);
            // Being focusable lets the popup take key input such as back, while outside taps are
            // not delivered to it because it is not outside-touchable.
            popu.setFocusable(true);
            popu.setAnimationStyle(R.style.popuShowStyle);

            //初始化上拉框数据
            LinearLayout bottomLLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
            TextView editBtn = (TextView) view.findViewById(R.id.photo_edit_btn);
            TextView deleteBtn = (TextView) view.findViewById(R.id.photo_delete_btn);
            TextView addBtn = (TextView) view.findViewById(R.id.photo_add_btn);
            TextView refreshBtn = (TextView) view.findViewById(R.id.photo_refresh_btn);

            // GONE removes a hidden button from the layout entirely, so the buttons that remain
            // close up instead of leaving gaps.
            editBtn.setVisibility(isShowEdit ? View.VISIBLE : View.GONE);
            deleteBtn.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            addBtn.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);
            refreshBtn.setVisibility(isShowRefresh ? View.VISIBLE : View.GONE);

            // The listener is read from the builder at click time, so one set on the builder after
            // create() still reaches this popup. Dismissing first means the window is restored
            // before the callback runs.
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popu.dismiss();
                    if (editPhotoClickListener != null) {
                        editPhotoClickListener.onEditBtnClick(v);
                    }
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popu.dismiss();
                    if (deletePhotoClickListener != null) {
                        deletePhotoClickListener.onDeleteBtnCLick(v);
                    }
                }
            });

            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popu.dismiss();
                    if (addPhotoClickListener != null) {
                        addPhotoClickListener.onAddBtnClick(v);
                    }
                }
            });

            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popu.dismiss();
                    if (refreshPhotoClickListener != null) {
                        refreshPhotoClickListener.onRefreshBtnClick(v);
                    }
                }
            });

            return popu;
        }
    }


}
