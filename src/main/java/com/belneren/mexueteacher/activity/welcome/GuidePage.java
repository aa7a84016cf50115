/*
 * Shows three ViewPager pages, each with a title and text taken from TITLES and TEXTS at the page
 * index, plus a page counter and an enter button. Every page change goes through onPageSelected,
 * which updates the counter and the button. Enter and skip both run finishGuide, which stores the
 * flag, opens SelectLoginOrReg and closes this screen.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;

/**
 * The guide shown on the first run after an install or upgrade (WelCome opens it while
 * "isfirstrun_version_3.6.9" is unset). Leaving it, by skipping or from the last page, marks the
 * guide as seen and goes on to the login screen.
 */
public class GuidePage extends BaseActivity implements ViewPager.OnPageChangeListener {

	private static final int[] TITLES = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};
	/**
	 * TEXTS needs at least as many entries as TITLES, because the page count comes from TITLES and
	 * each page reads TEXTS at the same index.
	 */
	private static final int[] TEXTS = {R.string.guide_text_1, R.string.guide_text_2, R.string.guide_text_3};

	private ViewPager pager;
	private TextView enter;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page);
		pager = (ViewPager) findViewById(R.id.guide_pager);
		enter = (TextView) findViewById(R.id.guide_enter);
		indicator = (TextView) findViewById(R.id.guide_indicator);
		pager.setAdapter(new GuideAdapter());
		pager.addOnPageChangeListener(this);
		enter.setOnClickListener(this);
		findViewById(R.id.guide_skip).setOnClickListener(this);
		// The ViewPager does not report the page it starts on, so the first page is set by hand:
		// the counter reads "1/3" and enter is hidden.
		onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_enter:
		case R.id.guide_skip:
			finishGuide();
			break;
		default:
			break;
		}
	}

	private void finishGuide() {
		SharedPreferences sharedPreferences = getSharedPreferences("share_TEA", MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before the next screen starts.
		sharedPreferences.edit().putBoolean("isfirstrun_version_3.6.9", false).commit();
		startActivity(new Intent(this, SelectLoginOrReg.class));
		// The transition override follows startActivity so that it applies to this switch; finish
		// keeps Back from returning to the guide.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	@Override
	public void onPageSelected(int position) {
		indicator.setText((position + 1) + "/" + TITLES.length);
		// With three titles, enter shows only at position 2, where the counter reads "3/3".
		enter.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(GuidePage.this).inflate(R.layout.guide_page_item, container, false);
			((TextView) page.findViewById(R.id.guide_item_title)).setText(TITLES[position]);
			((TextView) page.findViewById(R.id.guide_item_text)).setText(TEXTS[position]);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
