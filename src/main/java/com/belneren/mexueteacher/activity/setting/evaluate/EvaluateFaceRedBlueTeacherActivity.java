/*
 * Shows one student's flower evaluation details for a chosen date range in an expandable list
 * whose groups cannot be clicked. onCreate builds the views, reads the student and class from the
 * intent, and posts a request for the range around the current date. The date header's arrows and
 * pull-to-refresh post again, with a new range or the stored one. The shared response listener
 * parses the JSON into the result model, sets the term total, gives the adapter a value-to-URL
 * image map and the group list, then expands every group. The pending request is cancelled on back
 * and on destroy.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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
import com.belneren.mexueteacher.adapter.setting.EvaluaRedBlueTeacherAdapter;
import com.belneren.mexueteacher.model.evaluate.EvaFaceDeResult;
import com.belneren.mexueteacher.model.evaluate.EvaFaceParen;
import com.belneren.mexueteacher.model.evaluate.EvaFaceSmCryUrl;
import com.belneren.mexueteacher.model.evaluate.EvaFlowerDatai;
import com.belneren.mexueteacher.model.evaluate.EvaluateDatTeach;
import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.view.AnimlCusListView;
import com.belneren.mexueteacher.view.ProgressDateTranstaView;
import com.belneren.mexueteacher.widge.dialog.RedFaceFlowerDialog;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 班级红花学生对老师的详情
 */
public class EvaluateFaceRedBlueTeacherActivity extends BaseActivity implements AdapterView.OnItemClickListener,ProgressDateTranstaView.DateTranstaListener,AnimlCusListView.OnRefreshListener {
	/**
	 * The enum ordinal serves as the action id passed to post; the listener compares it so only
	 * this screen's responses are parsed.
	 */
	private static final int FaceRedBlueTeacher = ConstulInfo.ActionNet.FaceRedBlueTeacher.ordinal();
	// 进度条
	private ProgressDateTranstaView mTimeName;
	// 学生姓名
	private TextView mStuName;
	private AnimlCusListView mExpand;
	private EvaluaRedBlueTeacherAdapter mEvaluaFaceAdp;
	private TextView mRedFlowerNum;
	// 头花花个数的大布局
	private LinearLayout header;
	private RequestManager rmInstance;
	//获得的红花的集合
	private List<EvaFlowerDatai> mFlowerSmQe = new ArrayList<EvaFlowerDatai>();
	// expandListView的数组
	private List<EvaFaceParen> mFaceSmileQue = new ArrayList<EvaFaceParen>();
	// 这样布局的初始显示时间和结束时间
	private String mStartTime;
	private String mEndTime;
	// 接收的第一个时间
	private Date mFirstDateTime;
	private View mEvaNoDate;
	//学生ID
	private String mStudentId;
	private String mClassId;
	private LoadControler mLoadControler = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_face_redblue);
		// This must be set before expand(), which hands it to the date header, and before
		// firstVolley(), which builds the first range from it.
		mFirstDateTime = new Date();
		// The order matters: expand() looks up mStuName and mTimeName, which showName() then
		// writes into, and showName() reads mClassId and mStudentId, which firstVolley() sends as
		// request parameters.
		expand();
		showName();
		firstVolley();
	}
	//显示学生姓名
	private void  showName() {
		Intent intent = getIntent();
		Serializable seriaRed = intent.getSerializableExtra("evaluateStudent");
		// Without this extra the name stays unset and mStudentId stays null when the request is
		// built.
		if (seriaRed != null) { 
			GradeRedBlueCircle gr = (GradeRedBlueCircle) seriaRed ; 
			String name=gr.getUserName();
			mStuName.setText(name);
			mStudentId=gr.getStudentId();
		}
		mClassId=intent.getStringExtra("mClassId");
		String mKaiTilme=intent.getStringExtra("mKaiTilme");
  	   mTimeName.setmLeftEnd(mKaiTilme);
	}
	private void expand() {
		//访问不到数据的相应控件
		mEvaNoDate=findViewById(R.id.eva_no_data);
		mRedFlowerNum = (TextView) findViewById(R.id.red_colo_num);
		findViewById(R.id.title_return).setOnClickListener(this);
		mExpand = (AnimlCusListView) findViewById(R.id.expand);
		// Loading more on scroll is turned off, so pull-to-refresh is the list's only reload path.
		mExpand.isHaveMoreDate(false);
		mExpand.setonRefreshListener(this);
		 // The header is inflated with no parent. mTimeName is looked up inside it, but mStuName
		 // comes from the activity's own layout.
		 header = (LinearLayout)getLayoutInflater().inflate(R.layout.header_dialy_performance,null);
		    // 最左边的文字按钮
	        mStuName = (TextView) findViewById(R.id.banji_progress);
	        mStuName.setCompoundDrawables(null, null, null, null);
	        mTimeName= (ProgressDateTranstaView) header.findViewById(R.id.progress_date_tran);
	        // 设置当前显示的日期
	       mTimeName.setmDateToday(mFirstDateTime);
	       mTimeName.setDateTranLis(this);
	     mExpand.addHeaderView(header);
	     mEvaluaFaceAdp = new EvaluaRedBlueTeacherAdapter(this, mFaceSmileQue);		
	     mExpand.setAdapter(mEvaluaFaceAdp); 
	     /**
	      * 不显示组指示图标
	      */
	     mExpand.setGroupIndicator(null);
	     /**
	      * 不能点击组item
	      */
	     mExpand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { 
				
				
				// Returning true consumes every group click, so groups cannot collapse after
				// expandNotifyDataSetChanged opens them all.
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					
					return true;
				}
			});
	}
	//第一次网络请求
	private void firstVolley() {
		rmInstance = RequestManager.getInstance();
		String start=TimeUtils.dateStartTimeReq(mFirstDateTime);
		String end = TimeUtils.dateStartTimeReq(mFirstDateTime,false);
		// The range is stored so onRefresh can repeat the same query.
		mStartTime=start;
		mEndTime=end;
		volleyGradeEval(start,end);
	}
	private void volleyGradeEval(String start,String end) {
		// The dialog is dismissed by the listener on every path. onRefresh calls
		// volleyGradeEvalNoDia directly, so no dialog shows during a pull.
		ShowDialog.showDialog(this, "EvaluateFaceRedBlueTeacherActivity");
		volleyGradeEvalNoDia(start,end);
	}
	private void volleyGradeEvalNoDia(String start,String end) {
		String tokensp = ConstulTokenUserid.getToken(this);		
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "processCommentDetail");
		params.put("startDate", start);
		params.put("endDate", end);
		params.put("classId", mClassId);
		params.put("studentId", mStudentId);
		// The handle is kept so onBackPressed and onDestroy can cancel a request that is still in
		// flight.
		mLoadControler= rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false,ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, FaceRedBlueTeacher);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The request is cancelled before the adapter and list are released, so a late callback
		// does not arrive after destroyActivityData.
		if(mLoadControler!=null){
			mLoadControler.cancel();
		}
		destroyActivityData();
	}
	//释放数据
	private void destroyActivityData(){
		if(mEvaluaFaceAdp!=null){
			mEvaluaFaceAdp.destroyData();
			mEvaluaFaceAdp=null;
		}
		// After this the list is null, which is why evaluaSucce checks it before refilling.
		if(mFlowerSmQe!=null){
			mFlowerSmQe.clear();
			mFlowerSmQe=null;
		}
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			Log.i("MMMM","    "+response);  
			JsonValidator jsonValidator=new	JsonValidator();
			// A response that is not JSON skips parsing and goes straight to the failure toast.
			boolean isJson =jsonValidator.validate(response);  
			if(isJson){
				Gson gson=new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if(actionId==FaceRedBlueTeacher){
				    	try {
				    		EvaluateDatTeach evaluTea = gson.fromJson(reader, EvaluateDatTeach.class); 
					    	// success is compared as the string "true". A missing or different
					    	// value counts as failure.
					    	if(evaluTea!=null&&"true".equals(evaluTea.getSuccess())){	
					    		evaluaSucce(evaluTea);
					    	}else{
					    	   evaluateFail();
					    	}
				    	} catch (JsonIOException e) {
							e.printStackTrace();
							evaluateFail();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							evaluateFail();
						} catch (Exception e) {
							e.printStackTrace();
							evaluateFail();
						}
				}
				// This runs for any valid JSON, even one with another action id, so the dialog is
				// always closed.
				ShowDialog.dismissDialog();	
			}else{
				evaluateFail();
			}
			// This runs on both success and failure, so the pull indicator is always reset and
			// refresh stays off until the no-data view has been hidden.
			isCanRefresh();
			mExpand.onRefreshComplete();
		}

		@Override
		public void onRequest() {}

		@Override
		public void onError(String errorMsg, String url, int actionId) {		
			// The dialog and toast are tied to this action id only. The refresh state is reset for
			// every error.
			if(actionId==FaceRedBlueTeacher){
				ShowDialog.dismissDialog();
				evaluateFail();
			}
			isCanRefresh();
			mExpand.onRefreshComplete();
		}
	};
	/**成功获取数据
	 * @param evaluTea
	 */
	private void evaluaSucce(EvaluateDatTeach evaluTea){
		EvaFaceDeResult evaResu = evaluTea.getResult();
	    if(evaResu!=null){
	    	int termTotal = evaResu.getTermTotal();
	    	// When the total is 0 the earlier text is left unchanged.
	    	if(termTotal!=0){
	    		String explain = getString(R.string.progress_face_redflower_num);
	    		String three = getString(R.string.progress_face_gride_num);
	    		// The text from the second resource is replaced inside the first one by the total.
	    		// For example, a total of 5 puts "5" where that text stood.
	    		mRedFlowerNum.setText(explain.replace(three, String.valueOf(termTotal)));
	    	}
	    	if(mFlowerSmQe!=null){
	    		mFlowerSmQe.clear();
	    		mFlowerSmQe.addAll(evaResu.getFlowers());
	    	}
	    	List<EvaFaceSmCryUrl> flowerImages=evaResu.getSmileImages();
	        SparseArray<String> array = new SparseArray<String>();
	        int count;
	        EvaFaceSmCryUrl evaFaceSmCryUrl; 
			if(flowerImages!=null){			
				 	count = flowerImages.size();
				    // Entries with an empty URL are skipped. If two entries share a value, the
				    // later URL overwrites the earlier one in the SparseArray.
				    for(int x=0;x<count;x++){			
				    	 evaFaceSmCryUrl = flowerImages.get(x);
				   	 int value = evaFaceSmCryUrl.getValue();
				   	  String url = evaFaceSmCryUrl.getUrl();
				   	  if(!TextUtils.isEmpty(url)){
				   		  array.put(value, url);
				   	  }
				   }
			}
			if(mEvaluaFaceAdp!=null){
				mEvaluaFaceAdp.sethashMapEmotionUrl(array);
				mEvaluaFaceAdp.setmStudentId(mStudentId);
				mEvaluaFaceAdp.setmFirstDateTime(mFirstDateTime);
			}
			// The field now points at the result's list rather than the one the adapter was built
			// with. expandNotifyDataSetChanged passes it on, and it may be null.
			mFaceSmileQue=evaResu.getSmiles();
			expandNotifyDataSetChanged();
			isDataShow();
		}
	}

	/**
	 * 判断扩展列表是否可以刷新
	 */
	private void isCanRefresh() {
		// The no-data view is hidden only after a successful parse, so refresh is enabled only
		// once data has loaded.
		if(mEvaNoDate.getVisibility()==View.GONE){
			mExpand.isHaveRefshDate(true);
		}else{
			mExpand.isHaveRefshDate(false);
		}
	}

	private void evaluateFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	private void isDataShow(){
		// Nothing in this class makes the view visible again, so refresh stays enabled after the
		// first success.
		mEvaNoDate.setVisibility(View.GONE);	
	}
	@Override
	public void onLeftArrows(String starTime, String endTime, Date today) {
		// The header supplies the new day and range. Storing them keeps onRefresh and the
		// adapter's date in step with what the header shows.
		mFirstDateTime = today;
		mStartTime = starTime;
		mEndTime = endTime;
		volleyGradeEval(mStartTime,mEndTime);
	}

	@Override
	public void onRightArrows(String starTime, String endTime, Date today) {
		mFirstDateTime = today;
		mStartTime = starTime;
		mEndTime = endTime;
		volleyGradeEval(mStartTime,mEndTime);
	}
	//扩展列表数据重新设定
	private void expandNotifyDataSetChanged(){
		// The adapter is handed the current list before notifying, because mFaceSmileQue was
		// replaced and the adapter's old reference would be stale.
		mEvaluaFaceAdp.setmPingjialian(mFaceSmileQue);
		mEvaluaFaceAdp.notifyDataSetChanged();
		if(mFaceSmileQue != null){
			int count = mFaceSmileQue.size();
			// Every group is expanded after each load. Combined with the consumed group clicks,
			// all children stay visible.
			for(int i=0; i<count; i++){
				mExpand.expandGroup(i);
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EvaFlowerDatai flower;
		// The item is cast directly to EvaFlowerDatai, so the list must hold only that type at the
		// clicked position.
		Object obj = parent.getItemAtPosition(position);
		if(obj!=null){
			flower = (EvaFlowerDatai) obj;
			String name = flower.getName();
			String content = flower.getContent();
			int type = flower.getPropertyType();
			// A property type of 1 passes 1 to the dialog and any other type passes 2. For
			// example, type 3 becomes 2.
			int i = 1;
			if(type!=1){
			     i = 2;
			}
			RedFaceFlowerDialog redFaceDia = new RedFaceFlowerDialog(this, name, content, i);
			redFaceDia.show();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed(); 
		// Cancelling here stops the listener from running after the user has left the screen.
		if(mLoadControler!=null){
			mLoadControler.cancel();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_return:
			finish();
			// The transition is overridden right after finish() so the page slides out to the
			// right.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		
	}
	@Override
	public void onRefresh() {
		// This repeats the last stored range without the blocking dialog, and the listener ends
		// the refresh with onRefreshComplete.
		volleyGradeEvalNoDia(mStartTime,mEndTime);	
	}

}
