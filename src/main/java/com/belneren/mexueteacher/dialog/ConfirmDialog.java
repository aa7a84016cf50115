/*
 * Wraps a plain Dialog inflated from dialog_confirm_remind and offers chainable setters. Every
 * text setter ends in one String version, and each int overload first resolves its resource
 * through text(). Both buttons share one click listener that dismisses the dialog before it calls
 * onRemind, so the dialog is already closed when the callback runs.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * 提示确认框：标题、提示内容、左边取消（R.id.cancel_btn）、右边确定（R.id.sure_btn）。
 * 点任一按钮都先关闭对话框，再把被点的按钮交给 OnRemindListener，调用方按 view.getId() 区分。
 * 标题为空时不显示标题；取消文字设为 "" 时只剩确定按钮。
 * 各 setter 返回自身，可链式调用；同一设置有几个名字（setTitle / setTitleRes / title ...），作用相同。
 */
public class ConfirmDialog {

    private final Context context;
    private final OnRemindListener listener;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView sureButton;

    public ConfirmDialog(Context context, OnRemindListener listener) {
        this.context = context;
        this.listener = listener;
        // The layout must contain the ids title, content, cancel_btn and sure_btn; if one is
        // missing, findViewById returns null and the setVisibility call below or a later setter
        // throws.
        dialog = new Dialog(context, R.style.custom_dialog);
        View layout = View.inflate(context, R.layout.dialog_confirm_remind, null);
        dialog.setContentView(layout);
        titleView = (TextView) layout.findViewById(R.id.title);
        messageView = (TextView) layout.findViewById(R.id.content);
        cancelButton = (TextView) layout.findViewById(R.id.cancel_btn);
        sureButton = (TextView) layout.findViewById(R.id.sure_btn);
        // The title starts hidden, so a dialog that never gets setTitle shows no empty title row.
        titleView.setVisibility(View.GONE);
        View.OnClickListener onButton = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because dismissing comes first, a listener that calls show() again reopens the
                // dialog instead of having it closed right afterwards.
                dialog.dismiss();
                // With a null listener a click only closes the dialog.
                if (ConfirmDialog.this.listener != null) {
                    ConfirmDialog.this.listener.onRemind(v);
                }
            }
        };
        cancelButton.setOnClickListener(onButton);
        sureButton.setOnClickListener(onButton);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private String text(int resId) {
        // Resolves a string resource; an unknown id throws Resources.NotFoundException.
        return context.getResources().getString(resId);
    }

    // ---- title ----

    public ConfirmDialog setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the row again, so setTitle("") undoes an earlier title.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setTitle(int resId) {
        return setTitle(text(resId));
    }

    public ConfirmDialog setTitleRes(int resId) {
        return setTitle(resId);
    }

    public ConfirmDialog setTitleText(String title) {
        return setTitle(title);
    }

    public ConfirmDialog setTitleText(int resId) {
        return setTitle(resId);
    }

    public ConfirmDialog title(int resId) {
        return setTitle(resId);
    }

    public ConfirmDialog withTitle(int resId) {
        return setTitle(resId);
    }

    // ---- message ----

    public ConfirmDialog setMessage(String message) {
        // The message view stays visible even when empty; unlike the title and the cancel button,
        // it has no hiding rule.
        messageView.setText(message);
        return this;
    }

    public ConfirmDialog setMessage(int resId) {
        return setMessage(text(resId));
    }

    public ConfirmDialog setMessageRes(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog setMessageText(String message) {
        return setMessage(message);
    }

    public ConfirmDialog setMessageText(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog setContent(String content) {
        return setMessage(content);
    }

    public ConfirmDialog setContent(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog setContentRes(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog setContentText(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog setRemindText(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog content(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog message(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog withMessage(int resId) {
        return setMessage(resId);
    }

    // ---- confirm (right) button ----

    public ConfirmDialog setConfirmText(String confirmText) {
        // Nothing in this class hides the confirm button, so a button to close the dialog always
        // remains.
        sureButton.setText(confirmText);
        return this;
    }

    public ConfirmDialog setConfirmText(int resId) {
        return setConfirmText(text(resId));
    }

    public ConfirmDialog setSureText(int resId) {
        return setConfirmText(resId);
    }

    public ConfirmDialog setRightButtonText(int resId) {
        return setConfirmText(resId);
    }

    public ConfirmDialog withConfirmText(int resId) {
        return setConfirmText(resId);
    }

    // ---- cancel (left) button; "" hides it ----

    public ConfirmDialog setCancelText(String cancelText) {
        cancelButton.setText(cancelText);
        // Empty text hides the cancel button, and any non-empty text shows it again.
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setCancelText(int resId) {
        return setCancelText(text(resId));
    }

    public ConfirmDialog cancelText(String cancelText) {
        return setCancelText(cancelText);
    }

    /**
     * Despite its name, this sets the cancel (left) button.
     */
    public ConfirmDialog setButtonText(String cancelText) {
        return setCancelText(cancelText);
    }

    public ConfirmDialog setLeftButtonText(int resId) {
        return setCancelText(resId);
    }

    public ConfirmDialog withCancelText(int resId) {
        return setCancelText(resId);
    }

    /**
     * button is "left_btn" (cancel) or "right_btn" (confirm); colorRes a color resource.
     */
    public ConfirmDialog setButtonTextColor(String button, int colorRes) {
        // Any other string matches neither button and leaves both colors as they are; for example,
        // "left" does nothing.
        TextView target = "left_btn".equals(button) ? cancelButton : "right_btn".equals(button) ? sureButton : null;
        if (target != null) {
            // colorRes must be a color resource id, not an ARGB value; a literal such as
            // 0xff333333 does not resolve as a resource.
            target.setTextColor(context.getResources().getColor(colorRes));
        }
        return this;
    }

    // ---- cancelable ----

    public ConfirmDialog setDialogCancelable(boolean cancelable) {
        // false blocks dismissal by the back key; the buttons still close the dialog because they
        // call dismiss() directly.
        dialog.setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog cancelable(boolean cancelable) {
        return setDialogCancelable(cancelable);
    }

    public interface OnRemindListener {
        void onRemind(View view);
    }
}
