/*
 * Lists the people who liked an item, with the count shown in the title and a footer under the
 * list. The list comes from the application singleton, which is cleared once read, and the list is
 * kept across recreation through the saved state. A photo value from the intent is passed on to
 * the list adapter.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.growup.PeopleParisedAdapter;
import com.belneren.mexueteacher.model.growup.PraisePeople;

import java.io.Serializable;
import java.util.List;

public class LikePeoplesActivity extends BaseActivity implements
		View.OnClickListener {
	private List<PraisePeople> praisePeoples;
	private String photopix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_peoples);
		iniData();
		// The shared list was used up by the first creation; a page made again after a rotation
		// or a restore takes the list it saved.
		if (savedInstanceState != null) {
			// The unchecked cast relies on the list having been stored under this key by
			// onSaveInstanceState.
			praisePeoples = (List<PraisePeople>) savedInstanceState.getSerializable("praisePeoples");
		}
		iniView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list object must implement Serializable for this cast to succeed.
		outState.putSerializable("praisePeoples", (Serializable) praisePeoples);
	}

	private void iniData() {
		Intent intent = getIntent();
		if (intent != null) {
			photopix = intent.getStringExtra("photopix");
		}
		if (TsApplication.getInstance() != null) {
			// The handoff is cleared right after reading, so each list is taken by only one
			// creation of the page.
			praisePeoples = TsApplication.getInstance().getPraisePeop();
			TsApplication.getInstance().setPraisePeop(null);
		}
	}

	private void iniView() {

		TextView titleN = (TextView) findViewById(R.id.title_name);
		Button backBtn = (Button) findViewById(R.id.title_return);

		if (praisePeoples != null) {
			// For 5 people the title is "5" followed by the peoples_zan text; with no list the
			// title keeps its layout text.
			titleN.setText(new StringBuilder(String.valueOf(praisePeoples
					.size())).append(getString(R.string.peoples_zan)).toString());
		}
		titleN.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		PeopleParisedAdapter peopleParisedAdapter = new PeopleParisedAdapter(
				this, praisePeoples, photopix);
		ListView listView = (ListView) findViewById(R.id.listview_like_peoples);
		View listFoot = getLayoutInflater().inflate(
				R.layout.list_footer_like_peoples, null);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(listFoot);
		listView.setAdapter(peopleParisedAdapter);		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			// Called after finish so that the closing uses the left-to-right slide.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}
}
