/*
 * An activity that shows one participant's entry page: a list with three header views, filled from
 * the work info of the userId passed in the intent. onCreate reads the first class of the
 * logged-in user, decides whether the page is the user's own, shows a loading dialog and posts
 * getWorkInfo. One shared listener handles every response, switching on the result type given to
 * each post: LOADINFO fills the headers and VOTO raises the ballot count. The examine header's
 * vote callback sends the vote, and the right button opens a share dialog built from the loaded
 * info.
 */
package com.belneren.mexueteacher.activity.springfestival;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UMengShareStatisticsListener;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.sdk.model.UserInfoResponse;
import com.belneren.sdk.model.UserWorkInfo;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UpLoadManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 封装一个用户页面
 */
public class UserInfoActivity extends BaseActivity implements
		ExamineStateHeader.OnExamineStateListener{
	/**
	 * Result types passed to each post, so the shared listener can tell the responses apart.
	 */
	private static final int SAVEINFO = 2;
	private static final int VOTO = 3;
	private static final int LOADINFO = 1;
	
	public static final int VIDEORECORD = 0x1006;
	public static final int PCINTENT = 0x1009;
	public static final int DECLARTIONINTENT = 0x1008; // 跳转到宣言
	public static final int VIDEONATIVE= 0x1007;
	
	private String userId ;
	private ImageView rightBtn;
	private UserInfoHeader userInfoHeader;
	private UserWorksInfoHeader worksInfoHeader;
	private ExamineStateHeader examineStateHeader;
	
	private XListView mListView;
	private UserInfoAdapter mAdapter;
	private UserWorkInfo userInfo;
	boolean isCanEdit;//是否可以编辑
	
	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	
	private UpLoadManager uploader;
	private boolean isMyself;
	private AndroidShare share;

	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new  Gson();
		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int resultType) {
			// A null response skips parsing but still reaches the dialog dismissal at the end.
			if(response != null)
			try {
				JsonValidator validator = new JsonValidator();
				// Text that fails validation is dropped without a toast, and the dialog is just
				// closed.
				boolean parse = validator.validate(response);
				if (parse) {

				JsonReader reader = new JsonReader(new StringReader(response));
					if(resultType == LOADINFO){//获取用户信息
						UserInfoResponse userInfoResponse = gson.fromJson(reader, UserInfoResponse.class);
						// A missing body, missing data or a failure flag shows the server message
						// if there is one, then returns early, so the share button stays hidden.
						if(userInfoResponse == null || userInfoResponse.getData() == null || !userInfoResponse.isSuccess()){
							if (userInfoResponse != null)
								ToastUtil.showToast(UserInfoActivity.this, userInfoResponse.getMsg());
							ShowDialog.dismissDialog();
							return;
						}
						rightBtn.setVisibility(View.VISIBLE);
						userInfo = userInfoResponse.getData();
						// The viewed id is stored on the loaded info before it is handed to all
						// three headers.
						userInfo.setUserId(userId);
						userInfoHeader.setData(userInfo,isMyself);
						worksInfoHeader.setData(userInfo,isMyself);
						examineStateHeader.setData(userInfo,isMyself);
					}else if(resultType == VOTO){//投票
						UserInfoResponse userInfoResponse = gson.fromJson(reader, UserInfoResponse.class);
						if(userInfoResponse != null){
							if(userInfoResponse.isSuccess()){
								// On success the count is raised locally by one instead of
								// reloading, e.g. 12 becomes 13 and "13" is shown.
								userInfo.setBallot(userInfo.getBallot()+1);
								userInfoHeader.updateTicketNum(String.valueOf(userInfo.getBallot()));
							}
							// The server message is shown whether the vote succeeded or not.
							ToastUtil.showToast(UserInfoActivity.this, userInfoResponse.getMsg());
						}else{
							ToastUtil.showToast(UserInfoActivity.this, "投票失败");
						}
					}
				} 
			} catch (JsonIOException e) {
				e.printStackTrace();
			}

			// Reached after any handled or unparsed response, so the loading dialog closes in
			// every case except the early return above, which closes it itself.
			ShowDialog.dismissDialog();
		}

		@Override
		public void onRequest() {
			
		}

		@Override
		public void onError(String statusCode, String url, int resultType) {
			// Any network error closes the dialog and shows a generic retry toast.
			ShowDialog.dismissDialog(UserInfoActivity.this);
			StaticClass.showToast2(UserInfoActivity.this, "网络连接异常，请稍后重试");
		}
	};
	
	/**
	 * Builds the launch intent; onCreate reads the same "userId" extra.
	 */
	public static Intent getIntent(Context context,String userId){
		Intent intent = new Intent(context,UserInfoActivity.class);
		intent.putExtra("userId", userId);
		return intent;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        userInformation = TokUseriChSingle.getUserUtils(this);
		// Only the first class of the logged-in user is used; with no classes, userInfoItem stays
		// null.
		if (userInformation != null) {
			if(userInformation.getClassList()!=null&&userInformation.getClassList().size()>0)
				userInfoItem = userInformation.getClassList().get(0);
		}
    	
        userId = getIntent().getStringExtra("userId");
    	init();
    	setListener();
    	
    	// The page is "mine" when the first class's child id equals the viewed id. Without a class
    	// list it is another user's page.
    	isMyself = userInfoItem != null && userInfoItem.getChildId().equals(userId);
    	
    	// isMyself is set before the request starts, so it is already correct when the response
    	// fills the headers.
    	ShowDialog.showDialog(this, "正在加载...");
    	loadInfo();
    }

	private void setListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		examineStateHeader.setOnExamineStateListener(this);
	}

	private void init() {
		rightBtn = (ImageView) findViewById(R.id.right_btn);
		mListView = (XListView) findViewById(R.id.mlistview);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		
		userInfoHeader = new UserInfoHeader(this);
		worksInfoHeader = new UserWorksInfoHeader(this);
		examineStateHeader = new ExamineStateHeader(this);
		
		mListView.addHeaderView(userInfoHeader);
		mListView.addHeaderView(worksInfoHeader);
		mListView.addHeaderView(examineStateHeader);
		
		mAdapter = new UserInfoAdapter(this);
        mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			share();
			break;
		}
	}
	
	protected void loadInfo() {
		RequestMap postMap = new RequestMapChild(this);
		postMap.put("m", "getWorkInfo");
		// With no class, childId is sent as null, and otherId carries the viewed user.
		postMap.put("childId", userInfoItem == null ? null : userInfoItem.getChildId());
		postMap.put("otherId", userId);//对方的ID
		RequestManager.getInstance().post(ConstulInfo.URL_API+"sp",
				postMap, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, LOADINFO);
	}

	@Override
	public void onVote() {
		vote(userId);
	}
	protected void vote(String userId) {
		RequestMap postMap = new RequestMapChild(this);
		postMap.put("m", "vote");
		// The vote goes to the viewed user's id, sent as signUpId.
		postMap.put("signUpId", userId);
		RequestManager.getInstance().post(ConstulInfo.URL_API+"sp",
				postMap, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, VOTO);
	}
	
	private void share(){
		final ShareParameter parameter = 	new ShareParameter("teacher");
		
		// Before the info has loaded, the share parameters keep only what the "teacher"
		// constructor sets.
		if(userInfo != null){
			parameter.setUrl(userInfo.getShareUrl());
			parameter.setTitle(userInfo.getShareTitle());
			parameter.setContent(userInfo.getShareContent());
			parameter.setViewImgId(userInfo.getShareImage());
		}
		final String source = parameter.getSource();
		// Sharing into the app opens HairGrowth with the share fields in a bundle, under request
		// code 4097.
		parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
			@Override
			public void share() {
				Intent intent = new Intent(UserInfoActivity.this, HairGrowth.class);
                intent.putExtra("type", "share_studentgrowth");
                Bundle bundle = new Bundle();
                bundle.putString("title", parameter.getTagName());
                bundle.putString("content",parameter.getContent());
                bundle.putString("imageId",parameter.getImageId());
                bundle.putString("viewImgId",parameter.getViewImgId());
                bundle.putString("imageUrl", parameter.getImgUrl());
                bundle.putString("tagId", parameter.getTagId());
                bundle.putString("regularContent", parameter.getRegularContent());
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 4097);
			}
		});
		List<String> apps = new ArrayList<String>();
		// The share dialog is built once, so its app list and statistics listener come from the
		// first call; later calls reuse it.
		if (share == null) {
			// 1.隐藏分享到教师端
			if (!parameter.isStudentRecord()) {
				apps.add("weixinfriend");
				apps.add("weixincircle");
				apps.add("qqfriend");
				apps.add("qzone");
				apps.add("com.sina.weibo");
				apps.add("com.belneren.sdk.constants.copyUrl");
			} else {
				// 教师端显示分享到教师端
				apps.add("com.belneren.sdk.constants.hairGrowth");
				apps.add("com.belneren.sdk.constants.copyUrl");
				apps.add("weixinfriend");
				apps.add("weixincircle");
				apps.add("qqfriend");
				apps.add("qzone");
				apps.add("com.sina.weibo");
			}
			share = new AndroidShare(this, apps,R.string.share_title);
			share.setShareOnClickListener(new UMengShareStatisticsListener(UserInfoActivity.this,
					source, parameter.getBussinesId(), parameter.getBussinessType()));

		}
		// The dialog is shown with the parameters built on this call, so a share made after
		// loading carries the loaded info.
		share.showShareDialog(parameter);
	}

	
}
