/*
 * Shows the contacts of one class as a selectable list grouped by pinyin initial, with teachers on
 * top and a letter side bar for jumping between groups. The contacts are fetched from the server
 * the first time the fragment becomes visible, and the raw response is kept. Each rebuild parses
 * that response into fresh lists. It marks contacts from the activity's add list as selected and,
 * on page 1, marks contacts in the activity's contact group as already added. Tapping a row
 * toggles it in the activity's shared add list and asks the activity to redraw its header. A
 * failed load shows a no-network view whose reload button sends the request again.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.message.contarecons.ParentComparator;
import com.belneren.mexueteacher.adapter.message.contarecons.SortSeleAdapter;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.messsage.ContactBean;
import com.belneren.mexueteacher.model.messsage.ContactResult;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.view.SideBar;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Serves as the list's item-click listener, the side bar's letter listener and the reload button's
 * click listener; initView registers all three on this instance.
 */
public class ThSortSelectTParFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,
		SideBar.OnTouchingLetterChangedListener,View.OnClickListener {
	/************** 接口访问用变量 **************/
	// 设置动作常量
	private static final int ContactClassRecons = ConstulInfo.ActionNet.ContactClassRecons
			.ordinal();
	// 管理对象
	private RequestManager rmInstance;
	/**
	 * Holds the handle returned by the post in volleyClassMeroy so that onDestroy can cancel a
	 * request that is still pending.
	 */
	private LoadControler mLoadControler = null;

	/************** Activity component、初始化component **************/
	private ThSortSelectTeacerActivity mActivity;
	// class组件使用
	private View mParentView;
	// 无网络提示
	private View mNetWork;

	/************** 字母索引组件 **************/
	private TextView dialog;
	private SideBar sideBar;

	/************** ListView组件 **************/

	private ListView sortListView;
	/**
	 * A new adapter is built on every rebuild in sortAda; it stays null until the first non-empty
	 * load, which is why onTouchingLetterChanged checks it.
	 */
	private SortSeleAdapter mSelcetAda;

	/************** 其他 **************/
	private CharacterParser characterParser;
	/**
	 * Created together with characterParser the first time the fragment becomes visible, before
	 * the request is sent, so sortAda can always use both.
	 */
	private ParentComparator pinyinComparator;
	/**
	 * Read from the "clasId" argument, or empty when there are no arguments, and sent as classId
	 * in the request.
	 */
	private String mClassId;

	/************** 是否初始化过 **************/
	private boolean isFirst;

	/************** 当前用户id **************/
	private String id;

	/************** 附加choose **************/
	private int mWhichPage;

	/************** 联系人List **************/
	private List<ContactUser> mAllContact = new ArrayList<ContactUser>();

	/************** 新添加的人集合 **************/
	private List<ContactUser> mAddContact = new ArrayList<ContactUser>();

	/************** 分组list **************/
	private List<Integer> lis = new ArrayList<Integer>();

	/************** 所有联系人的集合 **************/
	private List<ContactUser> contactClone = new ArrayList<ContactUser>();

	/************** 选中list的复制 **************/
	private List<ContactUser> contactClone2 = new ArrayList<ContactUser>();

	/************** 备份请求集合 **************/
	private List<ContactUser> contactGroup = new ArrayList<ContactUser>();

	/************** 保存请求串 **************/
	private String mResponse;

	/**
	 * Reads the page mode, the activity's contact group and the current user id here, before any
	 * view exists; later response handling and removeSelf depend on them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取activity
		mActivity = (ThSortSelectTeacerActivity) getActivity();
		rmInstance = RequestManager.getInstance();
		// 接收活动
		mWhichPage = mActivity.getmWhichPage();

		// 获取共享list
		contactGroup = mActivity.getContactGroup();
		// 班级信息
		classInfo();
		// 当前用户id
		id = TokUseriChSingle.getUserUtils(mActivity).getUserId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// activity初始化
		initActi();
		// 初始化页面，只做一次
		if (mParentView == null) {
			mParentView = inflater.inflate(R.layout.activity_contact_listselect,
					container, false);
			initView();
		} else {
			// The view is inflated only once and reused; a reused view may still sit in its old
			// container, so it is detached before being returned again.
			ViewGroup parent = (ViewGroup) mParentView.getParent();
			if (parent != null) {
				parent.removeView(mParentView);
			}
		}
		return mParentView;
	}

	/**
	 * activity初始化
	 */
	private void initActi() {
		// Covers the case where the fields are still unset when the view is created.
		if (mActivity == null) {
			mActivity = (ThSortSelectTeacerActivity) getActivity();
		}
		if (rmInstance == null) {
			rmInstance = RequestManager.getInstance();
		}
	}

	/**
	 * 班级信息
	 */
	private void classInfo() {
		Bundle mARS = getArguments();
		if(mARS != null){
			mClassId = mARS.getString("clasId");
		}else{
			mClassId = "";
		}
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		sideBar = (SideBar) mParentView.findViewById(R.id.sidrbar);
		dialog = (TextView) mParentView.findViewById(R.id.dialog);

		sideBar.setTextView(dialog);
		View laySearch = mParentView.findViewById(R.id.search_layout);
		// The shared layout's search bar is not used on this page, so it is hidden when present.
		if(laySearch != null){
			laySearch.setVisibility(View.GONE);
		}

		sideBar.setOnTouchingLetterChangedListener(this);

		sortListView = (ListView) mParentView.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(this);
		sortListView.setSelection(0);

		// 获得新添加的集合
		mAddContact = mActivity.getmAddContact();

		mNetWork = mParentView.findViewById(R.id.include_no_network);
		// The reload button sends the request again through onClick.
		mParentView.findViewById(R.id.btn_reload).setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getItemAtPosition(position);
		if(obj == null){
			return;
		}
		ContactUser user = (ContactUser) obj;
		boolean ale = user.isAlready();
		// Contacts marked as already added (page 1, see selectContact) cannot be toggled.
		if (!ale) {
			boolean sel = user.isSelect();
			user.setSelect(sel ? false : true);
			mSelcetAda.notifyDataSetChanged();
			// A toggled contact is put at the front of the activity's add list or taken out of it;
			// listHeaderView then lets the activity redraw from that list.
			if (mAddContact.contains(user)) {
				mAddContact.remove(user);
			} else {
				mAddContact.add(0, user);
			}

			mActivity.listHeaderView();
		}

	}

	@Override
	public void onTouchingLetterChanged(String s) {
		if (mSelcetAda != null) {
			// 该字母首次出现的位置
			int position = mSelcetAda.getPositionForSection(s.charAt(0));
			// -1 means no row has that letter, so the list stays where it is.
			if (position != -1) {
				sortListView.setSelection(position);
			}
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only the first time the fragment becomes visible; getClassesFail and onDestroy
		// clear isFirst so that a later showing loads again.
		if (isVisibleToUser && !isFirst) {
			mAddContact = mActivity.getmAddContact();
			// 初始化拼音解析和排序
			characterParser = CharacterParser.getInstance();
			pinyinComparator = new ParentComparator();
			volleyClassMeroy();
			isFirst = true;
		}
	}

	/**
	 * 班级联网
	 */
	private void volleyClassMeroy() {
		// The progress dialog is dismissed in onSuccess, or by getClassesFail when the request
		// fails.
		ShowDialog.showDialog(mActivity, "ContactParAllActivity");
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "getPersonListAtClassId");
		params.put("classId", mClassId);

		// The action ordinal passed here is returned as action or xCode to the listener, which
		// ignores other actions.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API
				+ "communication", params, requestListener,
				false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				ConstulInfo.ActionNet.ContactClassRecons.ordinal());

	}

	/**
	 * 请求侦听
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response,
				Map<String, String> responseHeaders, String url, int action) {
			ShowDialog.dismissDialog();
			// Saved so that refreshList can rebuild the list from it without a new request.
			mResponse = response;
			JsonValidator validator = new JsonValidator();
			if (validator.validate(response)) {
				// When isGradeUping returns true, handling stops before any parsing.
				if (ReqUiifQu.isGradeUping(response, mActivity)) {
					ShowDialog.dismissDialog();
					return;
				}
				Gson gsonHistory = new Gson();
				// The reader is used only for the first parse; dataChanClone and dataChangeClone
				// each parse the string again, so contactClone2 and contactClone hold their own
				// ContactUser objects apart from mAllContact.
				JsonReader reader = new JsonReader(new StringReader(response));
				if (action == ContactClassRecons) {
					if (response != null) {
						try {
							ContactBean histoire = gsonHistory.fromJson(reader,
									ContactBean.class);
							// The clone lists must be filled before getClassesSuccess calls
							// sortAda, which reads them.
							dataChanClone(response);

							if (mWhichPage == 1) {
								dataChangeClone(response);
							}

							getClassesSuccess(histoire);
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception during parsing or list building shows the no-network
							// view.
							getClassesFail();
						}
					} else {
						getClassesFail();
					}
				}
			} else {
				getClassesFail();
			}
		}

		@Override
		public void onError(String errorInfo, String url, int xCode) {
			if (xCode == ContactClassRecons) {
				getClassesFail();
			}
		}
	};

	/**
	 * 获取班级信息成功
	 * 
	 * @param classes
	 */
	private void getClassesSuccess(ContactBean classes) {
		if (classes == null) {
			getClassesFail();
		} else {
			mNetWork.setVisibility(View.GONE);
			// When success is false, the no-network view is hidden but the list is left as it was.
			boolean suc = classes.isSuccess();
			if (suc) {
				ContactResult contactResult = classes.getResult();
				mAllContact = contactResult.getContact();
				sortAda();
			}
		}

	}

	/**
	 * 排序分组适配器
	 */
	private void sortAda() {

		// 选中
		selectCheckContact(mAllContact, mAddContact);

		// 标记已添加过的联系人
		if (mWhichPage == 1) {
			selectContact(mAllContact, contactGroup);
		}

		// An empty list keeps the previous adapter. The steps must run in this order: teachers are
		// moved only after the letter sort so they stay on top, and the group ends are found last
		// because they depend on the final order.
		if (!mAllContact.isEmpty()) {
			// 删掉自己
			removeSelf(mAllContact);
			// 根据a-z进行排序源头数据
			sortList(mAllContact);
			// 排序集合
			Collections.sort(mAllContact, pinyinComparator);
			// 老师移动到最前面
			sortTeacher(mAllContact);
			// 找到分组的索引
			lis = getLetterLastLocation(mAllContact);
			// 设置新adapter
			mSelcetAda = new SortSeleAdapter(mActivity, mAllContact, lis);
			sortListView.setAdapter(mSelcetAda);
		}
	}

	/**
	 * 当前选中的
	 * 
	 * @param mAllContact
	 * @param saveContact
	 */
	private void selectCheckContact(List<ContactUser> mAllContact,
			List<ContactUser> saveContact) {
		// Matching is done with equals. Example: all {A,B,C} with saved {B} gives all {A,C}; the
		// clone {A,B,C} minus {A,C} leaves {B}, which is marked selected and appended, so all
		// becomes {A,C,B}.
		mAllContact.removeAll(saveContact);
		contactClone2.removeAll(mAllContact);

		for (ContactUser con : mAllContact) {
			con.setSelect(false);
		}

		for (int i = 0; i < contactClone2.size(); i++) {
			contactClone2.get(i).setSelect(true);
		}

		// Appended rows are put in place later by the sort in sortAda.
		mAllContact.addAll(contactClone2);
	}

	/**
	 * 活动跟联系人的照应
	 */
	private void dataChangeClone(String response) {
		Gson gsonHistory = new Gson();
		// This separate parse feeds selectContact on page 1.
		ContactBean histoire = gsonHistory.fromJson(response, ContactBean.class);
		ContactResult result = histoire.getResult();
		contactClone = result.getContact();
		removeSelf(contactClone);
	}

	/**
	 * 排序也移植到本页面 复制选中的内容
	 */
	private void dataChanClone(String response) {
		// When no response has been saved yet, contactClone2 is left unchanged.
		if (!TextUtils.isEmpty(response)) {
			Gson gsonHistory = new Gson();
			ContactBean histoire = gsonHistory.fromJson(response, ContactBean.class);
			ContactResult result = histoire.getResult();
			contactClone2 = result.getContact();
			removeSelf(contactClone2);
		}
	}

	/**
	 * 从集合中删除当前用户自己
	 * 
	 * @param list
	 */
	private void removeSelf(List<ContactUser> list) {
		// With no list or no current user id there is nothing to remove.
		if(list == null || TextUtils.isEmpty(id)){
			return;
		}
		int size = list.size();
		for (int i = 0; i < size; i++) {
			ContactUser selle = list.get(i);
			String userId = selle.getId();
			if (id.equals(userId)) {
				list.remove(selle);
				// Only the first match is removed; stopping here also keeps the loop from running
				// past the shrunken list.
				break;
			}
		}
	}

	/**
	 * 获取班级信息失败
	 */
	private void getClassesFail() {
		ShowDialog.dismissDialog();
		mNetWork.setVisibility(View.VISIBLE);
		// Clearing isFirst lets the next time the fragment becomes visible start a new load.
		isFirst = false;
	}

	/**
	 * 给选过的学生和家长赋值。
	 * 
	 * @param mAllContact
	 * @param saveContact
	 */
	private void selectContact(List<ContactUser> mAllContact,
			List<ContactUser> saveContact) {
		// Follows the same pattern as selectCheckContact but sets already instead of select.
		// onItemClick then refuses to toggle those contacts.
		mAllContact.removeAll(saveContact);
		contactClone.removeAll(mAllContact);

		for (int i = 0; i < contactClone.size(); i++) {
			contactClone.get(i).setAlready(true);
		}

		mAllContact.addAll(contactClone);
	}

	/**
	 * 老师置顶
	 */
	private void sortTeacher(List<ContactUser> sortModelList) {
		// Teachers get the header string as their sort letters, so they form one group.
		String sortString = getString(R.string.chat_teacher);
		List<ContactUser> sortList = new ArrayList<ContactUser>();
		for (int i = 0; i < sortModelList.size(); i++) {
			ContactUser sortModel = sortModelList.get(i);
			String nm = sortModel.getType();
			if ("teacher".equals(nm)) {
				sortModel.setSortLetters(sortString);
				sortList.add(sortModel);
				sortModelList.remove(sortModel);
				// Steps back because the removal shifted the next element into index i.
				i--;
			}
		}

		// Teachers go in front of everyone else and keep their relative sorted order.
		sortModelList.addAll(0, sortList);

	}

	/**
	 * 为联系人设置排序首字母
	 * 
	 * @param contUsers
	 */
	@SuppressLint("DefaultLocale")
	private void sortList(List<ContactUser> contUsers) {
		int size = contUsers.size();
		for (int i = 0; i < size; i++) {
			ContactUser contactUser = contUsers.get(i);
			String name = contactUser.getTrueName();

			if (name != null) {
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(name);
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin)) {
					// Only the first pinyin letter is used, upper-cased; "zhang" gives "Z".
					sortString = pinyin.substring(0, 1).toUpperCase();
				}
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					contactUser.setSortLetters(sortString.toUpperCase());
				} else {
					// Empty pinyin, or a first character that is not A to Z, falls into the "#"
					// group.
					contactUser.setSortLetters("#");
				}
			} else {
				contactUser.setSortLetters("#");
			}

		}
	}

	/**
	 * 提取出字母的位置
	 * 
	 * @param sortTextList
	 * @return
	 */
	private List<Integer> getLetterLastLocation(List<ContactUser> sortTextList) {
		List<Integer> li = new ArrayList<Integer>();
		int count = sortTextList.size();
		for (int i = 0; i < count; i++) {
			// 得到ascii
			String sortStr = sortTextList.get(i).getSortLetters();
			// The char code of the first sort letter is compared against each row by
			// getPositionForSection.
			int section = sortStr.charAt(0);
			// 位置
			int pos = getPositionForSection(section, sortTextList);
			// i equals the first position of its letter only at the start of a group; the previous
			// index, the end of the prior group, is recorded. Letters A,A,B,C,C give [1,2].
			if (i == pos && i > 0) {
				li.add(i - 1);
			}
		}
		return li;
	}

	/**
	 * 根据ListView顶部第一行显示的条目的字母 获取name相应的分组的位置 获取索引判断
	 * 
	 * @param section
	 * @return
	 */
	private int getPositionForSection(int section, List<ContactUser> sortTextList) {

		// A linear scan on each call, so getLetterLastLocation takes quadratic time in the list
		// size.
		for (int i = 0; i < sortTextList.size(); i++) {
			String sortStr = sortTextList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}

		}
		return -1;
	}

	/**
	 * 对该方法异步处理
	 */
	public void refreshList() {
		// When the activity's handler is available, the rebuild runs 200 ms later through it;
		// otherwise it runs at once. The side bar is cleared right away in both cases.
		if (mActivity != null && mActivity.getmHanler() != null) {
			mActivity.getmHanler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// A fresh parse gives a new contactClone2, so the current add list is matched
					// against untouched data.
					dataChanClone(mResponse);
					sortAda();
				}
			}, 200);

		} else {
			dataChanClone(mResponse);
			sortAda();
		}
		if(sideBar != null){
			sideBar.clearView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(sideBar != null){
			sideBar.clearView();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(sideBar != null){
			sideBar.clearView();
		}
	}

	@Override
	public void onDestroy() {
		if (mLoadControler != null) {
			// Cancels a request that may still be pending.
			mLoadControler.cancel();
		}
		// Clearing isFirst means a new instance state loads again the next time the fragment
		// becomes visible.
		isFirst = false;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Sends the same request again; the progress dialog and the listener handle it as on the
		// first load.
		case R.id.btn_reload:
			/** 重新加载 **/
			volleyClassMeroy();
			break;


		default:
			break;
		}
		
	}
}
