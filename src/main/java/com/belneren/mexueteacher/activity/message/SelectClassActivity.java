/*
 * Lets the user choose which classes something is sent to and returns the choice to the caller;
 * for the "growth" type the user can also choose whether it is visible only to themselves. For
 * "homework", "growth" and "notice" the class list comes from the application's cached list. For
 * any other type it is fetched with a "getMyClasses" post, and every class starts unselected. Each
 * class's selection is stored as the string "true" or "false" in its model, while isSelectAllClass
 * and isOnlyMyself mirror the header "all classes" row and the footer "only myself" row, which
 * switch each other off.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.message.SelectClassAdapter;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择班级界面
 * 
 */
public class SelectClassActivity extends BaseActivity implements View.OnClickListener {
	private TextView back;
	private LinearLayout right;
	private TextView title_name;
	private ImageView title_right_image;
	private TextView title_right_tv;
	private CheckBox ch_all_class;
	// 只自己可见
	private CheckBox onlyMyselfCb;
	/**
	 * Mirrors the header checkbox; JudgeClass, selectClass and the select/unselect helpers keep it
	 * in step with the per-class states.
	 */
	private boolean isSelectAllClass = false;
	private ListView mListView;
	private SelectClassAdapter mAdapter;
	private List<SelectClassModer> classList;
	/**
	 * Request code for the class-list fetch, taken from the enum constant's ordinal; callbacks
	 * carrying other codes are ignored.
	 */
	private static final int SelectClass = ConstulInfo.ActionNet.SelectClass.ordinal();
	private RequestManager rmInstance;
	/**
	 * Caller-supplied screen type; it picks the data source in onCreate and the title, footer and
	 * confirm behaviour. initView and onClick call equals on it, so it must be present.
	 */
	private String type;
	/**
	 * 是否仅自己可见（"1" 是，"0" 否）
	 */
	private String isPrivate;
	/**
	 * 全部班级
	 */
	private RelativeLayout select_all_class;
	private TextView tv_all_class;
	private TextView onlyMyselfTv;
	/**
	 * 多国语言资源
	 */
	private Resources resources;
	/**
	 * Mirrors the footer checkbox; selectedMyself and unselectedMyself set it together with
	 * isPrivate ("1" or "0").
	 */
	private boolean isOnlyMyself;
	private boolean isOnlyMeSee;
	/**
	 * Handle of the in-flight class-list request, cancelled when the user leaves the screen; it
	 * stays null when no fetch was started.
	 */
	private LoadControler mLoadControler = null;
	private TsApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_class);
		app = (TsApplication) getApplication();
		rmInstance = RequestManager.getInstance();
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		isOnlyMeSee = intent.getBooleanExtra("onlyMyself", false);
		initView();
		if (TextUtils.equals(type, "homework") || TextUtils.equals(type, "growth") || TextUtils.equals(type, "notice")) {
			// The cached list is used as is, keeping earlier selection states, so JudgeClass can
			// tick the header when every class is already selected.
			classList = app.getClassList();
			if (classList != null) {
				JudgeClass();
				mAdapter = new SelectClassAdapter(SelectClassActivity.this, classList, 1);
				mListView.setAdapter(mAdapter);
			}
		} else {
			ShowDialog.showDialog(this, "SelectClassActivity");
			volleySelectClass();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 多国语言资源
		resources = getResources();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		right = (LinearLayout) findViewById(R.id.title_right_layout);
		right.setVisibility(View.VISIBLE);
		title_right_image = (ImageView) findViewById(R.id.title_right_image);
		title_right_image.setImageResource(R.drawable.send_image);
		title_right_image.setVisibility(View.GONE);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);
		title_right_tv.setText(resources.getString(R.string.action_settings_ip_confirm));
		title_right_tv.setVisibility(View.VISIBLE);

		mListView = (ListView) findViewById(R.id.select_class_list);
		View viewHead = LayoutInflater.from(SelectClassActivity.this).inflate(R.layout.select_class_all_class,
				null);
		select_all_class = (RelativeLayout) viewHead.findViewById(R.id.select_all_class);
		tv_all_class = (TextView) viewHead.findViewById(R.id.select_name);
		ch_all_class = (CheckBox) viewHead.findViewById(R.id.select_check);
		// The checkbox is not clickable, so taps fall through to the header row's listener, which
		// toggles every class.
		ch_all_class.setClickable(false);

		View viewFoot = LayoutInflater.from(SelectClassActivity.this).inflate(R.layout.footer_only_myself_see,
				null);
		RelativeLayout onlyMyselfRe = (RelativeLayout) viewFoot.findViewById(R.id.re_private_myself);
		onlyMyselfTv = (TextView) viewFoot.findViewById(R.id.tv_private_myself);
		onlyMyselfCb = (CheckBox) viewFoot.findViewById(R.id.cb_private_myself);
		onlyMyselfRe.setOnClickListener(this);

		mListView.addHeaderView(viewHead);
		mListView.addFooterView(viewFoot);
		if (type.equals("growth")) {
			title_name.setText(resources.getString(R.string.select_release_space));
			onlyMyselfRe.setVisibility(View.VISIBLE);
			tv_all_class.setText(resources.getString(R.string.public_all_class));
			// The caller can open the screen with "only myself" already ticked.
			if (isOnlyMeSee) {
				selectedMyself();
			}
		} else {
			title_name.setText(resources.getString(R.string.select_class));
			tv_all_class.setText(resources.getString(R.string.all_class));
			onlyMyselfRe.setVisibility(View.GONE);
		}
		back.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		select_all_class.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			if (mLoadControler != null) {
				mLoadControler.cancel();
			}
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			break;
		case R.id.select_all_class:

			isSelectedAllClass();

			break;
		case R.id.title_right_tv:
			// Without an adapter (the list never loaded), the selection is empty strings.
			String select_class = mAdapter != null ? mAdapter.getSelectClass() : "";

			String select_classId = mAdapter != null ? mAdapter.getSelectClassId() : "";

			Intent intent = new Intent();
			// A fresh ArrayList of the same models, so the whole list with its states can travel
			// as one extra.
			ArrayList<SelectClassModer> ss = new ArrayList<SelectClassModer>();
			if (classList != null) {
				ss.addAll(classList);
			}

			if (type.equals("growth")) {
				// Names and ids are returned only when the post is not private; with isPrivate "1"
				// the caller gets just the flag and the list.
				if ("0".equals(isPrivate)) {
					intent.putExtra("class_name", select_class);
					intent.putExtra("select_classId", select_classId);
				}
				intent.putExtra("isprivate", isPrivate);
				intent.putExtra("classlist", ss);
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			} else {
				// Other types need at least one class: an empty id string keeps the screen open
				// and shows a toast.
				if (!select_classId.equals("")) {

					intent.putExtra("class_name", select_class);
					intent.putExtra("select_classId", select_classId);
					intent.putExtra("classlist", ss);
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				} else {
					StaticClass.showToast2(this, resources.getString(R.string.please_select_class));
				}

			}

			break;
		case R.id.re_private_myself:
			isOnlyMyself();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据班级选中状态设置全部班级
	 */
	private void JudgeClass() {
		// Any "false" class clears the flag and stops the loop; otherwise each pass sets it. A
		// list where every class is "true" therefore ticks the header, and an empty list leaves
		// the flag at its prior value.
		for (int i = 0; i < classList.size(); i++) {
			if (classList.get(i).getBool_satte().equals("false")) {
				isSelectAllClass = false;
				break;
			}
			isSelectAllClass = true;
		}
		if (isSelectAllClass) {
			ch_all_class.setChecked(true);
			tv_all_class.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
			unselectedMyself();
		}
	}

	/**
	 * 点击全部班级
	 */
	private void isSelectedAllClass() {
		// Does nothing until a class list exists. Ticking all clears "only myself" and unticking
		// all ticks it, so after this toggle exactly one of the two is ticked.
		if (classList != null) {
			if (!isSelectAllClass) {
				selectedAllClass();
				unselectedMyself();
			} else {
				unselectedAllClass();
				selectedMyself();

			}
		}
	}

	/**
	 * 取消选中全部班级
	 */
	private void unselectedAllClass() {
		isSelectAllClass = false;
		ch_all_class.setChecked(false);
		tv_all_class.setTextColor(getResources().getColor(R.color.dark_setting_tit));
		// Every model is reset and the adapter refreshed. This relies on mAdapter being set
		// whenever classList is non-null, which both loading paths do.
		for (int i = 0; classList != null && i < classList.size(); i++) {
			classList.get(i).setBool_satte("false");
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 选中全部班级
	 */
	private void selectedAllClass() {
		isSelectAllClass = true;
		ch_all_class.setChecked(true);
		tv_all_class.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
		for (int i = 0; classList != null && i < classList.size(); i++) {
			classList.get(i).setBool_satte("true");
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 单独选择班级
	 */
	public void selectClass() {

		// Recomputes the header from the per-class states. It uses the same test as JudgeClass but
		// also unticks the header when any class is unselected, and an empty list keeps the
		// previous flag. Only the header changes, not "only myself".
		for (int i = 0; i < classList.size(); i++) {
			if (!classList.get(i).getBool_satte().equals("true")) {
				isSelectAllClass = false;
				break;
			}
			isSelectAllClass = true;
		}
		if (isSelectAllClass) {
			ch_all_class.setChecked(true);
			tv_all_class.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
		} else {
			ch_all_class.setChecked(false);
			tv_all_class.setTextColor(getResources().getColor(R.color.dark_setting_tit));
		}
	}

	/**
	 * 初始化班级状态
	 */
	private void allClassSetFalse() {
		// Used after a fresh fetch so no class starts selected, whatever states the server
		// returned.
		if (classList != null) {
			for (int i = 0; i < classList.size(); i++) {
				classList.get(i).setBool_satte("false");

			}
		}
	}

	/**
	 * 是否选中自己
	 */
	private void isOnlyMyself() {
		// Footer toggle, the mirror of isSelectedAllClass: unticking "only myself" selects every
		// class, and ticking it clears them all.
		if (isOnlyMyself) {
			unselectedMyself();
			selectedAllClass();
		} else {
			selectedMyself();
			unselectedAllClass();

		}
	}

	/**
	 * 选中自己
	 */
	public void selectedMyself() {
		onlyMyselfTv.setTextColor(resources.getColor(R.color.title_bar_bottom_line));
		onlyMyselfCb.setChecked(true);
		isOnlyMyself = true;
		// isPrivate is null until one of these two methods runs, and the growth result passes it
		// on as is.
		isPrivate = "1";
	}

	/**
	 * 没有选中自己
	 */
	public void unselectedMyself() {
		onlyMyselfTv.setTextColor(resources.getColor(R.color.dark_setting_tit));
		onlyMyselfCb.setChecked(false);
		isOnlyMyself = false;
		isPrivate = "0";
	}

	/**
	 * 请求班级列表
	 */
	private void volleySelectClass() {
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getMyClasses");
		// Posts the token, user id and method name to the homework endpoint with a timeout of 30 *
		// 1000 = 30000 ms; the returned handle lets back navigation cancel it.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "homework", params, requestListener, false, 30 * 1000,
				1, SelectClass);

	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String data, Map<String, String> headers, String url, int requestCode) {
			Gson gson = new Gson();
			if (requestCode == SelectClass) {
				if (data != null) {
					try {
						// The body is parsed as a JSON array of class models; malformed JSON
						// becomes a null list, which getClassSuccess reports as a failure.
						classList = gson.fromJson(data, new TypeToken<List<SelectClassModer>>() {
						}.getType());
					} catch (JsonSyntaxException e) {
						classList = null;
					}
					getClassSuccess();
				} else {
					getClassFail();
				}
			}

		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String error, String url, int requestCode) {
			if (requestCode == SelectClass) {
				getClassFail();
			}
		}
	};

	/**
	 * 获取班级数据成功
	 */
	private void getClassSuccess() {
		ShowDialog.dismissDialog();
		if (classList != null) {
			// Every fetched class starts unselected, then a new adapter replaces any earlier one.
			allClassSetFalse();
			mAdapter = new SelectClassAdapter(SelectClassActivity.this, classList, 1);
			mListView.setAdapter(mAdapter);

		} else {
			getClassFail();
		}

	}

	/**
	 * 获取班级数据失败
	 */
	private void getClassFail() {
		ShowDialog.dismissDialog();
		// Every failure, whether a request error, a null body or unparsable data, shows the same
		// message.
		StaticClass.showToast2(SelectClassActivity.this, "网络连接异常，请稍后重试");

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity first, and the in-flight fetch, if any, is
		// then abandoned too.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
}
