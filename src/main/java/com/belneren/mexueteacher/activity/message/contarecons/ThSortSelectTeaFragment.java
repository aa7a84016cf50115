/*
 * Loads the school's teacher list from the server the first time the fragment becomes visible,
 * sorts it by subject and by the pinyin of each name, and lets the user tick teachers into the
 * activity's shared recipient list. The request listener parses the reply into separate contact
 * lists, and getClassesSuccess passes the main list to sortAda. sortAda merges in earlier
 * selections (and, on page 1, already-accepted group members), removes the current user, sorts the
 * list and rebuilds the adapter. Selection state is kept in three places that must stay in step:
 * each ContactUser's flags, the activity's mAddContact, and mAddTeacherContact, which holds the
 * entries added from this fragment.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.message.contarecons.ParentComparator;
import com.belneren.mexueteacher.adapter.message.contarecons.SortSeleTeacherAdapter;
import com.belneren.mexueteacher.adapter.message.contarecons.TeacherComparator;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThSortSelectTeaFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {
	private ThSortSelectTeacerActivity mActivity;
	private View mParentView, mNetWork;
    private RequestManager rmInstance;

    private int mWhichPage;
    private SideBar sideBar;
    private TextView dialog;
    private SortSeleTeacherAdapter mSelcetAda;
    private CharacterParser characterParser;
    private TeacherComparator pinyinComparator;
    private ListView sortListView;

    private TextView mTextSele;
    private ImageView mImageSele;

    private View mRelSeleAll;
    private boolean mIsSelectAll;
    private String mSelectAll;
    private String mUnSelectAll;
    // 联网参数
    private static final int ContactTeacherRecons = ConstulInfo.ActionNet.ContactTeacherRecons.ordinal();
    /**
     * Current user's id; removeSelf uses it to drop the user from every parsed list.
     */
    private String id;
    private LoadControler mLoadControler = null;
    private int mSeleMo;
    private int mSeleCl;
    List<ContactUser> contactClone = new ArrayList<ContactUser>();
    /**
     * Fresh copy of the reply's contacts; selectCheckContact uses it to put back previously chosen
     * contacts as selected objects.
     */
    private List<ContactUser> contactClone2 = new ArrayList<ContactUser>();
    /**
     * Members the activity already has in the group; on page 1 they are shown as already accepted
     * and cannot be toggled.
     */
    List<ContactUser> contactGroup = new ArrayList<ContactUser>();
    List<ContactUser> mAllContact = new ArrayList<ContactUser>();
    /**
     * The activity's recipient list, shared by reference, so changes made here are seen by the
     * activity's header.
     */
    List<ContactUser> mAddContact = new ArrayList<ContactUser>();
    /**
     * Recipients added from this fragment only, so that deselect-all removes these and leaves the
     * rest of mAddContact alone.
     */
    List<ContactUser> mAddTeacherContact = new ArrayList<ContactUser>();
    /**
     * Index of the last row of each subject group except the final one, passed to the adapter.
     */
    List<Integer> lis = new ArrayList<Integer>();
    /**
     * True once loading has started; getClassesFail clears it so the next time the page is shown
     * it tries again.
     */
    private boolean isFirst;
    private List<String> mTeaSub;
    private List<String> mTeaSubName;
    private Map<String, String> mTeaSubNameMap = new HashMap<String, String>();
    // 最近一次联网返回的数据
    private String mResponse;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mActivity = (ThSortSelectTeacerActivity) getActivity();
        rmInstance = RequestManager.getInstance();
        mWhichPage = mActivity.getmWhichPage();
		contactGroup = mActivity.getContactGroup();
		id = TokUseriChSingle.getUserUtils(mActivity).getUserId();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initActi();
		// The inflated view is kept across view recreation, and initView runs only once. A reused
		// view has to be detached from its old parent first, because Android will not add a view
		// that still has a parent.
		if (mParentView == null) {
			mParentView = inflater.inflate(R.layout.frag_contact_grade_tea_th, container, false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) mParentView.getParent();
			if (parent != null) {
				parent.removeView(mParentView);
			}
		}
		return mParentView;
	}

	private void initActi() {
		// Covers the case where onCreateView runs without these fields having been set in
		// onCreate.
		if(mActivity == null) {
			mActivity = (ThSortSelectTeacerActivity)getActivity();
		}
		if(rmInstance == null) {
			rmInstance = RequestManager.getInstance();
		}
	}

	private void initView() {
		// 排序所有用到的title
		String[] b = getResources().getStringArray(R.array.contact_teacher_list);
		sideBar = (SideBar) mParentView.findViewById(R.id.sidrbar);
		dialog = (TextView) mParentView.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setB(b); // 设置所有title
		View search = mParentView.findViewById(R.id.search_layout);
		if(search != null){
			search.setVisibility(View.GONE);
		}
        sideBar.setOnTouchingLetterChangedListener(this);
        sortListView = (ListView) mParentView.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(this);
        sortListView.setSelection(0);

		mRelSeleAll = mParentView.findViewById(R.id.rela_sele_all);
		mTextSele = (TextView) mParentView.findViewById(R.id.all_sele_name);
		mImageSele = (ImageView) mParentView.findViewById(R.id.select_ic_all);
		mRelSeleAll.setOnClickListener(this);
		mSeleMo = R.drawable.contact_select_mo;
		mSeleCl = R.drawable.contact_select_cl;
		mSelectAll = getString(R.string.chat_teach_sele_all);
		mUnSelectAll = getString(R.string.chat_teach_unsele_all);
		mAddContact = mActivity.getmAddContact();
        mNetWork = mParentView.findViewById(R.id.include_no_network);
        mParentView.findViewById(R.id.btn_reload).setOnClickListener(this);
		// 变化过的联系人页面不显示全选
		if(mWhichPage == 1){
			mRelSeleAll.setVisibility(View.GONE);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(sideBar != null){
			sideBar.clearView();
		}
    }


	
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// 这样首次也会执行
			if (isFirst == false) {
				initPinCompar();
				// 联网获取联系人集合
				volleyTeacher();
				isFirst = true;
			}

			if(sideBar != null){
				sideBar.clearView();
			}
		}
	}

	private void initPinCompar() {
		initSubNameList();
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		/***********科目比较器***************/
		Map<String, Integer> mapTea = new HashMap<String, Integer>();
		// Maps each subject title to its position in the array, so TeacherComparator can order
		// subjects by array order. For example, the title at index 2 maps to 2. If a title appears
		// twice, the later index wins.
		int count = mTeaSub.size();
		for (int x=0; x<count; x++) {
			mapTea.put(mTeaSub.get(x), x);
		}
		pinyinComparator = new TeacherComparator(mapTea);
	}
	/**
	 * 
	 * @Title: initSubNameList
	 * @Description: 教师科目名称集合
	 */
	private void initSubNameList() {
		mTeaSub = Arrays.asList(getResources().getStringArray(R.array.contact_teacher_list));
		mTeaSubName = Arrays.asList(getResources().getStringArray(R.array.contact_teacher_sub_list));
		int count = mTeaSub.size();
		for (int x=0; x<count; x++) {
			// Relies on the sub-name array being at least as long as the title array; a shorter
			// one throws IndexOutOfBoundsException.
			mTeaSubNameMap.put(mTeaSub.get(x), mTeaSubName.get(x));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rela_sele_all:
				selectAllConta();
				break;
			case R.id.btn_reload:
				volleyTeacher();
				break;
			default:
				break;
		}
	}
	// 全选联系人
	private void selectAllConta() {
		seleTextVi();
		selectAllContact(mIsSelectAll);
	}
	// 全选按钮视图变化
	private void seleTextVi(){
		// After the flip below, mIsSelectAll is true when every contact is selected, and the label
		// shows what the next click will do. Starting from false, a click shows the unselect label
		// and sets it to true, and selectAllContact(true) then selects everyone.
		if(mIsSelectAll){
			mTextSele.setText(mSelectAll);
			mImageSele.setImageResource(mSeleMo);
		}else{
			mTextSele.setText(mUnSelectAll);
			mImageSele.setImageResource(mSeleCl);
		}
		// 点击按钮，变量取反
		mIsSelectAll = !mIsSelectAll;
	}
	// 全选联系人
	private void selectAllContact(boolean isSelect) {
		// 所有联系人设为选中
		if (isSelect == true) {
			// 遍历联系人所有数据
			for (ContactUser contactUser : mAllContact) {
				contactUser.setSelect(isSelect);
				// 不包含的话添加到已选选中人
				if (!mAddTeacherContact.contains(contactUser)) {
					mAddTeacherContact.add(contactUser);
				}
				// 把所有联系人添加到接受的联系人集合
                if(!mAddContact.contains(contactUser)){
                    mAddContact.add(contactUser);
                }
			}
		} else {
			for (ContactUser contactUser : mAllContact) {
				contactUser.setSelect(isSelect);
			}
			// 移除收件人
            mAddContact.removeAll(mAddTeacherContact);
			mAddTeacherContact.clear();
		}
		if(mSelcetAda != null){
			mSelcetAda.notifyDataSetChanged();
		}
		// 表头显示
		mActivity.listHeaderView();
	}

	// 单选联系人
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (o != null) {
			ContactUser phoneQuCon = (ContactUser) o;
			boolean isAlready = phoneQuCon.isAlready();
			// 已选教师不可选
			if (isAlready == false) {
				boolean isSelect = phoneQuCon.isSelect();
				if (isSelect == true) {
					isSelect = false;
				} else {
					isSelect = true;
				}
				phoneQuCon.setSelect(isSelect);
				mSelcetAda.notifyDataSetChanged();
				// 是否包含这个联系人
				if (mAddContact.contains(phoneQuCon)) {
					// 添加过，删除
                    mAddContact.remove(phoneQuCon);
					mAddTeacherContact.remove(phoneQuCon);
				} else {
					// 没添加过，添加
                    mAddContact.add(0, phoneQuCon);
					mAddTeacherContact.add(0, phoneQuCon);
				}
				// 表头显示
				mActivity.listHeaderView();
			}
			// 设置按钮视图
			if(mAddTeacherContact.size()==mAllContact.size()){
				mIsSelectAll = false;
			}else{
				mIsSelectAll = true;
			}
			seleTextVi();
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
        if (mSelcetAda != null) {
            // The adapter returns -1 for a letter that has no rows; the list is only scrolled when
            // a position is found.
            int position = mSelcetAda.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }
        }
	}

	/**
	 * 联网 向服务器请求学校联系人数据
	 */
	@SuppressLint("DefaultLocale")
    private void volleyTeacher() {
        ShowDialog.showDialog(mActivity, "ThSortSelectTeaFragment");
		String schoolId = TokUseriChSingle.getUserUtils(mActivity).getSchoolId();
		RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "getPersonListAtSchoolId");
        params.put("schoolId", schoolId);
		// The controller is kept so that onDestroy can cancel a request that is still running.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactTeacherRecons);
	}
	private void getClassesFail() {
        ShowDialog.dismissDialog();
		mNetWork.setVisibility(View.VISIBLE);
		mRelSeleAll.setVisibility(View.GONE);
		// Clearing isFirst lets setUserVisibleHint send the request again; the reload button also
		// calls volleyTeacher directly.
		isFirst = false;
	}

	/** 求差集1 **/
	private void selectCheckContact(List<ContactUser> contact2,List<ContactUser> contactGroup2) {
		// 过去已经接受的联系人
		contact2.removeAll(contactGroup2);
		contactClone2.removeAll(contact2);
		for(ContactUser co : contact2){
			co.setSelect(false);
		}
		// 重新设置就得是否选中
        for (int x=0; x<contactClone2.size(); x++){
            contactClone2.get(x).setSelect(true);
        }
        // 联系人组添加
		contact2.addAll(contactClone2);
	}
	/** 减法2**/
	private void dataChangeClone(String response) {
		Gson gson = new Gson();
		ContactBean schoolInformGroup = gson.fromJson(response, ContactBean.class);
		ContactResult selectListGroup = schoolInformGroup.getResult();
		contactClone = selectListGroup.getContact();
		// 去除重复自己
		removeSelf(contactClone);
	}
	private void dataChanClone(String response){
		Gson gson = new Gson();
		if(!TextUtils.isEmpty(response)){
			ContactBean schoolInformGroup = gson.fromJson(response, ContactBean.class);
			ContactResult selectListGroup = schoolInformGroup.getResult();
			contactClone2 = selectListGroup.getContact();
			// 去除重复自己
			removeSelf(contactClone2);
		}
	}
	// 添加联系人组去重
	private void removeSelf(List<ContactUser> contacts) {
		if(contacts != null){
			// With no user id there is nothing to match, so the list stays as it is.
			if(TextUtils.isEmpty(id)){
				return;
			}
			int count = contacts.size();
			for(int i=0;i<count;i++){
				ContactUser contactUser = contacts.get(i);
				if(id.equals(contactUser.getId())){
					// Only the first match is removed. Returning straight away means the loop
					// never reads past the shortened list.
					contacts.remove(contactUser);
					return;
				}
			}
		}
	}

	private void getClassesSuccess(ContactBean schoolInformGroup) {
        ShowDialog.dismissDialog();
		if(schoolInformGroup != null){
            mNetWork.setVisibility(View.GONE);
			mRelSeleAll.setVisibility(View.VISIBLE);
			boolean success = schoolInformGroup.isSuccess();
			if (success) {
				ContactResult selectListGroup = schoolInformGroup.getResult();
				// 所有老师的联系人集合
				mAllContact = selectListGroup.getContact();
				sortAda();
			}
		}else{
			getClassesFail();
		}
	}

	private void sortAda() {
		// 过去已经接受的老师
		selectCheckContact(mAllContact, mAddContact);
		if (mWhichPage == 1) {
			// 过去已经接受的联系人
			selectContact(mAllContact, contactGroup);
		}
		// 如果数据好了，就排序
		if (!mAllContact.isEmpty()) {
			// 删除掉自己
			removeSelf(mAllContact);
			// 联系人名添加排序所需字母
            sortList(mAllContact);
			// 排序用的比较器
			ParentComparator pinyinComp1 = new ParentComparator();
			// Collections.sort is stable, so the second sort by subject keeps the order from the
			// first sort among entries that TeacherComparator treats as equal.
			Collections.sort(mAllContact, pinyinComp1);
			Collections.sort(mAllContact, pinyinComparator);
		}
		// 得到各个字母在集合中最后出现的位置
		lis = getLetterLastLocation(mAllContact);
		if (mSelcetAda == null) {
			mSelcetAda = new SortSeleTeacherAdapter(mActivity, mAllContact, lis,mTeaSubNameMap);
			sortListView.setAdapter(mSelcetAda);
		} else {
			// The adapter is rebuilt because mAllContact may now be a different list object.
			mSelcetAda = new SortSeleTeacherAdapter(mActivity, mAllContact, lis,mTeaSubNameMap);
			sortListView.setAdapter(mSelcetAda);
			if (mWhichPage != 1) {
				// Recomputes the select-all state: any unselected contact sets the flag to true
				// and is dropped from mAddTeacherContact. seleTextVi then inverts the flag, so a
				// partly selected list ends as false with the select-all label shown.
				mIsSelectAll = false;
				for (ContactUser con : mAllContact) {
					if (con.isSelect() == false) {
						mIsSelectAll = true;
						mAddTeacherContact.remove(con);
					}
				}
				seleTextVi();
				return;
			}
			mRelSeleAll.setVisibility(View.GONE);
		}
	}

	/** 求差集2 **/
	private void selectContact(List<ContactUser> contact2, List<ContactUser>contactGroup2) {
		// 已经接受的联系人
		contact2.removeAll(contactGroup2);
		// Works like selectCheckContact, but the group members that come back are marked already
		// accepted instead of selected, which blocks them in onItemClick.
		contactClone.removeAll(contact2);
        for (int x=0; x<contactClone.size(); x++){
            contactClone.get(x).setAlready(true);
        }
        // 联系人组添加
        contact2.addAll(contactClone);
    }
	/***************数据处理************/
	/**
	 * 为每个ListItem添加直接可以比较的排序字符串
	 *
	 * 思路：
	 * 1.首先取出每个联系人汉语名字,获取拼音
	 * 2.判断联系人姓名的拼音的第一个首字母,是否是26个英语字母A～Z中的
	 *   是 调用setSortLetters()方法,为其sortLetters属性赋值
	 *   否 其sortLetters的值为"#"
	 * 3.科目在科目列表中的,以科目作为teaSortLetters,否则为"#"
	 */
	@SuppressLint("DefaultLocale")
    private void sortList(List<ContactUser> contUsers) {
		int count = contUsers.size();
        for (int x=0; x<count; x++) {
			ContactUser sortModel = contUsers.get(x);
			/***********联系人排序***********/
			String name = sortModel.getTrueName(); // 联系人姓名
            // 首先判断联系人姓名是否为空?
            if (name != null) {
                String pinyin = characterParser.getSelling(name); // 获取这个联系人汉字姓名的拼音字符串
                String listTitle = "";
                if (!TextUtils.isEmpty(pinyin)) {
                    // For example, pinyin "zhang" gives "Z". A name whose pinyin begins with
                    // something other than a letter fails the [A-Z] check below and gets "#".
                    listTitle = pinyin.substring(0, 1).toUpperCase(); // 取姓名拼音的第一个首字母
                }
				/**
				 * 然后判断这个首字母是否在26个英文A～Z中
				 * 是,为其List字母设置这个首字母
				 * 否,为其List字母设置#
				 */
				if (listTitle.matches("[A-Z]")) {
					sortModel.setSortLetters(listTitle.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
			} else {
				// 联系人姓名为空,就显示为#
                sortModel.setSortLetters("#");
            }
            /***********老师科目排序***********/
            String subject = sortModel.getSubject();
            // 消除获取科目为空的情况
            if (!TextUtils.isEmpty(subject) && mTeaSub.contains(subject)) {
                sortModel.setTeaSortLetters(subject);
            } else {
                // 其科目为空,就显示为#
                sortModel.setTeaSortLetters("#");
            }
		}
	}

	/**
	 * 为ListView getPositionForSection(int section)根据下标定位position，
	 * 而这里重载方法是为了获取各个字母在列表中最后出现的位置
	 */
	private List<Integer> getLetterLastLocation(List<ContactUser> contact) {
		List<Integer> li = new ArrayList<Integer>();
        int size = contact.size();
        for (int x = 0; x < size; x++) {
            String sortStr = contact.get(x).getTeaSortLetters();
			// 得到当前字母
            int section = sortStr.charAt(0);
            int psi = getPositionForSection(section, contact);
			// 返回这个字母第一次出现的下标位置
            if (x == psi && x > 0) {
                // 不是第一组,获取前一个的
                li.add(x - 1);
            }
        }
        return li;
    }
	/**
	 * 根据分类的首字母获取其在列表中第一次出现的位置
	 *
	 * @param contact
	 * @return 第一次出现的位置,没有则为-1
	 */
	private int getPositionForSection(int section, List<ContactUser> contact) {
		int size = contact.size();
		for (int x=0; x<size; x++) {
            // 获取联系人排序用字母
            String sortStr = contact.get(x).getTeaSortLetters();
			// 这个联系人的科目排序首字母
            char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return x;
            }
        }
		return -1;
	}

	public void refreshList(){
		// Does nothing until the first load has started. It re-parses the last reply into a fresh
		// clone and reruns sortAda, so the ticks match the activity's current mAddContact.
		if(isFirst){
			if(sideBar != null){
				sideBar.clearView();
			}
			if(mActivity != null && mActivity.getmHanler() != null){
				// The work is delayed by 200 ms through the activity's handler when that handler
				// exists; otherwise it runs at once.
				mActivity.getmHanler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 去除自己
						dataChanClone(mResponse);
						sortAda();
					}
				}, 200);
			}else{
				dataChanClone(mResponse);
				sortAda();
			}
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
        ShowDialog.dismissDialog();
		mWhichPage = 0;
		mIsSelectAll = false;
		isFirst = false;
		if(mLoadControler != null){
			// Cancels the request so its callbacks do not touch views after the fragment is gone.
			mLoadControler.cancel();
		}
		super.onDestroy();
	}

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
							  String volleyUrl, int actionType) {
            // The raw reply is kept so that refreshList can rebuild the list later without sending
            // another request.
            mResponse = response;
            JsonValidator v = new JsonValidator();
			boolean isJson = v.validate(response);
			if (isJson == true) {
                // When this check returns true, the dialog is closed and the reply is not loaded
                // into the list.
                if (ReqUiifQu.isGradeUping(response,mActivity)) {
                    ShowDialog.dismissDialog();
                }else{
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(response));
                    if (actionType == ContactTeacherRecons) {
						// The response is parsed three times, twice into the clone lists and once
						// for mAllContact, giving independent sets of objects. The clones must be
						// filled before getClassesSuccess sorts. Any exception here is logged
						// and handled as a failed load.
						if(response!=null) {
							try {
								// 去除自己
								dataChanClone(response);
								if (mWhichPage == 1) {
									// 变化过的联系人
									dataChangeClone(response);
								}
								ContactBean schoolInformGroup = gson.fromJson(reader, ContactBean.class);
								getClassesSuccess(schoolInformGroup);
							} catch (Exception e) {
								e.printStackTrace();
								getClassesFail();
							}
						}else{
							getClassesFail();
						}
                    }
                }
            } else {
                // A reply that is not valid JSON is handled the same way as a network error.
                getClassesFail();
            }
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String error, String volleyUrl, int actionType) {
			if (actionType == ContactTeacherRecons) {
				getClassesFail();
			}
		}

	};
}
