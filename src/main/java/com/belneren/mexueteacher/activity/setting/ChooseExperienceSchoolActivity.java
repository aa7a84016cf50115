/*
 * Lets a teacher move to another school. Tapping the address bar removes the remind fragment and
 * opens a three-level province/city/area picker, fetching and parsing the region tree first if it
 * is not cached. Confirming an area requests that area's schools and swaps in a
 * SchoolListFragment, whose pick comes back through onChooseSchool and is posted as a transfer
 * request built from the stored user. Region and school-list responses share mRequestListener and
 * are told apart by action id, while the transfer has its own listener. The remind fragment comes
 * back when the picker closes or the region load fails before any area has been confirmed.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.RawResult;
import com.belneren.mexueteacher.model.settiing.AllAreaInfo;
import com.belneren.mexueteacher.model.settiing.AreaBean;
import com.belneren.mexueteacher.model.settiing.SchoolListInfo;
import com.belneren.mexueteacher.model.settiing.SimpleSchoolInfo;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.SmallLoadingDialog;
import com.belneren.mexueteacher.view.pickerview.JsonParser;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.PickerDialog;
import com.belneren.sdk.dialog.ToastDialog;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

public class ChooseExperienceSchoolActivity extends BaseActivity implements PickerDialog.OnDismissListener, SchoolListFragment.ChooseSchoolListener{

	private TextView tvBack;										//返回
	private TextView tvTitleName;									//标题
	private TextView tvNoSchool;									//找不到改学校

	private FragmentManager mFragmentManager;
	private ChooseAreaRemindFragment chooseAreaFrag;				//默认提示选择的地区
	
	private LinearLayout llChoose;									//请选择地址栏
	private TextView tvResult;										//选择后的返回结果
	/**
	 * Becomes true after the first confirmed area and never resets, so from then on closing the
	 * picker or a failed region load no longer brings back the remind fragment.
	 */
	private boolean hasSelected;
	private SmallLoadingDialog smallDialog;
	
	/**
	 * Indices of the last confirmed province, city and area, starting at 0, are fed back to the
	 * picker so it reopens on the previous choice.
	 */
	private int oriProv,oriCity,oriArea;
	
	private SchoolListInfo schoolListInfo;
	private AllAreaInfo allAreaInfo;
	private UserInformation user;
	
	private Resources mResources;
	/**
	 * Parallel lists filled by ParseTask: options2Items.get(p) holds the cities of province p and
	 * options3Items.get(p).get(c) holds the areas of city c, so all three levels must be indexed
	 * together.
	 */
	private ArrayList<AreaBean> options1Items = new ArrayList<AreaBean>();
    private ArrayList<ArrayList<AreaBean>> options2Items = new ArrayList<ArrayList<AreaBean>>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<ArrayList<ArrayList<AreaBean>>>();
	
    /**
     * Enum ordinals passed as the action id with each request, so the shared listeners can tell
     * which response arrived.
     */
    private int SchoolList = ConstulInfo.ActionNet.SchoolList.ordinal();
    private int RequestAllAreas = ConstulInfo.ActionNet.RequestAllAreas.ordinal();
    private int TransferSchool = ConstulInfo.ActionNet.TransferSchool.ordinal();
	
	private ToastDialog mToastDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_experience_school);
		mResources = getResources();	
		user = TokUseriChSingle.getUserUtils(this);
		initView();
		showDefaultContent();
	}
	
	private void initView() {
		tvBack =(TextView) findViewById(R.id.title_return);
		tvBack.setVisibility(View.VISIBLE);
		tvBack.setOnClickListener(this);
		tvTitleName = (TextView) findViewById(R.id.title_name);
		tvTitleName.setVisibility(View.VISIBLE);
		tvTitleName.setText(mResources.getString(R.string.choose_school));
		tvNoSchool = (TextView) findViewById(R.id.title_right_tv);
		tvNoSchool.setVisibility(View.VISIBLE);
		tvNoSchool.setText(mResources.getString(R.string.cant_find_school));
		tvNoSchool.setOnClickListener(this);
		
		llChoose = (LinearLayout) findViewById(R.id.in_please_choose);
		llChoose.setOnClickListener(this);
		tvResult = (TextView) findViewById(R.id.tv_content);
		
		showDefaultContent();
	}

	private void showDefaultContent() {
		chooseAreaFrag = new ChooseAreaRemindFragment();
		showContent(chooseAreaFrag);
	}

	private void showContent(BaseFragment frag) {
		// mFragmentManager is only set here, so onClick relies on showContent having run during
		// onCreate before the address bar can be tapped.
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.replace(R.id.fl_choose_experience_school_content, frag);
		transaction.commit();
    }

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			this.finish();
			break;
		case R.id.in_please_choose:
			// The remind fragment is removed before loading; volleyError and onDismiss put it back
			// if no area ends up selected.
			FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
			beginTransaction.remove(chooseAreaFrag);
			beginTransaction.commit();
			// Region data is fetched once; after a successful load the cached lists open the
			// picker directly.
			if(allAreaInfo == null){
				requestAllArea();
			}else {
				sanjiLianDong();
			}
			break;
		case R.id.title_right_tv:
			Intent intent = new Intent(this, CreateSchoolActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		default:
			break;
		}
		
	}
	
	private void requestAllArea() {
		RequestMap params = new RequestMap();
		params.put("m", "getRegionList");
		mLoadControler =rmInstance.post(ConstulInfo.URL_API + "region", params, mRequestListener, false,
				ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, RequestAllAreas);
	}
	private RequestManager.RequestListener mRequestListener = new RequestManager.RequestListener() {
		
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			JsonValidator jsonValidator = new JsonValidator();
			
			// A body that is not JSON goes to volleyError without parsing, the same as a network
			// error.
			boolean isJson = jsonValidator.validate(response);
			if(isJson){
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if(actionId == SchoolList){
					try{
						schoolListInfo = gson.fromJson(reader, SchoolListInfo.class);
						showSchoolList();
					}catch (JsonIOException e) {
						e.printStackTrace();
						volleyError(actionId);
					} catch (JsonSyntaxException e) {
						volleyError(actionId);
						e.printStackTrace();
					}catch (Exception e) {
						volleyError(actionId);
						e.printStackTrace();
					}
				}else if (actionId == RequestAllAreas) {
					try{
						// Building the nested lists runs in ParseTask; on any failure allAreaInfo
						// is reset to null so the next tap on the address bar requests the regions
						// again.
						allAreaInfo = gson.fromJson(reader,AllAreaInfo.class);
						ParseTask task = new ParseTask();
				        task.execute();
					}catch (Exception e) {
						allAreaInfo = null;
						volleyError(actionId);
						e.printStackTrace();
					}
				}
			} else{
				volleyError(actionId);
			}
		}

		public void onRequest() {
		}

		public void onError(String errorMsg, String url, int actionId) {
			volleyError(actionId);
		}
	};
	
	private void sanjiLianDong() {
		PickerDialog<AreaBean> pvOptions = new PickerDialog<AreaBean>();
		pvOptions.setOnDismissListener(this);
		// The trailing true links the wheels, so the city and area columns follow the selected
		// province and city.
		pvOptions.setPicker(options1Items,options2Items,options3Items,true);
		pvOptions.setTitle("");
		pvOptions.setCyclic(false,false,false);
		//设置默认选中的三级项目
		pvOptions.setSelectOptions(oriProv,oriCity,oriArea);
		//监听确定选择按钮
		pvOptions.setOnoptionsSelectListener(new PickerDialog.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				//返回的分别是三个级别的选中位置
				oriProv=options1;
				oriCity=options2;
				oriArea=options3;
				// The label is the three names joined with no separator; the school request uses
				// the id of the innermost area only.
				String tx = options1Items.get(options1).getName()
						+ options2Items.get(options1).get(options2).getName()
						+ options3Items.get(options1).get(options2).get(options3).getName();
				tvResult.setText(tx);
				tvResult.setTextColor(getResources().getColor(R.color.dark_setting_tit));
				//根据地区ID去请求学校列表
				String id = options3Items.get(options1).get(options2).get(options3).getId();
				requestSchoolList(id);
				hasSelected = true;
			}
		});
		pvOptions.show(mFragmentManager, "pvOptions");
	}

	private void requestSchoolList(String areaId) {
		RequestMap params = new RequestMap();
        params.put("m", "getResgisterSchools");
        params.put("countryId", areaId);
        mLoadControler =rmInstance.post(ConstulInfo.URL_API + "region", params, mRequestListener, false,
				ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, SchoolList);
	}
	
	private void volleyError(int actionId) {
		StaticClass.showToast(this);
		// Only a failed region load before any selection restores the remind fragment, because
		// onClick removed it; a failed school-list request just shows the toast.
		if(actionId == RequestAllAreas && !hasSelected){
			showDefaultContent();
		}
	}
	
	private void showSchoolList() {
		// Replaces whatever fills the content area; the fragment reports the tapped school back
		// through onChooseSchool.
		SchoolListFragment schoolListFrag = new SchoolListFragment(schoolListInfo.getSchoolInfos());
		showContent(schoolListFrag);
	}

	public void onChooseSchool(SimpleSchoolInfo school) {
		submit(school);
	}
	
	private void submit(SimpleSchoolInfo school) {
		// The loading dialog opened here is closed by dismissSmallDialog on both the success and
		// the error path of requestListener.
		showSomallDialog();
		// Current school fields come from the stored user and target fields from the chosen
		// school; this request uses its own listener and RETRYTIMES_1.
		RequestMap params = new RequestMapChild(this);
        params.put("userName", user.getPhone());
        params.put("realName", user.getName());
        params.put("currentSchoolName", user.getSchoolName());
        params.put("currentSchoolId", user.getSchoolId());
        params.put("transferSchoolId", school.getId());
        params.put("transferSchoolName", school.getName());
		params.put("m", "transferSchool");
		rmInstance.post(ConstulInfo.URL_API + "teacher", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, TransferSchool);
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			Gson gson = new Gson();
			JsonValidator jsonVal = new JsonValidator();
			boolean isjson = jsonVal.validate(response);
			if (isjson) {
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == TransferSchool) {
					dismissSmallDialog();
					RawResult result = gson.fromJson(reader, RawResult.class);
					// A parsed success opens the confirmation dialog; otherwise the server's
					// message is shown as a toast.
					if (result.isSuccess()) {
						showToastDialog();
					} else {
						ToastUtil.showToast(ChooseExperienceSchoolActivity.this, result.getMsg());
					}
				}
			} else {
				submitError();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			submitError();
		}
	};

	public void onDismiss() {
		if(!hasSelected){
			showDefaultContent();
		}
	}
	
	/**
	 * Runs JsonParser off the UI thread: the dialog and parser are created in onPreExecute on the
	 * UI thread, and the three lists are swapped in onPostExecute, also on the UI thread, right
	 * before the picker opens.
	 */
	class ParseTask extends AsyncTask<Void, Void, Void> {
		JsonParser parser;
		
		@Override
		protected void onPreExecute() {
			ShowDialog.showDialog(ChooseExperienceSchoolActivity.this, "");
			parser = new JsonParser(allAreaInfo.getResult());
		}

		@Override
		protected Void doInBackground(Void... params) {
			parser.parse();
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			ShowDialog.dismissDialog();
			options1Items = parser.getAllProviences();
			options2Items = parser.getAllCities();
			options3Items = parser.getAllAreas();
			
			sanjiLianDong();
		}
	}

	public void showSomallDialog() {
		// A new dialog is built on each call and is only shown while the activity is not
		// finishing.
		smallDialog = new SmallLoadingDialog(this);
		if(this != null && !this.isFinishing()){
			smallDialog.setCanceledOnTouchOutside(false);
			smallDialog.show();
		}
	}

	public void dismissSmallDialog() {
		if (smallDialog != null && smallDialog.isShowing()){
			smallDialog.dismiss();
		}
		// Clearing the field makes any repeated call do nothing.
		smallDialog = null;
	}
	
	private void submitError(){
		dismissSmallDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	private void showToastDialog() {
		if(this != null && !this.isFinishing()){
			// The dialog is built once and reused; it cannot be cancelled, so the user must tap
			// its button to close it.
			if (mToastDialog == null) {
				mToastDialog = new ToastDialog(getString(R.string.change_school_success), "我知道了", null);
				mToastDialog.setTextGravity(Gravity.LEFT);
				mToastDialog.setCancelable(false);
			}
			mToastDialog.show(getSupportFragmentManager(), "tag");
		}
	}
}
