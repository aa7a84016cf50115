/*
 * Builds a two-page ViewPager over a fixed list of fragments and keeps the two tabs' selected
 * state matched to the visible page. A swipe reaches selectTab through the page change listener. A
 * tab tap moves the pager, which then fires the same listener. The starting page comes from the
 * intent extra, and selectTab is also called directly for it. getCurrentPager exposes the visible
 * page index.
 */
package com.belneren.mexueteacher.activity.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.messages.fragment.MyReceiveNoticeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The old notices screen: page 0 lists the notices this teacher sent (SentNoticeFragment), page 1
 * the notices received (the new screen's MyReceiveNoticeFragment). Extra "type" "inform" (a new
 * notice came in) opens on the received page, anything else on the sent page.
 */
public class HistoryNoticeActivity extends BaseActivity {
	/**
	 * These are indexes into the fragments list, so the order the fragments are added must match
	 * them.
	 */
	private static final int PAGE_SENT = 0;
	private static final int PAGE_RECEIVED = 1;

	private ViewPager mViewPager;
	private TextView sentTab, receivedTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_notice);
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.notice_list_title));
		sentTab = (TextView) findViewById(R.id.history_notice_sent_tab);
		sentTab.setOnClickListener(this);
		receivedTab = (TextView) findViewById(R.id.history_notice_received_tab);
		receivedTab.setOnClickListener(this);

		// Both fragments are created once here, and getItem hands back these same instances.
		final List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(SentNoticeFragment.newInstance());
		fragments.add(new MyReceiveNoticeFragment());
		mViewPager = (ViewPager) findViewById(R.id.history_notice_pager);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		// The single place where swipes and tab taps both end up updating the tabs.
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		int page = "inform".equals(getIntent().getStringExtra("type")) ? PAGE_RECEIVED : PAGE_SENT;
		mViewPager.setCurrentItem(page);
		// Selecting the sent page at start fires no page-selected event because page 0 is already
		// current, so the tabs are set directly.
		selectTab(page);
	}

	private void selectTab(int position) {
		sentTab.setSelected(position == PAGE_SENT);
		receivedTab.setSelected(position == PAGE_RECEIVED);
	}

	/** The page showing: 0 sent, 1 received. */
	public int getCurrentPager() {
		// Matches PAGE_SENT or PAGE_RECEIVED.
		return mViewPager.getCurrentItem();
	}

	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.title_return) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else if (id == R.id.history_notice_sent_tab) {
			// Moving the pager fires the page change listener, which updates the tabs.
			mViewPager.setCurrentItem(PAGE_SENT);
		} else if (id == R.id.history_notice_received_tab) {
			mViewPager.setCurrentItem(PAGE_RECEIVED);
		}
	}
}
