/*
 * Supplies a fixed informational view by inflating frag_choose_area_first with a null parent, so
 * the root's layout parameters are not applied.
 */
package com.belneren.mexueteacher.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.BaseFragment;

public class ChooseAreaRemindFragment extends BaseFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_choose_area_first, null);
	}
}
