/*
 * Holds the screen and writes straight into its fields (mStudentList, noNetworkInclude,
 * schoolInform), then hands control back through getClassesSuccess or noNetwork.
 */
package com.belneren.mexueteacher.activity.setting;

import com.android.http.RequestManager;
import com.google.gson.Gson;
import com.belneren.mexueteacher.model.settiing.StudentContactInform;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;

import java.util.Map;

/**
 * StudentContactListActivity's answer to its class-and-group request: the answer is read into the
 * screen's schoolInform and shown; a failed request shows the no-network view.
 */
final class StudentContactRequestListener implements RequestManager.RequestListener {

	private final StudentContactListActivity activity;

	StudentContactRequestListener(StudentContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest() {
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		// Only answers tagged ContactAllGroups are handled; any other action id is ignored on both
		// paths.
		if (actionId != StudentContactListActivity.ContactAllGroups) {
			return;
		}
		NoNetwork.haveNetwork(activity.mStudentList, activity.noNetworkInclude);
		try {
			activity.schoolInform = new Gson().fromJson(response, StudentContactInform.class);
		} catch (Exception e) {
			e.printStackTrace();
			// A bad answer leaves schoolInform null rather than the previous answer, and
			// getClassesSuccess still runs, so it has to accept null.
			activity.schoolInform = null;
		}
		activity.getClassesSuccess();
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		if (actionId == StudentContactListActivity.ContactAllGroups) {
			// Closes the loading dialog before the no-network view is shown.
			ShowDialog.dismissDialog();
			activity.noNetwork();
		}
	}
}
