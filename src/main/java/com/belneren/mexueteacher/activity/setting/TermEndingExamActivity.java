/*
 * Shows the teacher's exams in a list and opens RandGrideActivity for the exam that is tapped.
 * onCreate sets up the views, shows a dialog and posts getMyExam with the stored token, the user
 * id and the first class entry's childId. requestListener parses the reply into general.
 * getSuccess then binds an ExamAdapter and its click handler, while getFail shows a toast and the
 * empty-state image. The hardware back key also cancels any request still pending.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.setting.ExamAdapter;
import com.belneren.mexueteacher.model.settiing.ExamInfo;
import com.belneren.mexueteacher.model.settiing.ExamTermInfo;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.push.PushActionProcess;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;

import java.util.List;
import java.util.Map;

/**
 * 展开期末考试
 *
 */
public class TermEndingExamActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Ordinal used as the action id that tags this screen's request and its reply.
	 */
	private static final int ExamListTerm = ConstulInfo.ActionNet.ExamListTerm.ordinal();
	private TextView title_name;
    private Button back;
    private ExamTermInfo general;
    private ListView mList;
    private UserInformation user;
    private ImageView mNodata;
    private RequestManager rmInstance;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_term_ending);
		initView();
		ShowDialog.showDialog(TermEndingExamActivity.this, "TermEndingExamActivity");
		volleyExamInfo();
	}



	/**
	 * 初始化控件
	 */
	private void initView() {
		rmInstance = RequestManager.getInstance();
		// Its class list supplies the childId in volleyExamInfo.
		user = new UserInformation(this);
		 title_name = (TextView) findViewById(R.id.title_name);
         title_name.setVisibility(View.VISIBLE);
         title_name.setText(R.string.contact_student_rander);
         back = (Button) findViewById(R.id.title_return);
         back.setVisibility(View.VISIBLE);
         back.setOnClickListener(this);
         mList = (ListView) findViewById(R.id.term_list);
         mNodata = (ImageView) findViewById(R.id.exams_no_data);
	
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
           // Finishes with a slide-to-the-right exit animation; the request is not cancelled on
           // this path.
           finish();
           overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		default:
			break;
		}
	}

      /**
       * Held so that onBackPressed can cancel the pending request.
       */
      private LoadControler mLoadControler = null;
    
	/**
	 * 获取考试列表
	 */
	private void volleyExamInfo() {
		// Stays empty if the class list is empty or its first entry can't be read as a
		// UserInfoItem; the request is still sent with "".
		String childId = "";
		try {
			 childId = ((UserInfoItem) user.getClassList().get(0)).getChildId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Token and user id come from stored values, not from the user object.
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);

		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getMyExam");
		params.put("childId", childId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"exam", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT,ConstulInfo.RETRYTIMES,ExamListTerm);
		
	}
	private ListView.OnItemClickListener mOnClickListener;
	private ExamAdapter mExamAda;
	    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

			@Override
			public void onRequest() {
			}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			Gson gson = new Gson();
	       	// Only the exam-list reply is handled; any other id leaves the dialog showing.
	       	if (actionId == ExamListTerm) {
				try {
					// If the reply is consumed as a push action, only the dialog is dismissed.
					if(PushActionProcess.processPushAction(TermEndingExamActivity.this, response)){
						ShowDialog.dismissDialog();
					} else if (response != null) {
		                    general = gson.fromJson(
		                            response, ExamTermInfo.class);
		                    getSuccess();
		                } else {
		                    getFail();
		                }
				} catch (JsonIOException e1) {
					e1.printStackTrace();
					getFail();
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
					getFail();
				} catch (Exception e) {
					e.printStackTrace();
					ShowDialog.dismissDialog();
					 mNodata.setVisibility(View.VISIBLE);
					 mList.setVisibility(View.GONE);
				}
           }
			
		}

		@Override
	    public void onError(String errorMsg, String url,
				int actionId) {
	    	 // Network errors for this request also end in getFail.
	    	 if (actionId == ExamListTerm) {
	    		 getFail();
	         }
			
		}

	};
	
		
		private void getSuccess() {
			ShowDialog.dismissDialog();
			if (general != null) {
				List<ExamInfo> rows = general.getRows();
				// An empty rows list shows the no-data image and hides the list; otherwise the
				// rows feed a new adapter.
				if (rows != null && rows.size() == 0) {
					 mNodata.setVisibility(View.VISIBLE);
					 mList.setVisibility(View.GONE);
				}else{
					 mExamAda = new ExamAdapter(this, rows);
			         mList.setAdapter(mExamAda);
				
				// The tapped row's ExamInfo gives whichExamId and whichExamName for the next
				// screen.
				mOnClickListener = new ListView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ExamInfo examInfo = (ExamInfo) mExamAda.getItem(position);	
						Intent intent = new Intent(TermEndingExamActivity.this,RandGrideActivity.class);
						intent.putExtra("whichExamId",examInfo.getId());
						intent.putExtra("whichExamName",examInfo.getName());
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				};
				mList.setOnItemClickListener(mOnClickListener);
				}
				
			}else { 
				  // A reply that parsed to null is treated like a failed request.
				  getFail();
			}
		}

		/**
		 * Dismisses the dialog, shows the toast, and swaps the list for the no-data image.
		 */
		private void getFail() {
			ShowDialog.dismissDialog();
	        StaticClass.showToast2(TermEndingExamActivity.this, "网络连接异常，请稍后重试");
	        mNodata.setVisibility(View.VISIBLE);
			mList.setVisibility(View.GONE);
		}

	@Override
	public void onBackPressed() {// 按下返回按钮的响应函数
        super.onBackPressed();
        if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		
	}
}
