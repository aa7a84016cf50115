/*
 * Asks for a subject name in an AlertDialog and hands the typed text to an
 * AddSubjectNameDialogListener when the positive button is pressed.
 */
package com.belneren.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.belneren.sdk.R;

public class AddSubjectNameDialog extends DialogFragment {
	
	private AddSubjectNameDialogListener listener;
	
	private View inflate;   
	
	public interface AddSubjectNameDialogListener{
		public void onDialogPositiveClick(String result);
	}
	
	public void setListener(AddSubjectNameDialogListener listener) {
	   this.listener = listener;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    LayoutInflater inflater = getActivity().getLayoutInflater();
	    // Inflated with no parent because the builder supplies the container through setView.
	    inflate = inflater.inflate(R.layout.dialog_add_subject_name, null);
	    final EditText et_name = (EditText) inflate.findViewById(R.id.et_name);
	    builder.setView(inflate)
	    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				String text = et_name.getText().toString();
				// Empty input calls nothing, although the button still closes the dialog. Text is
				// passed untrimmed, and a listener must be set before a non-empty confirm.
				if (!TextUtils.isEmpty(text)) {
					listener.onDialogPositiveClick(text);	
				}
			}
		})
		.setNegativeButton("取消", null);
	    Dialog dialog = builder.create();
	    return dialog;
    }

}
