package com.belneren.mexueteacher.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;

/**
 * The "new message alerts" page of the settings. Nothing in the app reads alert settings (the
 * chat SDK's notifier decides), so the page shows only its title bar.
 */
public class AlertsActivity extends BaseActivity {

	private TextView tvBack;
	private TextView tvTitleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alerts);
		tvBack = (TextView) findViewById(R.id.title_return);
		tvBack.setVisibility(View.VISIBLE);
		tvBack.setOnClickListener(this);
		tvTitleName = (TextView) findViewById(R.id.title_name);
		tvTitleName.setVisibility(View.VISIBLE);
		tvTitleName.setText(getResources().getString(R.string.alerts_title));
	}

	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.title_return) {
			this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}
}
