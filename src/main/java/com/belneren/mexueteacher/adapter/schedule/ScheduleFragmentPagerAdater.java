/*
 * Supplies one ScheduleFragment per class to a view pager, using each class name as the page
 * title. Each page is built from the item's class name, class id, a head-teacher flag and its role
 * value.
 */
package com.belneren.mexueteacher.adapter.schedule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belneren.mexueteacher.activity.schedule.ScheduleFragment;
import com.belneren.mexueteacher.model.user.UserInfoItem;

import java.util.List;

/**
 *
 * fragment adapter
 */
public class ScheduleFragmentPagerAdater  extends FragmentPagerAdapter{

	private List<UserInfoItem> data;
	
	public ScheduleFragmentPagerAdater(FragmentManager fm , List<UserInfoItem> data) {
		super(fm);
		this.data = data;
	}
	
	
	@Override
	public Fragment getItem(int position) {
		UserInfoItem item = data.get(position);
		// The head-teacher flag is true only when the stored string is exactly "true". Putting the
		// constant first means a null value gives false.
		return ScheduleFragment.getInstance(item.getClassName(), item.getClassId(), "true".equals(item.getIsHeadTeacher()), item.getYpRole());
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		UserInfoItem item = data.get(position);
		return item.getClassName();
	}
	
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager re-check every page position when notifyDataSetChanged is
		// called, instead of keeping pages where they were.
		return POSITION_NONE;
	}

}
