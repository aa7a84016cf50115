/*
 * Wraps the popu_number layout in a BasePopuWindow anchored to the bottom of the screen. The
 * constructor looks up its children in the base class's view, so the base constructor must have
 * inflated it first. The back button and the main button both close the popup.
 */
package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.view.BasePopuWindow;
import com.belneren.sdk.view.IdentifyingCodeView;

public class PopuNumber extends BasePopuWindow implements View.OnClickListener {
    /**
     * 监听事件
     */
    private IListener listener;

    private Button button;
    private IdentifyingCodeView icv;
    private TextView back_btn;
    private View layoutContent;

    public PopuNumber(Context context) {
        super(context, R.layout.popu_number);
        button = (Button) view.findViewById(R.id.button);
        icv = (IdentifyingCodeView) view.findViewById(R.id.icv);
        back_btn = (TextView) view.findViewById(R.id.back_btn);
        layoutContent = view.findViewById(R.id.layout_content);

        back_btn.setOnClickListener(this);
        view.setOnClickListener(this);
        button.setOnClickListener(this);
        icv.setOnClickListener(this);
    }


    public void show() {
        // The activity's decor view serves as the parent for the window token, with zero offset
        // at the bottom.
        Context ctx = view.getContext();
        // A non-Activity context falls back to the popup's own view as the anchor.
        View parent = ctx instanceof Activity ? ((Activity) ctx).getWindow().getDecorView() : view;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Both dismiss and superDismiss end in the base class's dismiss.
        superDismiss();
    }

    public void superDismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Taps on the root view or the code view are registered but match no case, so they do
        // nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                dismiss();
                break;
            case R.id.button:
                dismiss();
                break;
        }
    }

    /************************************************
     * Interface
     ************************************************/
    public interface IListener {
        void onItemClicked(View v);
    }
}
