package com.belneren.mexueteacher.widge.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Dialog listing the given texts; the one tapped is passed with its index to the hosting
 * activity, which implements OnHeadlineSelectedListener (the settings screen's server switch).
 */
public class ArrayDialogFragment extends DialogFragment {

	private static final String ITEMS = "items";

	public interface OnHeadlineSelectedListener {
		/** A text typed into a dialog, with the dialog's id. */
		void getDialogMessage(String message, int id);

		/** The item chosen from the list and its index. */
		void onArticleSelected(String result, int which);
	}

	public static ArrayDialogFragment newInstance(String[] items) {
		ArrayDialogFragment fragment = new ArrayDialogFragment();
		Bundle args = new Bundle();
		args.putStringArray(ITEMS, items);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final String[] items = getArguments().getStringArray(ITEMS);
		return new AlertDialog.Builder(getActivity())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (getActivity() instanceof OnHeadlineSelectedListener) {
							((OnHeadlineSelectedListener) getActivity()).onArticleSelected(items[which], which);
						}
					}
				})
				.create();
	}
}
