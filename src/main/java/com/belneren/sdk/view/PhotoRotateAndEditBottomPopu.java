/*
 * Builds a bottom pop-up for rotating, resetting and replacing a photo, with cancel and confirm
 * buttons. The Builder holds two optional listeners, and create() inflates the layout, configures
 * the popup and binds the six buttons. Cancel and confirm close the popup; rotate, reset and
 * replace only forward to the rotate/edit listener and leave the popup open. The dismiss listener
 * set in create() restores the activity window's attributes.
 */
package com.belneren.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.sdk.R;

/**
 * 照片旋转、编辑和重置的底部弹出框
 */

public class PhotoRotateAndEditBottomPopu extends PopupWindow {
    /**
     * Only passes the context on; the content view, size and buttons come from Builder.create().
     */
    public PhotoRotateAndEditBottomPopu(Context context) {
        super(context);
    }



    public interface OnConfigBtnClickListener{
        void onConfigClick(View v);
    }

    /**
     * One interface covers four actions, so an implementer must provide all four. None of these
     * calls closes the popup.
     */
    public interface OnRotateEditClickListener{
        void onRorateRightClick(View v);

        void onRotateLeftClick(View v);

        void onResetClick(View v);

        void onReplaceClick(View v);
    }


    public static  class Builder {
        Activity context;


        OnConfigBtnClickListener configBtnClickListener;
        OnRotateEditClickListener onRotateEditClickListener;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setOnConfigBtnClickListener(OnConfigBtnClickListener listener) {
            this.configBtnClickListener = listener;
            return this;
        }

        public Builder setOnRotateEditClickListener(OnRotateEditClickListener listener) {
            this.onRotateEditClickListener = listener;
            return this;
        }

        /**
         * Each call inflates a new layout and returns a new popup, and the activity window is
         * changed here rather than when the popup is shown.
         */
        public PhotoRotateAndEditBottomPopu create() {
            final PhotoRotateAndEditBottomPopu popu = new PhotoRotateAndEditBottomPopu(context);
            View view = LayoutInflater.from(context).inflate(R.layout.rotate_and_edit_bottom_popu_layout, null);
            popu.setContentView(view);

            WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
            // With alpha left at 1 the activity window is not faded; only the dim flag is added.
            layoutParams.alpha = 1f;  //设置背景的透明度
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            context.getWindow().setAttributes(layoutParams);

            // Clears the dim flag and sets alpha to 1 again whenever the popup closes, whether
            // through cancel, confirm or any other dismissal.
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
            popu.setBackgroundDrawable(new BitmapDrawable());
            popu.setOutsideTouchable(false);
            // Not focusable, so the popup does not take key focus, and key presses such as back go
            // to the activity rather than closing the popup.
            popu.setFocusable(false);
            popu.setAnimationStyle(R.style.popuShowStyle);

            //初始化控件
            TextView cancelBtn = (TextView) view.findViewById(R.id.rotate_cancel_btn);
            TextView configBtn = (TextView) view.findViewById(R.id.rotate_config_btn);
            TextView rotateRight = (TextView) view.findViewById(R.id.rotate_right);
            TextView rotateLeft = (TextView) view.findViewById(R.id.rotate_left);
            TextView photoReset = (TextView) view.findViewById(R.id.photo_reset);
            TextView photoReplace = (TextView) view.findViewById(R.id.photo_replace);


            // Closes the popup without calling any listener; the dismiss listener still restores
            // the window.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popu.dismiss();
                }
            });

            // Dismisses before notifying, so the window is already restored when onConfigClick
            // runs.
            configBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popu.dismiss();
                    if (configBtnClickListener != null) {
                        configBtnClickListener.onConfigClick(v);
                    }
                }
            });

            // Does not dismiss, so the user can rotate repeatedly while the popup stays open. With
            // no listener set, the press does nothing.
            rotateRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRotateEditClickListener != null) {
                        onRotateEditClickListener.onRorateRightClick(v);
                    }
                }
            });

            rotateLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRotateEditClickListener != null) {
                        onRotateEditClickListener.onRotateLeftClick(v);
                    }
                }
            });

            photoReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRotateEditClickListener != null) {
                        onRotateEditClickListener.onResetClick(v);
                    }
                }
            });

            // Like the rotate and reset buttons, this keeps the popup open, so any closing after a
            // replace is left to the listener or to the cancel and confirm buttons.
            photoReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRotateEditClickListener != null) {
                        onRotateEditClickListener.onReplaceClick(v);
                    }
                }
            });
            return popu;
        }
    }
}
