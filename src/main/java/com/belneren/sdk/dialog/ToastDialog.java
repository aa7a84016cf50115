/*
 * A DialogFragment that shows a title, a message and one button in an AlertDialog built around a
 * custom text view. The texts and the optional text gravity are stored in the fragment arguments.
 * onCreateDialog reads them back from there rather than from the fields, so the values survive the
 * fragment being recreated.
 */
package com.belneren.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belneren.sdk.R;

public class ToastDialog extends DialogFragment {

    private String mContent;
    private String mButtonText;
    private String mTitle;
    private int mGravity;
    private View view;

    /**
     * The framework needs this no-argument constructor to recreate the fragment, and the texts
     * then come from the restored arguments.
     */
    public ToastDialog() {
    }

    /**
     * The texts are also kept in the arguments, so a dialog the system makes again after a
     * rotation or a restore still has them.
     */
    public ToastDialog(String mContent, String mButtonText, String mTitle) {
        this.mContent = mContent;
        this.mButtonText = mButtonText;
        this.mTitle = mTitle;
        Bundle args = new Bundle();
        args.putString("content", mContent);
        args.putString("buttonText", mButtonText);
        args.putString("title", mTitle);
        setArguments(args);
    }

    /**
     * This only takes effect if set before onCreateDialog runs. It is kept in the arguments too.
     */
    public void setTextGravity(int gravity){
        mGravity = gravity;
        getArguments().putInt("gravity", gravity);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContent = getArguments().getString("content");
        mButtonText = getArguments().getString("buttonText");
        mTitle = getArguments().getString("title");
        // An unset gravity reads as 0, the default from getInt, and the branch below turns 0 into
        // centered text.
        mGravity = getArguments().getInt("gravity");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_toast, null);
        TextView textView = (TextView)view.findViewById(R.id.tv_toast);
        if(mGravity==0){
            textView.setGravity(Gravity.CENTER);
        }else{
            textView.setGravity(mGravity);
        }
        textView.setText(mContent);
        builder.setView(view)
                .setTitle(mTitle)
                .setCancelable(false)
                .setNegativeButton(mButtonText, null);
        return builder.create();
    }
}
