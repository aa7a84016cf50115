/*
 * Holds the screen it was made for and only forwards clicks to it.
 */
package com.belneren.mexueteacher.activity.setting;

import android.view.View;

import com.belneren.mexueteacher.util.ShowDialog;

/**
 * StudentContactListActivity's reload button: asks for the classes and groups again.
 */
final class StudentContactReloadListener implements View.OnClickListener {

	private final StudentContactListActivity activity;

	StudentContactReloadListener(StudentContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog opens before the request so it covers the wait;
		// StudentContactRequestListener.onError closes it.
		ShowDialog.showDialog(activity, "StudentContactListActivity");
		activity.volleyClassesandGroup();
	}
}
