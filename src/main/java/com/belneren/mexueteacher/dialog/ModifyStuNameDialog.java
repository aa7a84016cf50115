/*
 * A dialog for renaming a student. The text box is filled with the name given at construction,
 * cancel closes it, and confirm hands the trimmed text to the listener without closing. Closing
 * after a confirmed name is left to the listener. setListener has to be called before confirm is
 * tapped, because onClick calls the listener without a null check.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belneren.mexueteacher.R;

public class ModifyStuNameDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private EditText nameEdit;
    private OnNameConfirmListener listener;
    private String name;
    private android.view.View.OnClickListener clickListener;

    public ModifyStuNameDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }
    public ModifyStuNameDialog(Context context,String name) {
        super(context, R.style.dialog);
        this.context = context;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_stu_name);
        initViews();
    }


    private void initViews() {
        setCanceledOnTouchOutside(true);
        nameEdit = ((EditText) findViewById(R.id.edt_modify_name));
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Runs in onCreate, so the constructor's name appears when the dialog is first shown; a
        // null name leaves the box empty.
        nameEdit.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Leading and trailing spaces are stripped, so an entry of only spaces arrives
                // empty.
                listener.onConfirm(nameEdit.getText().toString().trim());
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setListener(OnNameConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnNameConfirmListener {
        void onConfirm(String name);
    }

}
