/*
 * Template for styled dialogs: create inflates the subclass layout, sets up the window from the
 * subclass hooks, then lets the subclass look up its views and wire its actions. Subclasses keep
 * their view references and settings in fields. Every builder setter must therefore run before
 * create, and each create call inflates fresh views and overwrites those fields.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belneren.mexueteacher.R;

public abstract class DialogBuilder {
    Context context;
    public DialogBuilder(Context context){
        this.context = context;
    }

    public Dialog create(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        // Inflated without a parent; the window attributes set below decide the size.
        View dialogLayout = inflater.inflate(getLayoutId(), null);
        dialog.addContentView(dialogLayout, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = dialog.getWindow();
        // FLAG_DIM_BEHIND makes the dimAmount set below take effect. For example, 0.5 greys the
        // screen behind at half strength.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(getGravity());
        window.setWindowAnimations(R.style.appearStyle);
        // Clears the decor padding so that, with MATCH_PARENT width, the layout spans the whole
        // window width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = getDimAmount();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The order matters: setupActions reads the view fields that bindViews fills.
        bindViews(dialogLayout);
        setupActions(dialog);

        return dialog;
    }

    @LayoutRes
    abstract int getLayoutId();

    abstract void bindViews(View dialogLayout);

    abstract void setupActions(Dialog dialog);

    abstract int getGravity();

    abstract float getDimAmount();

    abstract boolean isCanceledOnTouchOutside();
}
