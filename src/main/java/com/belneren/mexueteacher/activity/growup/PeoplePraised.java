/*
 * Lists the users who liked a post. The list is taken from the application object rather than from
 * the intent; the intent supplies only the "photopix" string passed to the adapter. The back
 * button finishes the screen with a slide transition.
 */
package com.belneren.mexueteacher.activity.growup;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.growup.PeopleParisedAdapter;
import com.belneren.mexueteacher.model.growup.PraisePeople;

import java.util.List;

public class PeoplePraised extends BaseActivity{
	
	private TextView title_name,back;
	private ListView peopleList;
	private PeopleParisedAdapter peopleParisedAdapter;
	private List<PraisePeople> peoplePraiseds;
	private TsApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_praised);
		app = (TsApplication) getApplication();
		peoplePraiseds = app.getPraisePeoples();
		initView();
		// When the application holds no list, no adapter is set and the list stays empty.
		if(peoplePraiseds != null){
			peopleParisedAdapter = new PeopleParisedAdapter(PeoplePraised.this, peoplePraiseds, getIntent().getStringExtra("photopix"));
			peopleList.setAdapter(peopleParisedAdapter);
		}
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("已赞");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		peopleList = (ListView) findViewById(R.id.people_praised_list);
		back.setOnClickListener(this);
		
	}

	/**
	 * The base class handles the click first; here only the back id is handled, finishing the
	 * screen with a left-to-right slide.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}

	}
}
