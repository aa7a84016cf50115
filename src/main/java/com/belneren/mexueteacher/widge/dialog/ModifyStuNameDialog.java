package com.belneren.mexueteacher.widge.dialog;

import android.content.Context;

/**
 * The old student list's rename dialog: the new-generation dialog.ModifyStuNameDialog with the
 * old listener, which receives the trimmed name on confirm.
 */
public class ModifyStuNameDialog extends com.belneren.mexueteacher.dialog.ModifyStuNameDialog {

	public ModifyStuNameDialog(Context context, String name) {
		super(context, name);
	}

	public void setModifyContentInterface(final ModifyContentOK ok) {
		setListener(new OnNameConfirmListener() {
			@Override
			public void onConfirm(String name) {
				ok.success(name);
			}
		});
	}

	public interface ModifyContentOK {
		void success(String content);
	}
}
