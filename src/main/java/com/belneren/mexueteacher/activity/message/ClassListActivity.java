/*
 * Shows the teacher's classes fetched from the server and returns the one the user taps to the
 * calling activity. onCreate builds the views and the response listener in initView, attaches the
 * adapter, then posts a getWorkInfo request. The listener validates and parses the JSON into
 * mySampleClassInfo, and vollerySuccess flattens it into the shared result list that backs the
 * adapter. onItemClick reads that same list, offset by the header row, to build the returned
 * Intent. Failed or empty loads switch to the no-network view.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.message.ClassInfoAdapter;
import com.belneren.mexueteacher.classes.bean.MyClassItem;
import com.belneren.mexueteacher.model.settiing.MyClassModel;
import com.belneren.mexueteacher.classes.bean.MySubject;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView title_name;
	private TextView back;
	private ListView reason_list;
	private TextView tv_content;
	private TextView title_right_tv;
	private MyClassModel mySampleClassInfo;
	
	private RequestManager rmInstance;
	private RequestManager.RequestListener requestListener;
	/**
	 * Rows shown by the adapter, in list order after the header; rebuilt on each successful load
	 * and checked by noNetwork to tell whether data is already on screen.
	 */
	private List<MyClassItem> result;
	/**
	 * Action id passed to post and compared in onSuccess and onError, so only responses to this
	 * request are handled.
	 */
	private static final int MyClassInfo = ConstulInfo.ActionNet.MyChildInfo.ordinal();
	private View noNetworkInclude;
	private Button reloadBtn;
	private String reasonName;
	
	private ClassInfoAdapter classInfoAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_reason);
		initView();
		// Must follow initView, which assigns reason_list and adds its header before the adapter
		// is set.
		classInfoAdapter = new ClassInfoAdapter(this);
		reason_list.setAdapter(classInfoAdapter);
		volleyDeleteReason();
	}
	
	private void initView(){
		requestListener = new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String result, Map<String, String> header,
					String url, int action) {
			
				// Any successful response restores the list over the no-network view before the
				// body is checked.
				NoNetwork.haveNetwork((ListView)reason_list, (View)noNetworkInclude);
				JsonValidator jsonVal = new JsonValidator();
				boolean isJson = jsonVal.validate(result);
				if (isJson) {
					// When isGradeUping returns true, handling stops after closing the dialog and
					// the list is left unchanged.
					if(ReqUiifQu.isGradeUping(result,ClassListActivity.this)){
						ShowDialog.dismissDialog();
					}else{
						Gson gson = new Gson();
						JsonReader reader = new JsonReader(new StringReader(
								result));
						if(action==MyClassInfo){
							if (result != null) {
								// Reset first so a failed parse leaves null, which vollerySuccess
								// treats as a failure.
								mySampleClassInfo = null;
								// Parse exceptions are only printed; vollerySuccess still runs and
								// reports the failure.
								try {
									mySampleClassInfo = gson.fromJson(reader,MyClassModel.class);
								} catch (JsonIOException e) {
									e.printStackTrace();
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								vollerySuccess();
							} else {
								volleyFial();
							}	
						}
					}
				} else {
					volleyFial();
				}
				
			}

			@Override
			public void onError(String Error, String url, int action) {
				// Errors on other actions are ignored.
				if(action == MyClassInfo){
					noNetwork();
				}
			}
			@Override
			public void onRequest() {
			}
		};
		rmInstance = RequestManager.getInstance();
		
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.invite_parents);
		
		back = (TextView)findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);

		title_right_tv = (TextView)findViewById(R.id.title_right_tv);
		title_right_tv.setText(R.string.ok);
		title_right_tv.setVisibility(View.GONE);
		
		reason_list = (ListView)findViewById(R.id.report_reason_list);
		View headerView = LayoutInflater.from(this).inflate(R.layout.report_reason_hint, null);
		tv_content =  (TextView)headerView.findViewById(R.id.content_hint);
		tv_content.setText(R.string.choose_class);
		// The header takes list position 0, which onItemClick subtracts before indexing result.
		reason_list.addHeaderView(headerView);
		
		noNetworkInclude = findViewById(R.id.include_no_network);
		reloadBtn = (Button)noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A reload shows a progress dialog and re-posts the same request; the first load
				// in onCreate does not show one.
				ShowDialog.showDialog(ClassListActivity.this,"reportReason");
				volleyDeleteReason();
			}
		});
		
		back.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		reason_list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		case R.id.title_right_tv:
			//保存选择的班级
			if (!TextUtils.isEmpty(reasonName)) {
				if(TsApplication.getInstance() != null ){
					TsApplication.getInstance().setDelectDynamic(true);
				}
				Intent intent = new Intent();
				intent.putExtra("reasonName", reasonName);
				// RESULT_OK, the same code onItemClick returns.
				this.setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	private void volleyDeleteReason(){
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getWorkInfo");
		// The response is delivered to requestListener tagged with MyClassInfo; timeout and retry
		// counts come from ConstulInfo.
		rmInstance.post(ConstulInfo.URL_API + "setting",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MyClassInfo);
	}
	
	private void noNetwork() {
		// If an earlier load already filled result, the list stays visible with the no-network
		// notice; otherwise the empty-state view replaces it.
		if (result != null&&result.size() > 0) {
			NoNetwork.noNetworkHaveData(this, (ListView)reason_list, (View)noNetworkInclude);
		} else {
			NoNetwork.noNetworkNoData((ListView)reason_list, (View)noNetworkInclude);
		}
	}
	
	private void vollerySuccess() {
		ShowDialog.dismissDialog();
		// Cleared before the null check, so a failed parse also leaves result empty and noNetwork
		// then shows the empty state.
		if(result == null){
			result = new ArrayList<MyClassItem>();
		}else{
			result.clear();
		}
        if(mySampleClassInfo == null){
        	volleyFial();
        	return;
        }
        List<MySubject> workInfo = mySampleClassInfo.getWorkInfo();
        
        // The master class is added first, only when isMaster is exactly the string "true"; "TRUE"
        // or null skip it.
        if(mySampleClassInfo.getIsMaster() != null && mySampleClassInfo.getIsMaster().equals("true")){
        	MyClassItem masterClass = new MyClassItem();
        	masterClass.setClassName(mySampleClassInfo.getMasterClassName());
        	masterClass.setClassId(mySampleClassInfo.getMasterClassId());
        	masterClass.setCode(mySampleClassInfo.getMasterClassCode());
            result.add(masterClass);
        }
        if(workInfo != null && !workInfo.isEmpty()){
            for (int i = 0; i < workInfo.size(); i++) {
            	MySubject mySubject = workInfo.get(i);
            	List<MyClassItem> classInfo = mySubject.getClassInfo();
            	// Subjects without a class list are skipped.
            	if(classInfo == null){
            		continue;
            	}
            	
            	for (int j = 0; j < classInfo.size(); j++) {
            		// Uses MyClassItem.equals, so a class listed under two subjects appears once
            		// only if equals treats the two entries as equal; the master entry is compared
            		// the same way.
            		if(!result.contains(classInfo.get(j))){
            			result.add(classInfo.get(j));
            		}
				}
			}
        }
        if(result != null&&result.size() > 0){
        	classInfoAdapter.setAdapterData(result);
        }else{
        	volleyFial();
        }
	}
	
	/**
	 * Shared failure path: closes the dialog, shows the empty-state view and a network-error
	 * toast.
	 */
	private void volleyFial() {
		ShowDialog.dismissDialog();
		NoNetwork.noNetworkNoData(reason_list, noNetworkInclude);
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (result != null) {
			try {
				// Clicks on the header are ignored; with one header, position 3 maps to result
				// index 2.
				if (position >= reason_list.getHeaderViewsCount()) {
				    MyClassItem classItem = result.get(position - reason_list.getHeaderViewsCount());
					String className = classItem.getClassName();
                    String code = classItem.getCode();
					Intent intent = new Intent();
					intent.putExtra("className", className);
					intent.putExtra("classCode",code);
					this.setResult(RESULT_OK, intent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
