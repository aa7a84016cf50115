/*
 * makeText inflates and fills the layout and wraps the Toast. setGravity and show forward to that
 * Toast, so gravity must be set before show.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belneren.mexueteacher.R;

/**
 * A toast with a title line and a content line (layout user_defined_toast).
 */
public class CustomToast {

    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, String title, String content, int duration) {
        // The view is inflated without a parent because a toast view is not attached to any
        // layout.
        View root = LayoutInflater.from(context).inflate(R.layout.user_defined_toast, null);
        ((TextView) root.findViewById(R.id.tv_toast_name)).setText(title);
        ((TextView) root.findViewById(R.id.tv_toast_value)).setText(content);
        Toast toast = new Toast(context);
        // The duration is passed straight to Toast, so it takes Toast.LENGTH_SHORT or LENGTH_LONG.
        toast.setDuration(duration);
        toast.setView(root);
        return new CustomToast(toast);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
