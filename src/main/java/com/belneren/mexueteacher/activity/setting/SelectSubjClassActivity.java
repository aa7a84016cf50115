/*
 * Lets a teacher pick classes for one chosen subject. On start it posts a getGradeName request for
 * the subject and school and fills a list adapter with the returned classes. The adapter reports
 * the chosen class ids through sendSelectData and changeBtnState, which enable the confirm button.
 * Confirming posts an addClass request, and both requests share one listener that routes replies
 * by action id. What happens after a successful add depends on the noClassList extra: either a
 * follow-up dialog or a jump to the class list.
 */
package com.belneren.mexueteacher.activity.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg;
import com.belneren.mexueteacher.adapter.setting.GradeAdapter;
import com.belneren.mexueteacher.model.settiing.AddClass;
import com.belneren.mexueteacher.model.settiing.GradeClass;
import com.belneren.mexueteacher.model.settiing.SelectGradeClass;
import com.belneren.mexueteacher.model.settiing.SelectGradeClassResult;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 注册中选择其他学科中选择班级的activity
 */
public class SelectSubjClassActivity extends BaseActivity {

	/**
	 * Ordinal action ids passed with each post, so the shared listener can tell a grade-class
	 * reply from an add-class reply.
	 */
	private static final int VOLLEY_GRADE_CLASS = ConstulInfo.ActionNet.VolleyGradeClass.ordinal();
	private static final int VOLLEY_ADD_CLASS = ConstulInfo.ActionNet.VolleyAddClass.ordinal();

	/**
	 * Replaced by the server's list in volleySuccess and handed to the adapter again at that
	 * point.
	 */
	private List<GradeClass> gradeClasses=new ArrayList<GradeClass>();			//选择的班级信息集合
	private SelectGradeClass selectGradeClass;   	//选择班级的实体类
	private GradeAdapter gradeAdapter;
	private RequestManager rmInstance;

	private String selectSubjectId;	//选中的学科id
	private String selectSubjectName;
	/**
	 * Set only through sendSelectData and posted unchanged as the classIds parameter.
	 */
	private String selectCalssIds;   //选中班级id
	private String isMaster;
	private String classHave;
	private String teacher;
	private String ifModifyContactTea;
	private String ifModifyContactTea2;
	private String contactTea;
	private Button confirmBtn;
	private UserInformation user;
	private AddClass addClass;			//添加老师班级的实体类
	/**
	 * The four chat fields below are filled by sentChatData and read by contactTeaDialog and
	 * startChat.
	 */
	String easeNo;   				//环信id
	String photoId;  				//头像id
	String alias;                   // 聊天页面显示的别名
	String teacherName;              //已任该学科老师的姓名

	private boolean noClassList;
	/**
	 * Gate for the confirm button: true only when some class is selected and no add request is
	 * pending.
	 */
	private boolean isClick;
	private int gray;
	private int blue;
	/**
	 * Holds the handle of the most recent post only, because each request overwrites it.
	 */
	private LoadControler mLoadControler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The loading dialog is shown before the request starts and dismissed in every reply path.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_subject_class);
		rmInstance = RequestManager.getInstance();
		// iniData must run before iniView, which reads noClassList and selectSubjectName.
		iniData();
		iniView();
		ShowDialog.showDialog(this, "SelectSubjClassActivity");
		volleyGradeClass();
	}

	private void iniData() {
		user = TokUseriChSingle.getUserUtils(this);
		Intent intent=getIntent();
		if(intent !=null){
			selectSubjectId=intent.getStringExtra("selectSubjectId");
			selectSubjectName = intent.getStringExtra("selectSubjectName");
			isMaster = intent.getStringExtra("isMaster");
			// Defaults to false when the extra is absent, which gives the normal title bar and the
			// finish-to-MyClass path.
			noClassList = intent.getBooleanExtra("noClassList", false);
		}
	}

	private void iniView() {
		classHave = getResources().getString(R.string.class_have);
		teacher = getResources().getString(R.string.teacher);
		ifModifyContactTea = getResources().getString(R.string.if_modify_contact_tea);
		ifModifyContactTea2 = getResources().getString(R.string.if_modify_contact_tea2);
		contactTea = getResources().getString(R.string.contact_teacher);
		gray = getResources().getColor(R.color.semitransparent_light_gray);
		blue = getResources().getColor(R.color.semitransparent_main_content);
		String selectCalss = getResources().getString(R.string.select_class);
		String headmaster = getResources().getString(R.string.headmaster);
		String subjects = getResources().getString(R.string.subjects);
		String selectOneCalss = getResources().getString(R.string.only_select_one_class);
		String selectMultipleCalss = getResources().getString(R.string.select_multiple_class);
		Button backBtn=(Button) findViewById(R.id.title_return);
		TextView subjectNameTv=(TextView) findViewById(R.id.tv_selected_subject);
		confirmBtn=(Button) findViewById(R.id.btn_confirm);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		TextView titleNameTv=(TextView) findViewById(R.id.title_name);
		titleNameTv.setText(selectCalss);
		titleNameTv.setVisibility(View.VISIBLE);
		// With noClassList set, the title bar switches to a blue background, white text and a
		// white back arrow.
		if (noClassList) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.title_bar);
			rl.setBackgroundColor(getResources().getColor(R.color.blue_background));
			titleNameTv.setTextColor(getResources().getColor(R.color.white));
			backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_back, 0, 0, 0);
		}
		// The headmaster subject gets the single-class prompt; any other subject, or a null name,
		// gets the multiple-class prompt.
		if (headmaster.equals(selectSubjectName)) {
			subjectNameTv.setText(subjects + selectSubjectName + selectOneCalss);
		} else {
			subjectNameTv.setText(subjects + selectSubjectName + selectMultipleCalss);
		}
		confirmBtn.setOnClickListener(this);

		gradeAdapter=new GradeAdapter(this, gradeClasses);
		ListView gradeListv = (ListView) findViewById(R.id.listview_grade);
		// The footer is added before setAdapter, the order ListView requires on older Android
		// versions.
		View footer = getLayoutInflater().inflate(R.layout.listv_grade_footer, null);
		gradeListv.addFooterView(footer);
		gradeListv.setAdapter(gradeAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;

		case R.id.btn_confirm:
			// Clearing isClick right after posting blocks repeat taps until the listener sets it
			// back to true on a reply or error.
			if (isClick) {
				ShowDialog.showDialog(this, "SelectSubjClassActivity");
				volleyAddClass();
				isClick=false;
			}
			break;
		default:
			break;
		}
	}

	// volley请求老师选择学科的班级,选择学科之后跳转这个页面
	private void volleyGradeClass() {
		
		RequestMap params = new RequestMapChild(this);
		// The school id comes from the stored user, so this request needs a logged-in user.
		UserInformation user = TokUseriChSingle.getUserUtils(this);
		
		String schoolId=user.getSchoolId();
		
		params.put("m", "getGradeName");
		params.put("schoolId",schoolId);
		params.put("subjectId",selectSubjectId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "teacher", params, requestListener,false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, VOLLEY_GRADE_CLASS);
	}
	
	//volley提交老师选择的班级
	private void volleyAddClass(){
		RequestMap params = new RequestMapChild(this);
		params.put("m","addClass");
		// The class ids are sent as the single string stored by sendSelectData.
		params.put("classIds",selectCalssIds);
		params.put("subjectId",selectSubjectId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "teacher", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, VOLLEY_ADD_CLASS);
	}
	
	/**
	 * volley请求成功后在回调接口里解析返回值,更新UI
	 */
	private void volleySuccess() {
		ShowDialog.dismissDialog();
		// A null model or null result leaves the current list and adapter unchanged, apart from
		// dismissing the dialog.
		if(selectGradeClass!=null){
		SelectGradeClassResult result=selectGradeClass.getResult();
		if(result!=null){
			gradeClasses=result.getData();
			gradeAdapter.setdata(gradeClasses);	
		  } 	
		}
	}
	
	/**
	 * volley请求失败后关闭加载框并提示
	 */
	private void volleyFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this,"网络连接异常，请稍后重试");
	}

	private void addClassFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	/**
	 * Handles replies for both posts. Invalid JSON, parse exceptions and error callbacks all end
	 * in the same network toast, whichever request failed.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener()
	{
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			Gson gson = new Gson();
			JsonValidator jsonVal = new JsonValidator();
			boolean isjson = jsonVal.validate(response);
			// The button is re-enabled first, so any later return or failure does not leave
			// confirm locked.
			if (VOLLEY_ADD_CLASS == actionId) {
				isClick = true;
			}
			if (isjson) {
				// When this check returns true, the reply is dropped and only the loading dialog
				// is closed.
				if (ReqUiifQu.isGradeUping(response, SelectSubjClassActivity.this)){
					ShowDialog.dismissDialog();
					return;
				}
				JsonReader reader = new JsonReader(new StringReader(response));
				try {
					if (actionId == VOLLEY_GRADE_CLASS) {
						if (response != null) {
							selectGradeClass = gson.fromJson(reader, SelectGradeClass.class);
							volleySuccess();
						} else {
							volleyFail();
						}
					} else if (actionId == VOLLEY_ADD_CLASS) {
						if (response != null) {
							addClass = gson.fromJson(reader, AddClass.class);
							addClassSuccess();
						} else {
							addClassFail();
						}
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
					volleyFail();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					volleyFail();
				} catch (Exception e) {
					e.printStackTrace();
					volleyFail();
				}
			} else {
				volleyFail();
			}
		}
		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Errors from either request end in addClassFail, which only dismisses the dialog and
			// shows the network toast.
			if (VOLLEY_ADD_CLASS == actionId) {
				isClick = true;
			}
			addClassFail();
		}
		
		@Override
		public void onRequest() {
		}
	};

	/**
	 * Offered after a successful add when the screen was reached with noClassList. The dialog
	 * cannot be cancelled, so the user must choose to add more classes or finish.
	 */
	private void showAddClassDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您是否需要继续添加班级？");
		builder.setCancelable(false);
		builder.setPositiveButton("继续添加", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(SelectSubjClassActivity.this, SelectSubjectActivity.class);
				// isMaster is forwarded as "true" when it was already "true" or when the current
				// subject name matches the class_sub_jec_name string; otherwise the extra is left
				// off.
				if ("true".equals(isMaster) || getString(R.string.class_sub_jec_name).equals(selectSubjectName)) {
					intent.putExtra("isMaster", "true");
				}
				intent.putExtra("noClassList", noClassList);
                intent.putExtra("autoLogin",true);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("添加完毕", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Finishing goes to the login-or-register screen with autoLogin set.
				Intent intent = new Intent(SelectSubjClassActivity.this,SelectLoginOrReg.class);
                intent.putExtra("autoLogin",true);
                startActivity(intent);
            }
        });
        builder.show();
    }

    private  void addClassSuccess(){
        ShowDialog.dismissDialog();
		// A null model means the reply parsed to nothing and is treated as a network failure. A
		// server-side refusal instead shows the server's own message and stays on this screen.
		if(addClass != null){
			if (addClass.isSuccess()) {
				if (noClassList) {
					showAddClassDialog();
				} else {
					// Stores the teacher_relieve_Class preference as true, then closes this screen
					// and opens MyClass.
					PrefUtil.savePref(SelectSubjClassActivity.this, "teacher_relieve_Class", true);
					StaticClass.showToast2(SelectSubjClassActivity.this, addClass.getMsg());
					finish();
					startActivity(new Intent(SelectSubjClassActivity.this, MyClass.class));
				}
			} else {
				StaticClass.showToast2(SelectSubjClassActivity.this, addClass.getMsg());
			}
		}else {
			addClassFail();
		}

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only the latest request, because mLoadControler keeps the last handle.
		if(mLoadControler!=null){
			mLoadControler.cancel();
		}
	}

	public void sendSelectData(String selectCalssIds){
		this.selectCalssIds = selectCalssIds;
	}

	/**
	 * Reads the ids stored by sendSelectData, so that call has to come first. An empty string
	 * turns the button gray and disables confirm; any other value turns it blue and enables it.
	 */
	@SuppressLint("NewApi")
	public void changeBtnState() {
		if (selectCalssIds.isEmpty()) {
			confirmBtn.setBackgroundColor(gray);
			isClick = false;
		} else {
			confirmBtn.setBackgroundColor(blue);
			isClick = true;
		}
	}

	/**
	 * Warns that the subject already has a teacher. teacherName comes from sentChatData, and
	 * string concatenation prints null if that has not run. With noClassList the positive button
	 * dials customer service; otherwise it opens a chat with that teacher.
	 */
	public void contactTeaDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (noClassList) {
			builder.setMessage(classHave + selectSubjectName  + teacher +
					teacherName + ifModifyContactTea2);
			builder.setPositiveButton(R.string.call_service, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callPhone();
				}
			});
		} else {
			builder.setMessage(classHave + selectSubjectName  + teacher +
					teacherName + ifModifyContactTea);
			builder.setPositiveButton(contactTea, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startChat();
				}
			});
		}
		builder.setTitle(R.string.reminder);
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	private void callPhone() {
		String phoneN = getResources().getString(R.string.customer_service_phone_text);
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneN));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}

	private void startChat() {
		// Chat opens only when the chat SDK is logged in and the chat id, alias and photo id are
		// all non-empty; otherwise the same chat-unavailable toast is shown.
		if (!DemoHXSDKHelper.getInstance().isLogined()) {
			String mChatNotLOgin = getString(R.string.chat_can_use);
			StaticClass.showToast2(SelectSubjClassActivity.this, mChatNotLOgin);
		} else if ((TextUtils.isEmpty(easeNo)) || (TextUtils.isEmpty(alias)) || (TextUtils.isEmpty(photoId))) {
			String mChatNotLOgin = getString(R.string.chat_can_use);
			StaticClass.showToast2(SelectSubjClassActivity.this, mChatNotLOgin);
		} else {
			// Comparing with the user's own chat id stops a chat with oneself.
			if (!easeNo.equals(user.getEaseNo())) {
				Intent intent2 = new Intent();
				intent2.setClass(SelectSubjClassActivity.this, ChatActivity.class);
				intent2.putExtra("userId", easeNo);
				intent2.putExtra("chatType", 1);
				intent2.putExtra("whichPage", 1);
				intent2.putExtra("nickName", alias);
				intent2.putExtra("imageUrl", photoId);
				startActivity(intent2);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} else {
				StaticClass.showToast2(SelectSubjClassActivity.this, (getString(R.string.cant_chat_with_yourself)));
			}
		}
	}

	/**
	 * Stores the other teacher's chat details. The alias shows the subject in full-width brackets:
	 * name X and subject Y give "X（Y）".
	 */
	public void sentChatData(String easno,String teacherName,String photoId) {
		easeNo = easno;
		this.photoId = photoId;
		this.teacherName = teacherName;
		this.alias = teacherName + "（" + selectSubjectName + "）";
	}

	public String getIsMaster() {
		return isMaster;
	}

	public String getSubjectId() {
		return selectSubjectId;
	}
}
