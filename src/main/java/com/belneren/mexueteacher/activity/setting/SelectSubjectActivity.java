/*
 * Lets a teacher pick one subject from a grid filled from the server, then passes that choice on
 * to SelectSubjClassActivity. onCreate reads the intent flags, builds the views, shows a progress
 * dialog and posts a getSubject request for the user's school. The shared requestListener parses
 * the reply into selectSubjectResult, and vollerySuccess swaps in the new subjects list and
 * refreshes the adapter. Grid taps keep at most one Subject flagged and set isClick, which gates
 * the next button. When autoLogin arrived through onNewIntent, both back paths show a dialog that
 * offers SelectLoginOrReg instead of closing.
 */
package com.belneren.mexueteacher.activity.setting;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.welcome.SelectLoginOrReg;
import com.belneren.mexueteacher.adapter.setting.SubjectAdapter;
import com.belneren.mexueteacher.model.settiing.SelectSubject;
import com.belneren.mexueteacher.model.settiing.SelectSubjectResult;
import com.belneren.mexueteacher.model.settiing.Subject;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectSubjectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Enum ordinal sent with the request as its action id; onSuccess compares against it so only
	 * this request's reply gets parsed.
	 */
	private static final int VOLLEY_SUBJECTS = ConstulInfo.ActionNet.VolleySubjects.ordinal();
	private SubjectAdapter subjectAdapter;
	private GridView subjectGridV;
	private List<Subject> subjects = new ArrayList<Subject>();
	private Button nextBtn;
	private Button reloadBtn;
	/**
	 * Set true on the first grid tap and never set back to false, so the next button stays active
	 * from then on.
	 */
	private boolean isClick;
	/**
	 * Kept as the raw extra string; only the exact value "true" counts as being a class master.
	 */
	private String isMaster;
	private String alreadyMaster;
	private boolean noClassList;
	private View noNetworkInclude;
	private boolean autoLogin;
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	/**
	 * Both stay empty until getSelectSubject finds a flagged subject.
	 */
	private String selectSubjectId = "";
	private String selectSubjectName = "";
	private SelectSubject selectSubjectResult;
	private int blue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_subject);
		rmInstance = RequestManager.getInstance();
		iniData();
		iniView();
		// The listener's callbacks are what dismiss this dialog.
		ShowDialog.showDialog(SelectSubjectActivity.this, "");
		volleySubjects();
	}

	private void iniData() {
		Intent intent = getIntent();
		if (intent != null) {
			// autoLogin is not read here; only onNewIntent sets it.
			isMaster = intent.getStringExtra("isMaster");
			noClassList = intent.getBooleanExtra("noClassList", false);
		}
	}

	private void iniView() {
		// The warning is the already_master_other_operation text, then the my_class_master text in
		// angle brackets, then down_operation; the next button toasts it.
		StringBuilder temp = new StringBuilder(
				getString(R.string.already_master_other_operation));
		alreadyMaster = temp.append("<")
				.append(getString(R.string.my_class_master)).append(">")
				.append(getString(R.string.down_operation)).toString();
		blue = getResources().getColor(R.color.semitransparent_main_content);
		Button back = (Button) findViewById(R.id.title_return);
		nextBtn = (Button) findViewById(R.id.btn_next);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		TextView titleNameTv = (TextView) findViewById(R.id.title_name);
		titleNameTv.setText(getResources().getString(R.string.select_subject));
		titleNameTv.setVisibility(View.VISIBLE);
		// When there is no class list, the title bar turns blue, the title text turns white and
		// the back icon switches to the white drawable.
		if (noClassList) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.title_bar);
			rl.setBackgroundColor(getResources().getColor(R.color.blue_background));
			titleNameTv.setTextColor(getResources().getColor(R.color.white));
			back.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.white_back, 0, 0, 0);
		}
		// The adapter starts with the empty list; vollerySuccess later hands it the server's list
		// through setdata.
		subjectAdapter = new SubjectAdapter(this, subjects);
		subjectGridV = (GridView) findViewById(R.id.gridview_select_subject);
		subjectGridV.setAdapter(subjectAdapter);
		subjectGridV.setOnItemClickListener(this);
		noNetworkInclude = findViewById(R.id.include_no_network);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		// Reload on the no-network view shows the dialog again and repeats the same request.
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowDialog.showDialog(SelectSubjectActivity.this,
		                "SelectSubjectActivity");
		        volleySubjects();
			}
		});
	}

	@TargetApi(9)
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			// In auto-login mode, back asks for confirmation instead of finishing.
			if (autoLogin) {
				showEnterMain();
				return;
			}
			finish();
			break;
		case R.id.btn_next:
			// Does nothing until a grid item has been tapped.
			if (isClick) {
				getSelectSubject();
				// A class master may not choose the subject named class_sub_jec_name; the toast
				// shows and the next screen is not opened.
				if ("true".equals(isMaster)
						&& getString(R.string.class_sub_jec_name).equals(
								selectSubjectName)) {
					StaticClass.showToast2(SelectSubjectActivity.this,
							alreadyMaster);
					return;
				}
				// The chosen id and name go on with the incoming isMaster and noClassList flags.
				Intent intent = new Intent(SelectSubjectActivity.this,
						SelectSubjClassActivity.class);
				intent.putExtra("selectSubjectId", selectSubjectId);
				intent.putExtra("selectSubjectName", selectSubjectName);
				intent.putExtra("isMaster", isMaster);
				intent.putExtra("noClassList", noClassList);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			isMaster = intent.getStringExtra("isMaster");
			noClassList = intent.getBooleanExtra("noClassList", false);
			autoLogin = intent.getBooleanExtra("autoLogin", false);
		}
	}

	/**
	 * Scans the whole list. If several items were flagged the last one wins; if none is flagged,
	 * the fields keep their earlier values.
	 */
	private void getSelectSubject() {
		for (int i = 0; i < subjects.size(); i++) {
			if (subjects.get(i) != null && subjects.get(i).isSelect()) {
				selectSubjectId = subjects.get(i).getSubjectId();
				selectSubjectName = subjects.get(i).getSubjectName();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Clearing first keeps the choice single: after item 0 is chosen, tapping item 2 unflags 0
		// and then flags 2.
		clearSelect();
		// A null entry is skipped, so tapping it leaves nothing flagged.
		if (subjects.get(position) != null
				&& !subjects.get(position).isSelect()) {
			subjects.get(position).setSelect(true);
			nextBtn.setBackgroundColor(blue);
			// setdata makes the grid redraw with the new selection state.
			subjectAdapter.setdata(subjects);
			isClick = true;
		}
	}

	private void clearSelect() {
		for(int i = 0;i < subjects.size();i++){
			if(subjects.get(i) != null && subjects.get(i).isSelect()){
				subjects.get(i).setSelect(false);
			}
		}
	}
	
	
	/**
	 * Posts m=getSubject with the stored user's schoolId to URL_API plus "teacher", with the
	 * shared timeout and retry count. The controller is kept so onDestroy can cancel the request.
	 */
	private void volleySubjects() {
		RequestMap params = new RequestMapChild(this);
		UserInformation user = TokUseriChSingle.getUserUtils(this);
		String schoolId = user.getSchoolId();
		params.put("m", "getSubject");
		params.put("schoolId", schoolId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"teacher", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT,ConstulInfo.RETRYTIMES,VOLLEY_SUBJECTS);
		
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			// A reply arrived, so the grid and no-network views are reset before parsing.
			NoNetwork.haveNetwork(subjectGridV, noNetworkInclude);
			Gson gson = new Gson();
			JsonValidator jsonVal = new JsonValidator();
			// Text that is not valid JSON dismisses the dialog and shows the failure toast.
			boolean isjson = jsonVal.validate(response);
			if (isjson) {
				// When isGradeUping reports true, only the dialog is dismissed and the body is not
				// parsed.
				if (ReqUiifQu.isGradeUping(response,
						SelectSubjectActivity.this)) {
					ShowDialog.dismissDialog();
				} else {
					JsonReader reader = new JsonReader(new StringReader(
							response));
					try {
						// Replies with any other action id are not parsed and do not dismiss the
						// dialog.
						if (actionId == VOLLEY_SUBJECTS) {
							if (response != null) {
								selectSubjectResult = gson.fromJson(reader,
										SelectSubject.class);
								vollerySuccess();
							} else {
								volleryFail();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						volleryFail();
					}
				}
			} else {
				ShowDialog.dismissDialog();
				volleryFail();
			}
		}


		@Override
		public void onError(String errorMsg, String url, int actionId) {
			ShowDialog.dismissDialog();
			noNetwork();
		}

	};

    private void noNetwork() {
		// If subjects are already shown, the have-data variant is used; otherwise it is the
		// no-data variant.
		if (subjects != null && subjects.size() > 0) {
			NoNetwork.noNetworkHaveData(this, subjectGridV, noNetworkInclude);
		} else {
			NoNetwork.noNetworkNoData(subjectGridV, noNetworkInclude);
		}
	}

	private void vollerySuccess() {
		ShowDialog.dismissDialog();
		// A null reply or null inner result only removes the dialog, leaving the grid and next
		// button as they were.
		if (selectSubjectResult != null) {
			SelectSubjectResult result = selectSubjectResult.getResult();
			if (result != null) {
				// Replaces the field itself, so earlier selection flags stay on the old list's
				// objects.
				subjects = result.getSubject();
				subjectAdapter.setdata(subjects);
				nextBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	private void volleryFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(SelectSubjectActivity.this, "网络连接异常，请稍后重试");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a request still in flight so no callback runs after teardown.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
	
	/**
	 * Positive opens SelectLoginOrReg with autoLogin set true, without finishing this screen; the
	 * cancel button just closes the dialog.
	 */
	private void showEnterMain() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("该操作将直接进入app");
		builder.setPositiveButton("直接进入",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								SelectSubjectActivity.this,
								SelectLoginOrReg.class);
						intent.putExtra("autoLogin", true);
						startActivity(intent);
					}
				});
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}
	
	@Override
	public void onBackPressed() {
		// Routes the hardware back key through the same auto-login confirmation as the title
		// button.
		if (autoLogin) {
			showEnterMain();
		} else {
			super.onBackPressed();
		}
	}
	
}
