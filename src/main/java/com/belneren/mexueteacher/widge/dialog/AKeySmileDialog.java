/*
 * Shows a full-screen grid of five weekday entries that the user toggles on and off, then hands
 * the whole list back through an AkeySmileOk callback. onCreate loads the entries before building
 * the views, so the adapter and the resources used by item clicks are ready first. A count of
 * selected entries, shared by both click handlers, sets the confirm text colour and gates the
 * callback. The callback must be set with sendInterface before confirm is tapped.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.setting.AkeySmileDialogAdapter;
import com.belneren.mexueteacher.model.evaluate.AkeySmileWeek;

import java.util.ArrayList;

public class AKeySmileDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Activity mContext;
	private Resources resources;

	private AkeySmileDialogAdapter mAdapter;
	/**
	 * Shared with the adapter, which draws each entry's select flag from this same list.
	 */
	private ArrayList<AkeySmileWeek> data = new ArrayList<AkeySmileWeek>();
	private String phoneN;

	/**
	 * Starts at the list size, 5, and moves by one on each toggle; for example, starting at 5,
	 * untoggling two entries leaves 3.
	 */
	private int mselectNum;
	private TextView sendTv;
	private AkeySmileOk mSendInterface;

	public AKeySmileDialog(Context context, String phoneN) {
		super(context, R.style.dialog_fullscreen);
		mContext = (Activity) context;
		this.phoneN = phoneN;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.akey_smile_dialog);
		inidata();
		initView();

	}

	private void inidata() {
		resources = mContext.getResources();
		String[] str = resources.getStringArray(R.array.akey_smile_week);

		// Takes the first five strings, so the array needs at least five entries.
		for (int i = 0; i < 5; i++) {
			AkeySmileWeek week = new AkeySmileWeek();
			week.setWeek(str[i]);
			data.add(week);
		}
		mselectNum = data.size();
	}

	private void initView() {
		findViewById(R.id.tv_akey_smile_cancel).setOnClickListener(this);
		sendTv = (TextView) this.findViewById(R.id.tv_akey_smile_ok);
		final GridView gridAkeySmile = (GridView) this
				.findViewById(R.id.grid_akey_smile);

		mAdapter = new AkeySmileDialogAdapter(mContext, data);
		gridAkeySmile.setAdapter(mAdapter);
		gridAkeySmile.setOnItemClickListener(this);

		sendTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_akey_smile_cancel:
			dismiss();
			break;
		case R.id.tv_akey_smile_ok:

			// Confirm does nothing while the count is zero; the full list is passed on, selected
			// and unselected entries alike, so the receiver reads each flag.
			if (mselectNum > 0) {
				dismiss();
				mSendInterface.success(data);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AkeySmileWeek selectWeek = data.get(position);
		if (selectWeek.isSelect()) {
			selectWeek.setSelect(false);
			mselectNum--;
		} else {
			selectWeek.setSelect(true);
			mselectNum++;
		}

		// A count of one or more uses the active colour, zero the divider colour.
		if (mselectNum > 0 ) {
			sendTv.setTextColor(resources.getColor(R.color.progress_dialog_cancle));
		} else {
			sendTv.setTextColor(resources.getColor(R.color.divider_list));
		}

		// Redraws the grid so the flipped flag shows.
		mAdapter.notifyDataSetChanged();
	}

	public void sendInterface(AkeySmileOk sendInterface) {
		mSendInterface = sendInterface;
	}

	public static interface AkeySmileOk {
		public void success(ArrayList<AkeySmileWeek> data);
	}
}
