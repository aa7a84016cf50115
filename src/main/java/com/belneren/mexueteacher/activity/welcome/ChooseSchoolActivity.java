/*
 * Lets the user pick a school for registration. onCreate reads the country id and student type
 * from the launching intent, shows a loading dialog and posts one request. Its listener either
 * fills the letter-indexed list or shows the empty-state view. On success each bean gets a sort
 * letter from its pinyin, the list is sorted, and the list plus the indices where each letter
 * group ends go to the adapter. The side bar scrolls the list to a letter's first row. The screen
 * returns the tapped school as an extra, RESULT_OK without data for the other-school choice, or no
 * result on back.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.message.contarecons.ParentComparator;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.view.SideBar;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChooseSchoolActivity extends BaseActivity implements
		SideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Extra key under which onItemClick returns the chosen adapter item to the caller.
	 */
	public static final String CHOOSESCHOOLDATA = "school";
	/**
	 * Same value as the literal key that getIntent writes and onCreate reads for the student type.
	 */
	public static final String STUDENTTYPE = "studentType";

	/**
	 * Action id sent with the request and checked in onSuccess to route the response.
	 */
	private static final int SCHOOLLIST = 1;

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private ChooseSchoolAdaoter adapter;
	private LinearLayout noDateContainer;
	private LinearLayout bottomContainer; // 底部其它学校菜单
	private View noticeView;
	private TextView ortherSchool;


	/******************  汉字转换成拼音的类  ********************/
	private CharacterParser characterParser;
	private ParentComparator pinyinComparator;   // 排序类
/****************************************************************/

	List<SchoolBean> contact = new ArrayList<SchoolBean>();
	/**
	 * Index of the last row of each letter group except the final group, built by
	 * getLetterLastLocation and handed to the adapter with contact.
	 */
	List<Integer> lis = new ArrayList<Integer>();
	/**
	 * Request code constant for callers that start this screen for a result; nothing in this class
	 * reads it.
	 */
	public static final int CHOOSESCHOOLINTENT = 1; // IntentCode
	String countryId;
	private String studentType;  // 学生类型

	/**
	 * The country id travels under the "register" key, which onCreate reads back. This static
	 * method overloads the inherited no-argument getIntent, and onCreate calls that inherited one
	 * to get the intent the activity was started with.
	 */
	public static Intent getIntent(Context context, String id,String studentType) {
		Intent intent = new Intent(context, ChooseSchoolActivity.class);
		intent.putExtra("register", id);
		intent.putExtra("studentType", studentType);
		return intent;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_school);

		TextView title = (TextView) findViewById(R.id.vice_title_name);
		title.setText("选择学校");

		String[] letters = getResources().getStringArray(
				R.array.choose_school_activity);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setB(letters);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		noDateContainer = (LinearLayout) findViewById(R.id.no_date_container);
		bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
		ortherSchool = (TextView) findViewById(R.id.orther_school);
		sideBar.setOnTouchingLetterChangedListener(this);
		adapter = new ChooseSchoolAdaoter(this);
		sortListView.setAdapter(adapter);
		sortListView.setOnItemClickListener(this);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new ParentComparator();
		findViewById(R.id.vice_title_back).setOnClickListener(this);
		ortherSchool.setOnClickListener(this);

		// studentType must be read before getSchoolList runs, because it is sent as gradeCode.
		Intent intent = getIntent();
		countryId = intent.getStringExtra("register");
		studentType = intent.getStringExtra("studentType");
		ShowDialog.showDialog(this, "正在加载...");
		getSchoolList(countryId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns RESULT_OK without a data intent, so a caller can tell this choice from a tapped
		// school by the missing CHOOSESCHOOLDATA extra.
		case R.id.orther_school:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.vice_title_back:
			// Finishing without setResult leaves the default canceled result.
			finish();
			break;
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// An empty letter jumps to the top. Otherwise the adapter maps the letter's char to a row,
		// and -1 (no school under that letter) leaves the scroll position unchanged.
		if (TextUtils.isEmpty(s)) {
			sortListView.setSelection(0);
		} else {
			int position = adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				sortListView.setSelection(position);
			}
		}

	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,String url, int actionId) {
			// The bottom menu is shown on both success and error, so the other-school option stays
			// reachable whatever the request returns.
			ShowDialog.dismissDialog();
			bottomContainer.setVisibility(View.VISIBLE);
			Log.v("http result", response);
			ShowDialog.dismissDialog();
			JsonValidator jsonVal = new JsonValidator();
			// A non-JSON body, a null parse result and a missing or empty result list all end in
			// setState, the empty view.
			boolean isJson = jsonVal.validate(response);
			if(isJson){	
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == SCHOOLLIST) {
					SchoolResponse schoolResponse = gson.fromJson(reader,
							SchoolResponse.class);

					if (schoolResponse == null) {
						setState();
					} else if (null == schoolResponse.getResult()
							|| schoolResponse.getResult().size() <= 0) {
						setState();
					} else {
						getClassesSuccess(schoolResponse.getResult());
						sideBar.setVisibility(View.VISIBLE);
					}
				}
			}else{
				ShowDialog.dismissDialog();
				setState();
			}

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			ShowDialog.dismissDialog();
			setState();
			bottomContainer.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Posts to the register endpoint with method getRegisterSchools; the reply reaches
	 * requestListener tagged with SCHOOLLIST.
	 */
	private void getSchoolList(String countryId) {

		RequestMap params = new RequestMap();
		params.put("m", "getRegisterSchools");
		params.put("countryId", countryId);
		params.put("gradeCode",studentType);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API
				+ "register", params, requestListener, false,
				ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, SCHOOLLIST);
	}

	/**
	 * Empty state: shows the no-data container and hides the list and the side bar.
	 */
	private void setState() {
		noDateContainer.setVisibility(View.VISIBLE);
		sortListView.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
	}

	/**
	 * sortList must run before getLetterLastLocation, which reads the first char of each bean's
	 * sort letters. An empty list skips sorting and is still passed to the adapter, together with
	 * the current lis.
	 */
	private void getClassesSuccess(List<SchoolBean> schoolBeans) {
		ShowDialog.dismissDialog();
		if (schoolBeans != null) {
			contact = schoolBeans;
			if (!contact.isEmpty()) {
				sortList(contact);
				Collections.sort(contact, pinyinComparator);
				lis = getLetterLastLocation(contact);
			}
			adapter.updateListView(contact, lis);

		}

	}

	/**
	 * 为每个学校设置排序用的首字母
	 * 
	 * @param contUsers
	 */
	@SuppressLint("DefaultLocale")
	private void sortList(List<SchoolBean> contUsers) {
		// Each bean's letter is the upper-cased first pinyin character when that is A to Z. A null
		// name, empty pinyin or any other first character gives "#". For example, pinyin starting
		// with "b" gives "B", and pinyin starting with a digit gives "#".
		int count = contUsers.size();
		for (int x = 0; x < count; x++) {
			SchoolBean contactUser = contUsers.get(x);
			// 汉字转换成拼音
			String trueName = contactUser.getName();
			if (trueName != null) {
				String pinyin = characterParser.getSelling(trueName);
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin)) {
					sortString = pinyin.substring(0, 1).toUpperCase();
				}
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					contactUser.setSortLetters(sortString.toUpperCase());
				} else {
					contactUser.setSortLetters("#");
				}
			} else {
				contactUser.setSortLetters("#");
			}
		}
	}

	/**
	 * 获取listitem字母对应集合
	 * 
	 * @param contact
	 * @return
	 */
	private List<Integer> getLetterLastLocation(List<SchoolBean> contact) {
		List<Integer> li = new ArrayList<Integer>();
		int count = contact.size();
		for (int x = 0; x < count; x++) {
			// Works on the sorted list. A row that is the first of its letter records the index
			// before it, i.e. the last row of the previous group. Letters A, A, B, C, C give x=2 →
			// 1 and x=3 → 2, so [1, 2]. x=0 is skipped by x > 0, and each row rescans the whole
			// list.
			int section = contact.get(x).getSortLetters().charAt(0);
			if (x == getPositionForSection(section, contact) && x > 0) {
				int posi = x - 1;
				li.add(posi);
			}
		}
		return li;
	}

	/**
	 * 根据分类首字母的Char ascii值获取其第一次出现的位置
	 */
	@SuppressLint("DefaultLocale")
	private int getPositionForSection(int section, List<SchoolBean> contact) {
		// Linear scan returning the first index whose upper-cased first sort char equals section,
		// or -1 when none matches.
		for (int i = 0; i < contact.size(); i++) {
			String sortStr = contact.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The adapter item at the tapped position is returned as the chosen school.
		intent.putExtra(CHOOSESCHOOLDATA, adapter.getItem(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		sideBar.clearView();
	}

	@Override
	public void onPause() {
		super.onPause();
		sideBar.clearView();
	}

	@Override
	public void onStop() {

		// Dismisses the loading dialog so it does not stay up after the screen stops, for instance
		// while the request is still pending.
		ShowDialog.dismissDialog();
		super.onStop();
	}

}
