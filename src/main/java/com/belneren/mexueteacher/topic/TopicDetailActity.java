/*
 * Hosts a TopicDetailFragment for one topic title passed in the launching Intent. On close it
 * broadcasts a statistics event built from the module code and position extras it was started
 * with.
 */
package com.belneren.mexueteacher.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;

public class TopicDetailActity extends BaseActivity {
	private String moduleCode;
	private String position;
	
	/**
	 * Pairs with onCreate: the extra keys written here are the ones read back there.
	 */
	public static Intent getIntent(Context context, String topic, String moduleCode, String position) {
		Intent intent = new Intent();
		intent.setClass(context, TopicDetailActity.class);
		intent.putExtra("topic", topic);
		intent.putExtra("moduleCode", moduleCode);
		intent.putExtra("position", position);
		return intent;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		Intent intent = new Intent();
		intent.setAction("com.statistics");
		intent.putExtra("moduleCode", moduleCode);// 模块编码
		intent.putExtra("entryCode", position);
		intent.putExtra("number", end + "");
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_class);
		String topic = this.getIntent().getStringExtra("topic");
		position = this.getIntent().getStringExtra("position");
		moduleCode = this.getIntent().getStringExtra("moduleCode");
		TopicDetailFragment fragment = TopicDetailFragment.newInstance(topic);
		// commitAllowingStateLoss lets the fragment be added even after the activity state was
		// saved, at the risk of losing this transaction on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commitAllowingStateLoss();

	}
	
}
