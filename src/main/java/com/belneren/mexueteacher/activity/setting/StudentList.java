/*
 * Loads one class's students from the server and shows them in two grids: students who have joined
 * and students who have not. The teacher can rename or delete a student through a popup menu and
 * dialogs, or cut their own link to the class. All four requests share one RequestListener, which
 * routes each response by action id into a model field and then into a result handler that updates
 * the lists, adapters and labels. The grid click stores isJoin and position, and the popup, the
 * dialogs and the response handlers read those fields later, so each tap decides which student a
 * later reply applies to.
 */
package com.belneren.mexueteacher.activity.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.message.contarecons.ParentComparator;
import com.belneren.mexueteacher.adapter.setting.JoinMexueStuAdapter;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.model.settiing.ClassListModel;
import com.belneren.mexueteacher.model.settiing.DeleteStudent;
import com.belneren.mexueteacher.model.settiing.ModifyStudentName;
import com.belneren.mexueteacher.model.settiing.RelieveClass;
import com.belneren.mexueteacher.model.settiing.StudentItem;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulInfo.ActionNet;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.view.StudentListPopupWindow;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.DeleteStudentDialog;
import com.belneren.mexueteacher.widge.dialog.GuideModifySDialog;
import com.belneren.mexueteacher.widge.dialog.ModifyStuNameDialog;
import com.belneren.sdk.utils.PrefUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StudentList extends BaseActivity implements OnClickListener{
	/**
	 * Each action id is the ordinal of an ActionNet constant. It is passed as the last argument of
	 * post and compared in onSuccess to decide how the reply is parsed.
	 */
	private final static int STUDENT_LIST = ActionNet.studentList.ordinal();
	//修改学生姓名
	private final static int MODIFY_STUDENT_NAME=ActionNet.modifyStudentName.ordinal();
	private final static int DELETE_STUDENT=ActionNet.deleteStudent.ordinal();
	//解除与班级的关系
	private final static int RELIEVE_CLASS_RELATION=ActionNet.RelieveClassRelation.ordinal();
	/**
	 * Holds only the controller of the most recent request, since every request overwrites it;
	 * onDestroy cancels just that one.
	 */
	private LoadControler mLoadControler = null;
	private TextView title_name;
	private TextView back;
	private MGridView un_join_stucents;
	private MGridView join_stucents;
	private View horView;
	private RequestManager rmInstance;
	private TextView un_join_num;
	private TextView join_num;
	private ClassListModel classModel;
	private JoinMexueStuAdapter joinMexueStuAdapter;
	private JoinMexueStuAdapter unJoinMexueStuAdapter;
	private RelativeLayout join_class_rel;
	private RelativeLayout un_join_class_rel;
	/**
	 * These two lists are the same instances handed to the adapters. They are cleared and refilled
	 * in place rather than replaced, and onDestroy sets them to null.
	 */
	private List<StudentItem> unJoinStudents;
	private List<StudentItem> joinStudents;
	private String classId;
	/**
	 * Set by the grid click listeners: true picks joinStudents, false picks unJoinStudents, for
	 * every later lookup by position.
	 */
	private boolean isJoin;
	private View noNetworkInclude;
	private Button reloadBtn;
	private CharacterParser characterParser;
	private ParentComparator pinyinComparator ;
	private StudentListPopupWindow menuWindow;
	/**
	 * Index of the tapped student in the list chosen by isJoin. It is read again when a dialog is
	 * confirmed and when the server reply arrives.
	 */
	private int position;
	private ModifyStudentName modifyStuName;
	private DeleteStudent deleteStu;
	private RelieveClass relieveClass;
	private Dialog dialog;
	private String subjectId;
	private String confirmRelieveClassRel;
	private Resources resources;
	private DeleteStudentDialog deleteStudentDialog;
	//修改学生姓名dialog
	private ModifyStuNameDialog modifyStuNameDialog;
	/**
	 * The new name typed by the user; it is written into the list only after the server reports
	 * success.
	 */
	private String modifyName;
	//是否是只有一个班级
	private boolean isOnlyOneClass;
	private UserInformation userInfo;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_list);
		// Must be loaded before initView, which reads isPublicRegister to decide whether the
		// unlink button is shown.
		userInfo=TokUseriChSingle.getUserUtils(this);
		initView();

		Intent intent=getIntent();
		// The extras are read before the first request because volleyClassInfo sends classId, and
		// the unlink request sends classId and subjectId.
		classId=intent.getStringExtra("classId");
		subjectId=intent.getStringExtra("subId");
		isOnlyOneClass=intent.getBooleanExtra("isOnlyOneClass", false);
		
		rmInstance = RequestManager.getInstance();
		volleyClassInfo();
	}

	private void initView() {
		resources=getResources();
		confirmRelieveClassRel=resources.getString(R.string.confirm_relieve_class_relation);
		
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(resources.getString(R.string.class_management));
		
		back=(TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		un_join_num=(TextView) findViewById(R.id.un_join_class_num);
		join_num=(TextView) findViewById(R.id.join_class_num);
		
		un_join_stucents=(MGridView) findViewById(R.id.un_join_class_student);
		join_stucents=(MGridView) findViewById(R.id.join_class_student);
		join_class_rel=(RelativeLayout) findViewById(R.id.join_class_rel);
		un_join_class_rel=(RelativeLayout) findViewById(R.id.un_join_class_rel);
		horView=findViewById(R.id.view_hor);
		join_class_rel.setVisibility(View.GONE);
		un_join_class_rel.setVisibility(View.GONE);
		join_stucents.setVisibility(View.GONE);
		un_join_stucents.setVisibility(View.GONE);
		horView.setVisibility(View.GONE);
		
		// Public-registered users never see the unlink button; for everyone else it is visible.
		if(userInfo.isPublicRegister()){
			findViewById(R.id.btn_relieve_class_relation).setVisibility(View.GONE);
		}else{
			findViewById(R.id.btn_relieve_class_relation).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.btn_relieve_class_relation).setOnClickListener(this);
		noNetworkInclude=findViewById(R.id.include_no_network);
		reloadBtn=(Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading dialog shown here is dismissed by the success, failure or error
				// paths of the reply.
				ShowDialog.showDialog(StudentList.this, "studentList");
				volleyClassInfo();
			}
		});
		// Both lists start empty, so the adapters are bound before any data arrives and the empty
		// checks in noNetwork work on first load.
		joinStudents=new ArrayList<StudentItem>();
		unJoinStudents=new ArrayList<StudentItem>();
		joinMexueStuAdapter=new JoinMexueStuAdapter(this, joinStudents);
		unJoinMexueStuAdapter=new JoinMexueStuAdapter(this, unJoinStudents);
		un_join_stucents.setAdapter(unJoinMexueStuAdapter);
		join_stucents.setAdapter(joinMexueStuAdapter);
		back.setOnClickListener(this);
		
		//已加入美学
		join_stucents.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				isJoin=true;
				isShowPop(arg2);
			}
		});
		//未加入美学
		un_join_stucents.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				isJoin=false;
				isShowPop(arg2);
			}
		});
		// 初始化汉字转拼音类  
		characterParser = CharacterParser.getInstance();
		//实例化排序类
		pinyinComparator= new ParentComparator();

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.btn_relieve_class_relation:
			//只有一个班级不能解除与班级的关系
			if(isOnlyOneClass){
				StaticClass.showToast2(this, getString(R.string.one_class_need_add_class));
				return;
			}
			relieveClassRelationDia();
			break;
		default:
			break;
		}
	}


	/**
	 * Stores the tapped index even when editing is not allowed. The popup opens only if the loaded
	 * class model reports allowEdit.
	 */
	private void isShowPop(int arg2) {
		position=arg2;
		if(classModel.getResult().isAllowEdit()){
			menuWindow = new StudentListPopupWindow(this, itemsOnClick);
			menuWindow.showAtLocation((View) findViewById(R.id.li_student_list),Gravity.BOTTOM|Gravity.CENTER, 0, 0);
		}
	}


	//为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener(){

		@Override
		public void onClick(final View v) {
			// The popup is dismissed first, so each branch below works from the stored isJoin and
			// position.
			menuWindow.dismiss();
			switch (v.getId()){
			case R.id.btn_delete_student:
				String stuName;
				if(isJoin){
					stuName=joinStudents.get(position).getStuName();
				}else{
					stuName=unJoinStudents.get(position).getStuName();
				}
				// The confirmation text is built as prefix string + student name + suffix string.
				String will=resources.getString(R.string.dialog_content_will);
				String remove=resources.getString(R.string.dialog_content_remove);
				deleteStudentDialog=new DeleteStudentDialog(StudentList.this, will+stuName+remove, dialogOnClick);
				deleteStudentDialog.show();
				break;
			case R.id.btn_modify_studentN:
				String stuNameHint;
				if(isJoin){
					stuNameHint=joinStudents.get(position).getStuName();
				}else{
					stuNameHint=unJoinStudents.get(position).getStuName();
				}
				// The dialog is prefilled with the current name. The request is sent only when the
				// dialog reports success with the new text.
				modifyStuNameDialog=new ModifyStuNameDialog(StudentList.this, stuNameHint);
				modifyStuNameDialog.show();
				modifyStuNameDialog.setModifyContentInterface(new ModifyStuNameDialog.ModifyContentOK() {
					@Override
					public void success(String content) {
						// The student id is looked up at confirm time, using the position and
						// isJoin stored by the last grid tap.
						String stuId;
						if(isJoin){
							stuId=joinStudents.get(position).getChildId();
						}else{
							stuId=unJoinStudents.get(position).getChildId();
						}
						modifyName=content;
						modifyStudentName(stuId,content);
					}
				});
				
				break;
			default:
				break;
			}


		}

	};
	//dialog监听类
	private View.OnClickListener dialogOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_confirm:
				// Only the confirm button is handled; any other view id falls through to default
				// and does nothing.
				deleteStudentDialog.dismiss();
				String stuId;
				if(isJoin){
					stuId=joinStudents.get(position).getChildId();
				}else{
					stuId=unJoinStudents.get(position).getChildId();
				}
				deleteStudent(stuId);
				break;

			default:
				break;
			}
		}
	};


	/**
	 * Posts m=getClasslist with classId to the setting endpoint. The reply lands in the
	 * STUDENT_LIST branch of onSuccess.
	 */
	private void volleyClassInfo() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getClasslist");
		params.put("classId", classId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "setting", params ,requestListener ,false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, STUDENT_LIST);
	}


	/**
	 * Posts m=editStudentName with the id and new name to the student endpoint; modifyResult
	 * handles the reply.
	 */
	private void modifyStudentName(String stuId, String stuName) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "editStudentName");
		params.put("studentId", stuId);
		params.put("studentName", stuName);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "student", params ,requestListener ,false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MODIFY_STUDENT_NAME);
	}

	/**
	 * Posts m=delStudent to the student endpoint; deleteResult handles the reply.
	 */
	private void deleteStudent(String stuId) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "delStudent");
		params.put("studentId", stuId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "student", params ,requestListener ,false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, DELETE_STUDENT);
	}
	//解除与班级的关系
	private void relieveClassRelation() {
		RequestMap params = new RequestMapChild(StudentList.this);
		// The school id comes from the cached user info, and the subject id from the launching
		// intent.
		UserInformation user=TokUseriChSingle.getUserUtils(this);
		String schoolId=user.getSchoolId();
		params.put("m", "relieveClass");
		params.put("classId", classId);
		params.put("schoolId", schoolId);
		params.put("subjectId", subjectId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "teacher", params, requestListener  , false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, RELIEVE_CLASS_RELATION);
	}

	/**
	 * On a request error, a screen that already holds students keeps its grids and shows a toast.
	 * An empty screen hides the grids and shows the no-network panel with its reload button.
	 */
	private void noNetwork() {
		ShowDialog.dismissDialog();
		if((unJoinStudents!=null&&unJoinStudents.size()>0)||(joinStudents!=null&&joinStudents.size()>0)){
			isVisibleGridV();
			noNetworkInclude.setVisibility(View.GONE);
			StaticClass.showToast2(StudentList.this, "网络连接异常，请稍后重试");
		}else{
			un_join_stucents.setVisibility(View.GONE);
			join_stucents.setVisibility(View.GONE);
			noNetworkInclude.setVisibility(View.VISIBLE);
		}
	}
	private void isVisibleGridV(){
		if(unJoinStudents!=null&&unJoinStudents.size()>0){
			un_join_stucents.setVisibility(View.VISIBLE);
		}else{
			un_join_stucents.setVisibility(View.GONE);
		}
		if(joinStudents!=null&&joinStudents.size()>0){
			join_stucents.setVisibility(View.VISIBLE);
		}else{
			join_stucents.setVisibility(View.GONE);
		}
	}
	/**
	 * Runs for every successful reply before parsing, so both grids turn visible even if a list
	 * turns out empty.
	 */
	private void haveNetwork() {
		un_join_stucents.setVisibility(View.VISIBLE);
		join_stucents.setVisibility(View.VISIBLE);
		noNetworkInclude.setVisibility(View.GONE);
	}

	private void volleryFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");

	}
	/**
	 * Parses the reply as an Updata object. If its updating flag is set, the message is shown and
	 * true is returned, and onSuccess then stops after closing the loading dialog. An empty string
	 * returns false without parsing.
	 */
	private boolean isUpdating(String str, Gson gs) {
		boolean b = false;
		if (!TextUtils.isEmpty(str)) {
			Updata updata = gs.fromJson(str,Updata.class);
			if (updata != null) {
				if (updata.isUpdating()) {
					b = true;
					StaticClass.showToast2(this,
							"" + updata.getMsg());
				}
			}
		}
		return b;
	}



	/**
	 * Clears both lists first, so a reply whose model reports failure leaves the grids empty and
	 * only a toast is shown. On success each list is filled from the server result, sorted,
	 * displayed, and may trigger the one-time guide.
	 */
	private void vollerySuccess() {
		ShowDialog.dismissDialog();
		if(joinStudents!=null)joinStudents.clear();
		if(unJoinStudents!=null)unJoinStudents.clear();
		if(classModel!=null){
			if(classModel.isSuccess()){
				if(classModel.getResult()!=null){
					joinStudents.addAll(classModel.getResult().getParticipatePerson());
					unJoinStudents.addAll(classModel.getResult().getUnParticipatePerson());
					sortContact(joinStudents);
					sortContact(unJoinStudents);
					isDataShow();
					isShowModifyGuide();
				}
			}else{
				StaticClass.showToast2(this, classModel.getMsg());
			}
		}




	}


	/**
	 * Shows a section's header only when its list has entries. The count label is the size of the
	 * server list plus a suffix string; for example, 3 joined students gives "3" followed by that
	 * suffix.
	 */
	private void isDataShow() {
		if(joinStudents!=null&&joinStudents.size()!=0){
			join_stucents.setVisibility(View.VISIBLE);
			join_class_rel.setVisibility(View.VISIBLE);
			horView.setVisibility(View.VISIBLE);
			if(classModel.getResult().getParticipatePerson()!=null){
				join_num.setText(classModel.getResult().getParticipatePerson().size()+resources.getString(R.string.student_list_people));
			}
			joinMexueStuAdapter.setData(joinStudents);
		}else{
			join_class_rel.setVisibility(View.GONE);
			horView.setVisibility(View.GONE);
		}
		if(unJoinStudents!=null&&unJoinStudents.size()!=0){
			un_join_stucents.setVisibility(View.VISIBLE);
			un_join_class_rel.setVisibility(View.VISIBLE);
			if(classModel.getResult().getUnParticipatePerson()!=null){
				un_join_num.setText(classModel.getResult().getUnParticipatePerson().size()+resources.getString(R.string.student_list_people));
			}
			if(unJoinMexueStuAdapter != null)
			unJoinMexueStuAdapter.setData(unJoinStudents);
		}else{
			un_join_class_rel.setVisibility(View.GONE);
		}
	}

	/**
	 * success is a string, and only the exact value "true" counts as success; null or any other
	 * value goes to modifyFail.
	 */
	private void modifyResult() {
		if(modifyStuName!=null){
			String success=modifyStuName.getSuccess();
			if("true".equals(success)){
				modifySucc();
			}else{
				modifyFail();	
			}
		}
	}
	/**
	 * Renames the entry in place after a bounds check and refreshes its adapter. The name dialog
	 * is closed only on success, so after a failure it stays open with the typed text.
	 */
	private void modifySucc() {
		if(isJoin){
			if(joinStudents!=null){
				if(position>=0&&position<joinStudents.size()){
					if(joinStudents.get(position)!=null){
						joinStudents.get(position).setStuName(modifyName);
						if(joinMexueStuAdapter != null)
							joinMexueStuAdapter.setData(joinStudents);
					}
				}
			}
		}else{
			if(unJoinStudents!=null){
				if(position>=0&&position<unJoinStudents.size()){
					if(unJoinStudents.get(position)!=null){
						unJoinStudents.get(position).setStuName(modifyName);
						if(unJoinMexueStuAdapter != null)
							unJoinMexueStuAdapter.setData(unJoinStudents);
					}
				}
			}

		}
		if(modifyStuNameDialog!=null){
			modifyStuNameDialog.dismiss();
		}
		// The server's message is shown whether or not the index was still valid.
		StaticClass.showToast2(StudentList.this, modifyStuName.getMsg());
	}
	private void modifyFail() {
		StaticClass.showToast2(StudentList.this, modifyStuName.getMsg());
	}

	private void deleteResult() {
		if(deleteStu!=null){
			String success=deleteStu.getSuccess();
			if("true".equals(success)){
				deleteSucc();
			}else{
				deleteFail();	
			}
		}
	}
	/**
	 * Removes the entry at position after a bounds check. The count label is then set to the bare
	 * number, without the suffix used by isDataShow; for example, 5 joined students become "4".
	 * The header is hidden when the list becomes empty.
	 */
	private void deleteSucc() {
		if(isJoin){
			if(joinStudents!=null){
				if(position>=0&&position<joinStudents.size()){
					joinStudents.remove(position);
					join_num.setText(""+joinStudents.size());
					if(joinMexueStuAdapter != null)
						joinMexueStuAdapter.setData(joinStudents);
					if(joinStudents.size()==0){
						// The divider is tied to the joined section only, so it is hidden only
						// when that list empties.
						join_class_rel.setVisibility(View.GONE);
						horView.setVisibility(View.GONE);
					}
				}
			}
		}else{
			if(unJoinStudents!=null){
				if(position>=0&&position<unJoinStudents.size()){
					unJoinStudents.remove(position);
					un_join_num.setText(""+unJoinStudents.size());
					if(unJoinMexueStuAdapter != null)
						unJoinMexueStuAdapter.setData(unJoinStudents);
					if(unJoinStudents.size()==0){
						un_join_class_rel.setVisibility(View.GONE);
					}
				}
			}

		}
		StaticClass.showToast2(StudentList.this, deleteStu.getMsg());
	}
	private void deleteFail() {
		StaticClass.showToast2(StudentList.this, deleteStu.getMsg());
	}

	/**
	 * On success this saves the teacher_relieve_Class flag and closes the screen without calling
	 * setResult. removeLocalClass still runs in every branch, including failure and a null model.
	 */
	private void relieveClassResult() {
		ShowDialog.dismissDialog();
		if(relieveClass!=null){
			if(relieveClass.isSuccess()){
				StaticClass.showToast2(this, relieveClass.getMsg());
				PrefUtil.savePref(this, "teacher_relieve_Class", true);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}else{
				StaticClass.showToast2(this, relieveClass.getMsg());
			}
		}else{
			StaticClass.showToast2(this, "网络连接异常，请稍后重试");
		}
		removeLocalClass();
	}
	/**
	 * Removes every entry matching classId from the cached user's class list. The i-- makes the
	 * loop check the element that shifted into slot i; for example, with [A,B,B] and a match at 1,
	 * the next pass checks index 1 again and removes the second B.
	 */
	private void removeLocalClass() {
		UserInformation user=TokUseriChSingle.getUserUtils(this);
		List<UserInfoItem> classList=user.getClassList();
		for(int i=0;i<classList.size();i++){
			if(classId.equals(classList.get(i).getClassId())){
				classList.remove(i);
				i--;
			}
		}
	}

	// 做请求返回处理监听
		private RequestListener requestListener = new RequestListener() {

			public void onRequest() {
			}

			// First checks that the reply is valid JSON, then checks for an update notice, then
			// parses it by action id into the matching model and calls its handler. Invalid JSON
			// goes to volleryFail.
			public void onSuccess(String result, Map<String, String> headers,
					String url, int actionID) {
				haveNetwork();
				Gson gson = new Gson();
				JsonValidator jsonVal = new JsonValidator();
				boolean isjson = jsonVal.validate(result);
				if (isjson) {
					boolean isUpdata = isUpdating(result, gson);
					if (isUpdata) {
						ShowDialog.dismissDialog();

					} else {
						// One reader per reply. Gson parse errors and exceptions thrown by the
						// handlers are caught below, printed and otherwise ignored.
						JsonReader reader = new JsonReader(new StringReader(result));
						try {
							if (actionID == STUDENT_LIST) {

								// result has already passed validation at this point, so the else
								// branch is reached only if the validator accepts null.
								if (result != null) {
									classModel = gson.fromJson(reader,
											ClassListModel.class);
									vollerySuccess();
								} else {
									volleryFail();
								}
								// 修改学生姓名
							} else if (actionID == MODIFY_STUDENT_NAME) {
								modifyStuName = gson.fromJson(reader,
										ModifyStudentName.class);
								modifyResult();		
								// 删除学生
							} else if (actionID == DELETE_STUDENT) {
								deleteStu = gson.fromJson(reader,
										DeleteStudent.class);
								deleteResult();		
								//解除与班级的关系
							}else if(actionID==RELIEVE_CLASS_RELATION){

								relieveClass = gson.fromJson(reader,
										RelieveClass.class);
								relieveClassResult();

							}
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {
					volleryFail();
				}

			}

			@Override
			public void onError(String arg0, String arg1, int arg2) {
				// Every request error, whatever its action id, goes through noNetwork, which also
				// dismisses the loading dialog.
				noNetwork();
			}
		};


		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back behaves like the title back button: it returns RESULT_OK, finishes and plays
			// the slide-out animation.
			if(keyCode==KeyEvent.KEYCODE_BACK){
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

	/**
	 * Empties and nulls both lists and cancels the last request. This is why the handlers
	 * null-check the lists before using them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(joinStudents!=null){
			joinStudents.clear();
			joinStudents=null;
		}
		if(unJoinStudents!=null){
			unJoinStudents.clear();
			unJoinStudents=null;
		}
		if (mLoadControler != null)
			mLoadControler.cancel();
	
	}	
	/**
	 * 排序
	 */

	private void sortContact(List<StudentItem> Students) {
		// An empty list is left untouched. Sort letters are assigned before the list is sorted
		// with the comparator.
		if (!Students.isEmpty()) {
			sortList(Students);
			Collections.sort(Students, pinyinComparator);
		}

	}
	@SuppressLint("DefaultLocale")
	private void sortList(List<StudentItem> contUsers) {
		int count = contUsers.size();
		for (int x = 0; x < count; x++) {
			StudentItem contactUser = contUsers.get(x);
			String trueName = contactUser.getStuName();
			if (trueName != null) {

				String pinyin = characterParser.getSelling(trueName);
				String sortString = "";

				if (!TextUtils.isEmpty(pinyin))
					sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					contactUser.setSortLetters(sortString.toUpperCase());
				} else {
					contactUser.setSortLetters("#");
				}

			}else{
				contactUser.setSortLetters("#");
			}

		}
	}
	private void isShowModifyGuide() {
		// The guide preference defaults to true and is set to false right after the dialog is
		// shown. The guide therefore appears at most once, and only when at least one student is
		// listed.
		boolean guideModify=PrefUtil.getBooleanPref(this, "guideModify",true);
		if(guideModify){
			if((joinStudents!=null&&joinStudents.size()>0)||(unJoinStudents!=null&&unJoinStudents.size()>0)){
				GuideModifySDialog guideModifySDialog=new GuideModifySDialog(this);
				guideModifySDialog.show();
				PrefUtil.savePref(this, "guideModify",false);
			}
		}
	}
	/**
	 * Reuses the logout dialog layout: it hides the body text and sets the title to the unlink
	 * confirmation. Confirming closes the dialog, shows the loading dialog and sends the unlink
	 * request. Each call replaces the shared dialog field.
	 */
	public void relieveClassRelationDia() {
		View diaView = View.inflate(this, R.layout.logout_dialog, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		diaView.findViewById(R.id.dialog_text).setVisibility(View.GONE);
		TextView text = (TextView) diaView.findViewById(R.id.tv_dialog_title);
		text.setText(confirmRelieveClassRel);
		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				ShowDialog.showDialog(StudentList.this, "StudentList");
				relieveClassRelation();
			}
		});
	}

}
