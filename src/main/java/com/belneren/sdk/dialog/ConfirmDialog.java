/*
 * Two-button confirmation dialog whose message comes from a string resource. The setters only
 * store button listeners and labels, and onCreate applies them once, so they must be set before
 * the dialog is first shown. The back key and outside taps are both disabled, which leaves the two
 * buttons as the only controls, and their listeners have to dismiss the dialog themselves.
 */
package com.belneren.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.sdk.R;

public class ConfirmDialog extends Dialog {
    private Context context;
    private View.OnClickListener okClickListener;
    private View.OnClickListener cancaleClickListener;
    private int mContentId;
    private boolean mContentCenter;
    private String okButtonText;
    private String cancleButtonText;

    public ConfirmDialog(Context context, int contentId, boolean contentCenter) {
        // Falls back to the dialog style when no style is given.
        this(context, R.style.dialog, contentId, contentCenter);
    }
    
    public ConfirmDialog(Context context, int style,int contentId, boolean contentCenter) {
        super(context, style);
        this.context=context;
        this.mContentId = contentId;
        this.mContentCenter = contentCenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View diaView=View.inflate(context, R.layout.dialog_confirm_submit_homework, null);
        setContentView(diaView);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back, so it never closes the dialog; all other keys pass
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        Button cancle=(Button) diaView.findViewById(R.id.cancle_homework);
        Button sure=(Button) diaView.findViewById(R.id.submit_homework);
        TextView textView = (TextView) diaView.findViewById(R.id.dialog_text);
        // Read as a string resource id, not as literal text.
        textView.setText(mContentId);
        if (mContentCenter) {
            textView.setGravity(Gravity.CENTER);
        }
        // Null or empty labels keep the button texts from the layout.
        if (!TextUtils.isEmpty(okButtonText)) {
            sure.setText(okButtonText);
        }
        
        if (!TextUtils.isEmpty(cancleButtonText)) {
            cancle.setText(cancleButtonText);
        }
        // A null listener leaves that button inert, since nothing else reacts to its click.
        cancle.setOnClickListener(cancaleClickListener);
        sure.setOnClickListener(okClickListener);
    }

    public void setOkButton(View.OnClickListener okClickListener, String okButtonText) {
        this.okClickListener = okClickListener;
        this.okButtonText = okButtonText;
    }
    
    public void setCancaleButton(View.OnClickListener cancaleClickListener, String cancleButtonText) {
        this.cancaleClickListener = cancaleClickListener;
        this.cancleButtonText = cancleButtonText;
    }
    
    /**
     * Unlike setOkButton, this leaves the button label unchanged.
     */
    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setCancaleClickListener(View.OnClickListener cancaleClickListener) {
        this.cancaleClickListener = cancaleClickListener;
    }
}
