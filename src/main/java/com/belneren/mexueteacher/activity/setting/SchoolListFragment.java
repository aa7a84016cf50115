/*
 * Lists existing schools so the user can choose one. The list arrives through the fragment
 * arguments. Depending on the list's size the fragment shows either an empty-state layout or a
 * list of single-line text rows, and a tapped row is reported to the host activity. onAttach keeps
 * the activity as the callback only if it implements ChooseSchoolListener, so otherwise taps are
 * ignored. onCreateView reads the list before initView runs, because decideDisplay and the adapter
 * both read it directly.
 */
package com.belneren.mexueteacher.activity.setting;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.settiing.SimpleSchoolInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 选择学校中的"../已有学校"的fragment
 *
 */
public class SchoolListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private View mRootView;
	private LinearLayout llHasSchool;
	private LinearLayout llNoSchool;
	private ListView lvSchoolList;
	
	/**
	 * Read from the arguments in onCreateView; it must not be null, since getCount and
	 * decideDisplay call size() on it.
	 */
	private List<SimpleSchoolInfo> schoolList;
	private ChooseSchoolListener mChooseSchoolListener;	// 回调
	private Resources mResources;
	
	// 选择学校的回调接口
	public interface ChooseSchoolListener {
		void onChooseSchool(SimpleSchoolInfo chooseSchool);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ChooseSchoolListener) {		// 确保activity实现接口
			mChooseSchoolListener = (ChooseSchoolListener) activity;
		}
	}
	
	/**
	 * The framework recreates fragments through the no-argument constructor and restores their
	 * saved arguments separately.
	 */
	public SchoolListFragment() {
	}

	/**
	 * Passes the caller's list in the arguments, so a recreated fragment has it too; it must be
	 * non-null because decideDisplay and the adapter call size() on it.
	 */
	public SchoolListFragment(List<SimpleSchoolInfo> list) {
		Bundle args = new Bundle();
		args.putSerializable("schoolList", (Serializable) list);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mResources = getActivity().getResources();
		schoolList = (List<SimpleSchoolInfo>) getArguments().getSerializable("schoolList");
		mRootView = inflater.inflate(R.layout.frag_school_list, container, false);
		initView();
		return mRootView;
	}

	private void initView() {
		llHasSchool = (LinearLayout) mRootView.findViewById(R.id.ll_has_school);
		llNoSchool = (LinearLayout) mRootView.findViewById(R.id.ll_no_school);
		lvSchoolList = (ListView) mRootView.findViewById(R.id.lv_school_list);
		
		// The adapter reads schoolList directly, so it must be set before this call.
		lvSchoolList.setAdapter(new SchoolListAdapter());
		lvSchoolList.setOnItemClickListener(this);
		
		decideDisplay();
	}
	
	// 根据学校个数判断显示的界面
	private void decideDisplay() {
		// With an empty list only the no-school layout shows; any other size shows the list
		// layout.
		if (schoolList.size() == 0) {
			llNoSchool.setVisibility(View.VISIBLE);
			llHasSchool.setVisibility(View.GONE);
		} else {
			llNoSchool.setVisibility(View.GONE);
			llHasSchool.setVisibility(View.VISIBLE);
		}
	}

	// 点击"../已有学校……"中的某一项时，触发事件
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if (mChooseSchoolListener != null) {
			// Positions map straight to list indexes because the ListView has no header rows.
			mChooseSchoolListener.onChooseSchool(schoolList.get(position));
		}
	}
	
	class SchoolListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return schoolList.size();
		}

		@Override
		public Object getItem(int position) {
			return schoolList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is built in code only when none is recycled; reused rows keep their
			// styling and get only their text replaced.
			if (convertView == null) {
				convertView = new TextView(getActivity());
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView tvItem = (TextView) convertView;
				tvItem.setLayoutParams(lp);
				// COMPLEX_UNIT_PX is used because getDimension already returns pixels, so no
				// second scaling is applied.
				tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.mexue_13_dip));
				tvItem.setTextColor(mResources.getColor(R.color.dark_grey));
				tvItem.setGravity(Gravity.CENTER_VERTICAL);
				tvItem.setSingleLine();
				tvItem.setEllipsize(TextUtils.TruncateAt.END);
				// The int casts drop any fractional pixels from the dimension values.
				int paddingTopAndBottom = (int) mResources.getDimension(R.dimen.mexue_10_dip);
				int leftPadding = (int) mResources.getDimension(R.dimen.mexue_13_dip);
				tvItem.setPadding(leftPadding, paddingTopAndBottom, leftPadding, paddingTopAndBottom);
			}
			SimpleSchoolInfo info  = (SimpleSchoolInfo) getItem(position);
			TextView tvItem = (TextView) convertView;
			tvItem.setText(info.getName());
			return convertView;
		}
	}

}
