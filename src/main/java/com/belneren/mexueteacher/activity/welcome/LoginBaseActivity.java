package com.belneren.mexueteacher.activity.welcome;

import android.os.Bundle;
import android.view.View;

import com.belneren.mexueteacher.activity.BaseActivity;

/**
 * Base of the registration screens of the old generation: the account being registered (from the
 * "register" extra) and the request id of the experience registration.
 */
public abstract class LoginBaseActivity extends BaseActivity {

	protected static final int experienceRegister = 13;

	protected String userName;
	protected String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object register = getIntent().getSerializableExtra("register");
		if (register instanceof RegisterBean) {
			userName = ((RegisterBean) register).getUserName();
			password = ((RegisterBean) register).getPassword();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * A reply to a request the screen's own listener does not handle.
	 */
	protected abstract void processOtherResponse(int actionId, String response);
}
