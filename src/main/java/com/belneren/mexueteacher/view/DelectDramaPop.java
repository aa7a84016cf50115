package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.belneren.mexueteacher.R;

/**
 * Bottom menu on a campus drama post with one action, report; choosing it closes the menu and
 * calls OnDelectListener.delete.
 */
public class DelectDramaPop extends BottomMenuPopup {

    public interface OnDelectListener {
        void delete();
    }

    public DelectDramaPop(Activity context, final OnDelectListener listener) {
        super(context);
        addRow(View.NO_ID, R.string.report, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.delete();
                }
            }
        });
        addCancelRow();
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
