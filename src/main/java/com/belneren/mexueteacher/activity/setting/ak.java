package com.belneren.mexueteacher.activity.setting;

import android.view.View;

import com.belneren.mexueteacher.util.ShowDialog;

/**
 * StudentContactListActivity's reload button (the listener the decompiled screen names by its
 * compiled name): asks for the classes and groups again.
 */
final class ak implements View.OnClickListener {

	private final StudentContactListActivity activity;

	ak(StudentContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShowDialog.showDialog(activity, "StudentContactListActivity");
		activity.volleyClassesandGroup();
	}
}
