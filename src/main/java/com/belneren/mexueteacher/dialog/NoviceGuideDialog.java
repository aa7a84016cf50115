/*
 * A full-screen guide overlay whose views are set up in onCreate. Tapping the re_guide_modify view
 * closes it, and any other tap does nothing.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belneren.mexueteacher.R;

public class NoviceGuideDialog extends Dialog implements View.OnClickListener {

	private Context context;

	public NoviceGuideDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_novice_guide_modify);
		initViews();
	}

	private void initViews() {
		// Only this view gets a click handler, so it is the one tap here that closes the overlay.
		findViewById(R.id.re_guide_modify).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_guide_modify:
			dismiss();
			break;

		default:
			break;
		}
	}
}
