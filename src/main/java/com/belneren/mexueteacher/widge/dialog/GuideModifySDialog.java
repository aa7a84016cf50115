package com.belneren.mexueteacher.widge.dialog;

import android.content.Context;

import com.belneren.mexueteacher.dialog.NoviceGuideDialog;

/**
 * The old student list's one-time guide showing that a student's name can be changed; the same
 * overlay as NoviceGuideDialog, closed by a tap.
 */
public class GuideModifySDialog extends NoviceGuideDialog {

	public GuideModifySDialog(Context context) {
		super(context);
	}
}
