package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.view.BottomMenuPopup;

/**
 * Bottom menu on a chat group member: "mute" for a member who may speak, "unmute" for a muted
 * one; the owner's listener does the change.
 */
public class NoSpeakWindow extends BottomMenuPopup {

	public NoSpeakWindow(Activity context, View.OnClickListener itemsOnClick, boolean banSpeak) {
		super(context);
		addRow(View.NO_ID, banSpeak ? R.string.no_speak_cancel : R.string.no_speak_set, itemsOnClick);
		addCancelRow();
	}
}
