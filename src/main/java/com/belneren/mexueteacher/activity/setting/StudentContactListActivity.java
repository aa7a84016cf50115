/*
 * Fetches the user's classes and groups from the communication API and shows the parent contacts
 * of each class in an expandable list. initView reads the user type and the request manager, and
 * volleyClassesandGroup then posts the request with requestListener as its callback.
 * getClassesSuccess works on the schoolInform field and falls back to getClassesFail when it is
 * null. getStudentPar filters the group list in place down to class groups that still hold parent
 * contacts. Back actions cancel the pending request through mLoadControler.
 */
package com.belneren.mexueteacher.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.setting.StudentListContactAdapter;
import com.belneren.mexueteacher.model.messsage.SelectContactGroupList;
import com.belneren.mexueteacher.model.messsage.SelectContactUser;
import com.belneren.mexueteacher.model.settiing.StudentContactInform;
import com.belneren.mexueteacher.model.settiing.StudentContactInformItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;

import java.util.ArrayList;
import java.util.List;

public class StudentContactListActivity extends BaseActivity implements View.OnClickListener {
	StudentContactInform schoolInform;
	ExpandableListView mStudentList;
	View noNetworkInclude;
	private LoadControler mLoadControler = null;
	private Button back;
	private TextView title_name;
	private UserInformation user;
	/**
	 * Passed as the last argument of rmInstance.post for the group request.
	 */
	static final int ContactAllGroups = 0;
	private String userType = "";
	private Button reloadBtn;
	private List<SelectContactGroupList> groupList; // 群组
	private RequestManager rmInstance;
	/**
	 * Created at field initialisation with a reference to this activity.
	 */
	private RequestListener requestListener = new StudentContactRequestListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_contact_list);
		initView();
		volleyClassesandGroup();
	}
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.sub_setting_contact);
		back = (Button) findViewById(R.id.back);
		mStudentList = (ExpandableListView) findViewById(R.id.elv_new_message);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		noNetworkInclude = (View)findViewById(R.id.networkerror);
		reloadBtn = (Button)noNetworkInclude.findViewById(R.id.reload);
		reloadBtn.setOnClickListener(new StudentContactReloadListener(this));
		rmInstance = RequestManager.getInstance();
		user = new UserInformation(this);
		// userType is sent as the "type" parameter, so initView must run before
		// volleyClassesandGroup.
		userType = user.getUserType();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			// Cancels the request still in flight so its callback does not run after the activity
			// is gone.
			if (mLoadControler != null) {
				mLoadControler.cancel();
			}
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			break;
		default:
			break;
		}
	}
	/**
	 * 获取班级和群数据
	 */
	final void volleyClassesandGroup() {
		String token = ConstulTokenUserid.getToken(this);
		String userid = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", token);
		params.put("userId", userid);
		params.put("m", "getMyClassesandGroup");
		params.put("type", userType);
		// The returned controller is kept so onClick and onBackPressed can cancel it.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API +"communication", params, requestListener, false,  ConstulInfo.TIMEOUTCOUNT,
				ConstulInfo.RETRYTIMES, ContactAllGroups);
	}
	final void noNetwork() {
		// With no list yet, the no-data error view is shown; otherwise the variant that keeps the
		// existing list is used.
		if(groupList == null || groupList.size()<=0){
			NoNetwork.noNetworkNoData(mStudentList, noNetworkInclude);
		}else{
			NoNetwork.noNetworkHaveData(this, mStudentList, noNetworkInclude);
		}
	}
	/**
	 * 获取班级和群成功，并显示
	 */
	final void getClassesSuccess() {
		ShowDialog.dismissDialog();
		if (schoolInform != null) {
			if ("true".equals(schoolInform.getSuccess())) {
				// Only the first school entry's group list is shown.
				if (!schoolInform.getSchool().isEmpty() && schoolInform.getSchool().get(0) != null) {
					groupList = ((StudentContactInformItem) schoolInform.getSchool().get(0)).getList();
				}
				// An absent list becomes an empty one so that getStudentPar and the adapter get a
				// non-null list.
				if (groupList == null) {
					groupList = new ArrayList<SelectContactGroupList>();
				}
				groupList = getStudentPar(groupList);
				StudentListContactAdapter adapter = new StudentListContactAdapter(this,groupList);
				mStudentList.setAdapter(adapter);
			} else {
				StaticClass.showToast2(this, "错误信息提示");
			}
		} else {
			getClassesFail();
		}
	}
	/**
	 * 获取班级和群失败
	 */
	final void getClassesFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
	
	/**
	 * 屏蔽 老师列表 只筛选出  班级成员列表 并且家长
	 */
	private List<SelectContactGroupList> getStudentPar(
			List<SelectContactGroupList> list) {

		// 筛选出 class
		int size = list.size();
		// First pass removes groups whose type is not "class"; after a removal, i-- and the new
		// size make the element that shifted into slot i get checked, e.g. [class, group, class]
		// removes index 1 and then checks the second class.
		for (int i = 0; i < size; i++) {

			String type = list.get(i).getType();
			if (type != null && type.equals("class")) {

			} else {
				list.remove(i);
				i--;
				size = list.size();
			}

		}
		int sizeList = list.size();

		// Second pass keeps only contacts of type "parent" in each class, using the same
		// remove-and-step-back loop; each contact list is assumed to be non-null here.
		for (int j = 0; j < sizeList; j++) {
			List<SelectContactUser> listUser = list.get(j).getContact();
			int sizeUser = listUser.size();
			for (int i = 0; i < sizeUser; i++) {
				String type = listUser.get(i).getType();
				if (type != null && type.equals("parent")) {
					// 不需要删除
				} else {
					listUser.remove(i);
					i--;
					sizeUser = listUser.size();

				}
			}
		}
		// Third pass drops classes left with no contacts; list.size() is read again on every
		// iteration as elements are removed.
		for (int i = 0; i < list.size(); i++) {
			List<SelectContactUser> contact = list.get(i).getContact();
			if (contact == null || contact.size() == 0) {
				list.remove(i);
				i--;
			}
		}
		// Returns the same list object it was given, now changed in place.
		return list;
	}

	private List<SelectContactGroupList> getStudentParClass(
			List<SelectContactGroupList> list) {
		// Builds new lists instead of changing the input, and keeps class groups even when none of
		// their contacts are parents.
		List<SelectContactGroupList> tempList = new ArrayList<SelectContactGroupList>();
		List<SelectContactGroupList> returnList = new ArrayList<SelectContactGroupList>();

		// 筛选出 class
		int size = list.size();
		for (int i = 0; i < size; i++) {
			SelectContactGroupList groupList = list.get(i);
			String type = groupList.getType();
			if (type != null && type.equals("class")) {
				tempList.add(groupList);
			}
		}

		// 筛选parent
		int size2 = tempList.size();
		for (int j = 0; j < size2; j++) {
			SelectContactGroupList group = tempList.get(j);
			// A new group object carries over id, name and type, so the original group's contact
			// list stays unchanged.
			SelectContactGroupList newGroup = new SelectContactGroupList();
			List<SelectContactUser> listUser = group.getContact();
			int sizeUser = listUser.size();
			List<SelectContactUser> users = new ArrayList<SelectContactUser>();
			for (int i = 0; i < sizeUser; i++) {
				SelectContactUser contactUser = listUser.get(i);
				String type = contactUser.getType();
				if (type != null && type.equals("parent")) {
					users.add(contactUser);
				}
			}
			newGroup.setContact(users);
			newGroup.setId(group.getId());
			newGroup.setName(group.getName());
			newGroup.setType(group.getType());
			returnList.add(newGroup);
		}
		return returnList;
	}
	@Override
	protected void onResume() {
		super.onResume();
        // Page timing is always recorded under the fixed tag "mine.dangan".
        UMengUtils.onPageStart("mine.dangan");
        UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        UMengUtils.onPageEnd("mine.dangan");
		UMengUtils.onActivityPause(this);
	}
}
