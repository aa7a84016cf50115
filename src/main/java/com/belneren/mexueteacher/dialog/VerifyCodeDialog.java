/*
 * Presents a code-entry dialog with an image, a text field and next, cancel and confirm buttons,
 * and forwards each button to an optional listener set by the caller. The single-argument
 * constructor builds everything: it inflates the layout, styles the window as a dimmed,
 * full-width, centered panel, binds the views, wires the buttons and opens the soft keyboard once
 * the dialog shows. The other two constructors do none of this, so their view fields stay null.
 * That is why clearCode and setCodeImage check for null first.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.PhoneEditText;

public class VerifyCodeDialog extends Dialog {
    ImageView codeImage;
    EditText codeInput;
    TextView nextButton;
    TextView cancelButton;
    TextView confirmButton;
    NextListener nextListener;
    CancelListener cancelListener;
    ConfirmListener confirmListener;
    Bitmap codeBitmap;

    /**
     * Listener setters may be called before or after the dialog is shown, because each click
     * handler reads its field at click time.
     */
    public void setNextListener(NextListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Empties the entry field, for example so a new code can be typed after the image changes.
     */
    public void clearCode() {
        if (codeInput != null) codeInput.setText("");
    }

    public void setCodeImage(Bitmap bitmap) {
        if (codeImage != null) codeImage.setImageBitmap(bitmap);
    }

    public VerifyCodeDialog(final Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View verifyView = mInflater.inflate(R.layout.verify_dialog_layout, null);
        this.addContentView(verifyView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        this.setContentView(verifyView);
        // Touches outside the panel do not close it; cancellation with the back key is left at the
        // Dialog default.
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.CENTER);    // 对话框显示的位置
        // 动画
        dialogWindow.setWindowAnimations(R.style.appearStyle);
        // Removing the decor padding lets the MATCH_PARENT width set below reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 模糊屏中非dialog区域
        layoutParams.dimAmount = 0.8f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(layoutParams);
        bindViews(verifyView);
        setClickListeners();
        // The keyboard is requested in onShow because the field must be attached to a visible
        // window before showSoftInput can take effect.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public VerifyCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VerifyCodeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void bindViews(View verifyView) {
        codeImage = (ImageView) verifyView.findViewById(R.id.verify_image);
        codeInput = (EditText) verifyView.findViewById(R.id.verify_code);
        nextButton = (TextView) verifyView.findViewById(R.id.next_btn);
        cancelButton = (TextView) verifyView.findViewById(R.id.cancel_btn);
        confirmButton = (TextView) verifyView.findViewById(R.id.confirm_btn);
    }

    private void setClickListeners() {
        codeImage.setImageBitmap(codeBitmap);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next only notifies the listener; the dialog stays open.
                if (nextListener != null) {
                    nextListener.onClick();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies first and then always dismisses, even when no listener is set.
                if (cancelListener != null) cancelListener.onCancel();
                VerifyCodeDialog.this.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leaves the dialog open, so closing it is up to the listener. The typed
                // text is passed through PhoneEditText.getText to produce the String handed over.
                if (confirmListener != null)
                    confirmListener.onConfirmClick(PhoneEditText.getText(codeInput.getText()));
            }
        });
    }

    /**
     * One callback interface per button, each optional.
     */
    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirmClick(String code);
    }

    public interface NextListener {
        void onClick();
    }
}
