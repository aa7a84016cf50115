/*
 * Screen for composing and sending a growth post made of up to nine pictures, text, one section
 * tag, and either target classes or a private-only mode. On start, init either restores from the
 * saved bundle or reads the launching intent. It fires a class request and a tag request whose
 * replies share one listener and are told apart by action id. Verification checks the tag, the
 * pictures and the classes. sendTask arms a 90-second timeout and calls volleyUploadFile, which
 * builds a GrowthData and hands it to a send manager whose listener finishes the screen on
 * success. Share-type openings also route their data through a ShareCardToHairGrowthManager, which
 * is told about every picture deletion.
 */
package com.belneren.mexueteacher.activity.growup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.SendTaskActivity;
import com.belneren.mexueteacher.activity.message.SelectClassActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.growup.GrowLableAdapter;
import com.belneren.mexueteacher.adapter.message.ShowImage;
import com.belneren.mexueteacher.hairGrowthManager.HairGrowthBaseManager;
import com.belneren.mexueteacher.hairGrowthManager.ShareCardToHairGrowthManager;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.growup.HairGrowthObject;
import com.belneren.mexueteacher.model.growup.ShareCardToHairGrowthObject;
import com.belneren.mexueteacher.model.growup.TagChildList;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManager;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.CustomStaticsUtils;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.JsonParse;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.LabelData;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.view.SelectLabelPopupWindow;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.model.ShareToGrowUpParameter;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses resultList, mLoadControler, rmInstance and mSendFlag from SendTaskActivity. resultList
 * holds the picture paths and is handed to the picture adapter, the picker, the preview screen and
 * the GrowthData.
 */
public class HairGrowth extends SendTaskActivity implements View.OnClickListener, ShowImage.PictCamerable, ShowImage.ImageClickListener, ShowImage.ImageDeleteListener{

	/**
	 * Request codes for the picture picker and the class chooser. The preview screen uses the
	 * literal 1002, so all three must stay distinct for onActivityResult to route them.
	 */
	private final int SELECT_PICTRUE = 1001;

	private final int SELECT_CLASS = 1000;

	private Resources resources;
	private TsApplication app;

	private MGridView picGridView;
	private RelativeLayout select_class;
	private EditText send_content;
	private TextView growth_class;
	private InputMethodManager imm;

	/**取消发送的确认弹框*/
	private Dialog dialog;

	private List<SelectClassModer> classList;
	/**
	 * Comma-joined ids of the selected classes, built with a trailing comma (for example "11,12,")
	 * that assembleGrowthData cuts before sending.
	 */
	private String classIds = "";
	private String tagIds = "";
	private String tagNames = "";
	private String content = "";
	private String onlyMyselfSee;

	/**
	 * Set to "1" when the class chooser returns no class, which lets Verification pass with empty
	 * classIds. Set to "0" after a class is picked, and null until the chooser returns.
	 */
	private String isPrivate;
	private List<TagGroupList> tagGraoups = new ArrayList<TagGroupList>();
	/**
	 * Copy of the tag groups that onSaveInstanceState stores under "labelList".
	 */
	private List<TagGroupList> labelData = new ArrayList<TagGroupList>();

	/**
	 * Action ids that onSuccess uses to tell the class reply from the tag reply, since both
	 * requests share requestListener.
	 */
	private static final int SelectClass = ConstulInfo.ActionNet.SelectClass.ordinal();

	private static final int DOWNGROWTH = 1;
	private final String umengCountType = "成长";
	private String umengCountSender = "老师";
	private String activityType ;//页面的来源类型
	private String className = "";
	private GrowLableAdapter growLableAdapter;
	private MGridView lableGridView;
	/**
	 * -1 means no tag group was picked; otherwise it is an index into tagGraoups, saved across
	 * restarts and reapplied by getSaveInfo.
	 */
	private int groupPosition = -1;
	private int mBlueColer;

	private String recordTagsId;
	// The tag the page was opened with (set by dealIntentValue), selected again when the tags come.
	private String presetTagId;
	private String pointName;
	private String source;
	private String termId;
	private ShowImage mShowImageAda;

	/**
	 * s1 and s2 add up the drag distance in pixels that dispatchTouchEvent tracks, and startX and
	 * startY hold the last pointer position.
	 */
	private float s1;
	private float s2;
	private float startX;
	private float startY;
	private SelectLabelPopupWindow menuWindow;
	private ShowImage.Builder showImageBuilder;
	private ISendManager sendGrowthManager = null;
	private boolean isLoadSuc = true;
	private MySendManagerListener mySendManagerListener = null;
	/**
	 * Main-looper handler that holds the send timeout runnable; it is also passed to the send
	 * manager.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Created only for share_card, share_studentgrowth and voice openings; every other path leaves
	 * it null.
	 */
	private HairGrowthBaseManager manager;
	public static final String VOICE = "voice";

	/**
	 * The screen as a web page's share-to-growth call opens it: type "share_card" or
	 * "share_studentgrowth", and the page's share in the "bundle" extra.
	 */
	public static Intent shareIntent(Context context, String type, ShareToGrowUpParameter share) {
		Intent intent = new Intent(context, HairGrowth.class);
		intent.putExtra("type", type);
		Bundle bundle = new Bundle();
		bundle.putString("title", share.getTitle());
		bundle.putString("content", share.getContent());
		bundle.putString("imageId", share.getImageId());
		bundle.putString("viewImgId", share.getViewImgId());
		bundle.putString("imageUrl", share.getImageUrl());
		bundle.putString("tagId", share.getTagId());
		bundle.putString("regularContent", share.getRegularContent());
		intent.putExtra("bundle", bundle);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hair_growth_aty);
		initView();
		app = (TsApplication) getApplication();

		// Cleared before init, so the list holds only what init restores or adds.
		resultList.clear();
		try {//界面被系统回收后重新创建时，从savedInstanceState中恢复数据
			// Any exception from init is swallowed here, which leaves the screen partly set up;
			// for example, the picture adapter built at the end of init is then never set.
			init(savedInstanceState);
		}catch (Exception e){

		}



		Map<String,String> map = new HashMap<>();
		map.put("type","成长");//事件类型
		map.put("sender", umengCountSender);
		MobclickAgent.onEvent(this, "newPub_page", map);


	}

	/**
	 * Takes state either from the saved bundle (restore) or from the launching intent (fresh
	 * start). The restore path only starts the class and tag requests when the saved lists are
	 * empty; both paths build the picture adapter.
	 */
	private void init(Bundle savedInstanceState) throws Exception{
		Intent intent = getIntent();
		if(savedInstanceState != null){
			ArrayList<String> savepicPaths = savedInstanceState.getStringArrayList("listPath");
			resultList.addAll(savepicPaths);
			Serializable object = savedInstanceState.getSerializable("labelList");
			// After a restore, the tag grid list and labelData are the same list object.
			if(object instanceof List){
				tagGraoups = (List<TagGroupList>) object;
				labelData = (List<TagGroupList>) object;
			}
			// Saved tags rebuild the grid directly; an empty list falls back to a new tag request.
			if(tagGraoups.size() > 0){
				growLableAdapter = new GrowLableAdapter(HairGrowth.this, tagGraoups, R.layout.grow_info_item);
				lableGridView.setAdapter(growLableAdapter);
			}else{
				volleyGrowthTag(this);
			}
			Serializable object2 = savedInstanceState.getSerializable("classList");
			if(object instanceof List){
				classList = (List<SelectClassModer>) object2;
			}
			select_class.setVisibility(View.VISIBLE);
			// A null class list, because it was never saved or never fetched, starts a new class
			// request.
			if(classList == null){
				volleySelectClass();
			}
			groupPosition = savedInstanceState.getInt("groupPosition");
			content = savedInstanceState.getString("content");
			if(!TextUtils.isEmpty(content)){
				send_content.setText(content);
				send_content.setSelection(content.length());
			}
			// Needs growLableAdapter and tagGraoups set above whenever groupPosition is not -1. It
			// appends the classes still marked true to classIds and className.
			getSaveInfo();

			activityType=savedInstanceState.getString("activityType");
			if("Artistic_Accomplishment".equals(activityType)){//从艺术修养点击过来的
				recordTagsId=savedInstanceState.getString("recordTagsId");
				pointName = savedInstanceState.getString("pointName");
				source = savedInstanceState.getString("source");
				termId = savedInstanceState.getString("termId");

				// The restored tag id is selected again in the grid, which was rebuilt above,
				// together with the restored text.
				if(!TextUtils.isEmpty(recordTagsId)){
					tagIds = recordTagsId;
					dealIntentValue(content,tagIds);
				}
			}
			// onSaveInstanceState writes the share type as it was. After a restore, each share
			// type gets a manager that has no listener and takes back the card it saved.
			if("share_card".equals(activityType)){
				manager = new ShareCardToHairGrowthManager(null);
				showImageBuilder.setAddedPictureId(R.drawable.red_flower_default);
			}else if("share_studentgrowth".equals(activityType)){
				manager = new ShareCardToHairGrowthManager(null);
				showImageBuilder.setAddedPictureId(R.drawable.student_record_share);
			}else if(VOICE.equals(activityType)){
				manager = new ShareCardToHairGrowthManager(null);
				showImageBuilder.setAddedPictureId(R.drawable.reading_playpage_default_m);
			}
			if(manager != null){
				manager.getGataFromHandler(new Intent().putExtras(savedInstanceState));
			}
		}else{
			activityType = intent.getStringExtra("type");//从艺术修养点击过来时值为Artistic_Accomplishment
			select_class.setVisibility(View.VISIBLE);
			volleySelectClass();//我的班级网络请求
			volleyGrowthTag(this);//标签的网络请求
			if(null != activityType && "Artistic_Accomplishment".equals(activityType)){//从艺术修养点击过来
				Bundle bundle = intent.getBundleExtra("bundle");
				recordTagsId=bundle.getString("tagsid");//获取tagsID
				// A tagsid of "12" maps to "1003", and any other value, a missing one included,
				// maps to "1000". So recordTagsId is never empty here and the preset tag is always
				// applied.
				if(TextUtils.equals(recordTagsId, "12")){
					recordTagsId = "1003";
				}else{
					recordTagsId = "1000";
				}
				pointName = bundle.getString("pointName");
				source = bundle.getString("source");
				termId = bundle.getString("termId");

				if(!TextUtils.isEmpty(recordTagsId)){
					tagIds = recordTagsId;
					// The tags are still loading at this point, so dealIntentValue only records
					// presetTagId; the tag reply selects it once the groups arrive.
					dealIntentValue(null,tagIds);
				}
			}else if("share_card".equals(activityType) || "share_studentgrowth".equals(activityType) || VOICE.equals(activityType)){//从分享卡片，成长录和阅读点击过来的
				manager = new ShareCardToHairGrowthManager(new HairGrowthBaseManager.GetDataFinishListener() {

					@Override
					public void onResult(HairGrowthObject result) {
						// When the manager delivers the parsed share, its content fills the text
						// box, tag "1005" is preset, and the share image is inserted first in the
						// picture list.
						ShareCardToHairGrowthObject obj = (ShareCardToHairGrowthObject) result;
						dealIntentValue(obj.getContent(),"1005");
						resultList.add(0, obj.getImageUrl());
					}
				});

				// A voice opening gets the manager and its placeholder picture, but
				// getGataFromHandler is not called here, so the listener adds nothing.
				if(VOICE.equals(activityType)){
					showImageBuilder.setAddedPictureId(R.drawable.reading_playpage_default_m);
				}else{
					manager.getGataFromHandler(intent);
					showImageBuilder.setAddedPictureId(R.drawable.select_default_card);
				}
			}
		}
		// The picture adapter is built on both paths, after the placeholder picture is set.
		mShowImageAda = showImageBuilder.build(this, R.drawable.grow_send_img_add);
		mShowImageAda.setDate(resultList);
		picGridView.setAdapter(mShowImageAda);
	}
	/**
	 * 根据传入的标签id选中对应标签，并填入内容
	 * @param content
	 * @param selected
	 */
	private void dealIntentValue(String content,String selected){
		// Searches tagGraoups for the group whose section tag id equals selected. If none matches,
		// or the tags are not loaded yet, the grid selection is left alone, but tagIds and
		// presetTagId are still set.
		for (int i = 0; i < tagGraoups.size(); i++) {
			TagGroupList tagGroupList = tagGraoups.get(i);
			if(TextUtils.equals(tagGroupList.getSectionTagId(),selected)){
				groupPosition = i;
				growLableAdapter.setSelection(groupPosition);
				break;
			}
		}
		tagIds = selected;
		presetTagId = selected;
		send_content.setText(content);
		send_content.setSelection(send_content.length());
	}
	private void initView() {

		resources = getResources();
		onlyMyselfSee = resources.getString(R.string.only_myself_see);
		picGridView = (MGridView) findViewById(R.id.growth_send_pic);
		select_class = (RelativeLayout) findViewById(R.id.growth_select_class);
		send_content = (EditText) findViewById(R.id.growth_send_content);
		growth_class = (TextView) findViewById(R.id.growth_class_tv);
		lableGridView = (MGridView) findViewById(R.id.lableGridView);
		// Until the server tags arrive, tagIds and pointName default to the first group from
		// LabelData.getTagList, so a tag is set even without a tag reply. get(0) throws if that
		// list is empty.
		TagList tagList = LabelData.getTagList(this);
		TagGroupList item = tagList.getResult().get(0);
		tagIds = item.getSectionTagId();
		pointName = item.getSectionTagName();
		lableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A grid tap replaces the selected tag id and group index, which the send and the
				// saved state both use.
				GrowLableAdapter growLableAdapter = (GrowLableAdapter) parent.getAdapter();
				TagGroupList item = growLableAdapter.getItem(position);
				tagIds = item.getSectionTagId();
				pointName = item.getSectionTagName();
				groupPosition = position;
				growLableAdapter.setSelection(position);
			}
		});
		findViewById(R.id.growth_return_finish).setOnClickListener(this);
		findViewById(R.id.growth_send).setOnClickListener(this);
		select_class.setOnClickListener(this);
		///取出默认蓝色

		mBlueColer = getResources().getColor(R.color.title_bar_bottom_line);

		// Four columns and at most nine pictures, the same limit that takenPhone enforces. This
		// activity receives the camera, delete and click callbacks.
		showImageBuilder = new ShowImage.Builder().setColumn(4).setPicMaxCount(9).setPictCamerable(this).setDeleteListener(this).setClickListener(this);

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	/**
	 * 	 获取标签的网络请求
	 */
	private void volleyGrowthTag(Context context) {
		UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
		String schoolId = userUtils.getSchoolId();
		RequestMap params = new RequestMapChild(context);
		params.put("m", "getGrowthTag");
		params.put("schoolId", schoolId);
		// The reply comes back in requestListener with actionId DOWNGROWTH, after a timeout of at
		// most 30 000 ms.
		RequestManager.getInstance().post(ConstulInfo.URL_API+"growth", params, requestListener, false, 30 * 1000, 1, DOWNGROWTH);
	}

	private void getSaveInfo() {
		if(groupPosition != -1){
			growLableAdapter.setSelection(groupPosition);
			tagIds = tagGraoups.get(groupPosition).getSectionTagId();
		}
		if(classList != null){
			for (int i = 0; i < classList.size(); i++) {
				// Only classes marked "true" are appended, each followed by a comma. For example,
				// selected classes 11 "A" and 12 "B" give classIds "11,12," and className "A,B,",
				// which showClassName displays as "A,B".
				if (classList.get(i).getBool_satte().endsWith("true")) {
					classIds += classList.get(i).getId() + ",";
					className += classList.get(i).getClassName() + ",";
				}
			}
			showClassName(className);
		}
	}

	@Override
	public void onClick(View v) {
		KeyBoardUtils.hideKeyboard(this);
		switch (v.getId()) {
		case R.id.growth_return_finish://返回或完成
			HiddenDelect();
			break;
		case R.id.growth_send://发送
			if(!Utils.isFastClick())
				send();
			break;
		case R.id.growth_select_class://选择班级
			// SelectionClass first marks classList from the names shown, so the chooser opens with
			// the current selection. The chooser opens only when the class label is not blank, and
			// it receives the list through the application object.
			SelectionClass();
			if(!growth_class.getText().toString().trim().equals("")){
				Intent intent = new Intent(HairGrowth.this,SelectClassActivity.class);
				app.setClassList(classList);
				if(resources.getString(R.string.only_myself_see).equals(growth_class.getText())){
					intent.putExtra("onlyMyself", true);
				}
				intent.putExtra("type", "growth");
				startActivityForResult(intent, SELECT_CLASS);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == RESULT_OK){
			if(requestCode == SELECT_PICTRUE){
				List<String> list = intent.getStringArrayListExtra("select_result");
				if(list != null){
					resultList.addAll(list);
				}
				if(mShowImageAda != null){
					mShowImageAda.setDate(resultList);
				}
				picGridView.setAdapter(mShowImageAda);
			}else if (requestCode == SELECT_CLASS) {
				// classIds is reset before reading the chooser's answer, so a new choice replaces
				// the old one instead of adding to it. For example, "11;12" becomes "11,12".
				classIds="";
				String class_name = intent.getExtras().getString("class_name");
				String class_id = intent.getExtras().getString("select_classId");
				if(!TextUtils.isEmpty(class_id)){
					classIds = class_id.replace(";", ",");
					showClassName(class_name);
					isPrivate="0";
				}else{
					growth_class.setText(resources.getString(R.string.only_myself_see));
					isPrivate="1";
				}

			}else if(requestCode == 1002){//图片预览返回，可能删除了图片
				boolean isDelect = intent.getBooleanExtra("isDelect", false);
				// When the preview deleted pictures, the whole list is replaced by the urls it
				// returns, and the adapter is given the list again.
				if(isDelect && resultList != null){
					resultList.clear();
					ArrayList<String> urls = intent.getStringArrayListExtra("urls");
					resultList.addAll(urls);
					if(mShowImageAda != null){
						mShowImageAda.setDate(resultList);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key always goes through HiddenDelect and is consumed here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			HiddenDelect();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 返回或者是关闭，就提示是否退出，退出后所填写的数据将都丢失，并关闭该界面
	 */
	private void HiddenDelect() {
		// Leaves at once only when the text is blank and there are no pictures; otherwise the
		// confirmation dialog decides.
		if(send_content.getText().toString().trim().equals("") && resultList.size() == 0){
			KeyBoardUtils.hideKeyboard(this);
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}else{
			CancelDialog();
		}
	}
	/**
	 * 验证标签、图片和班级不能为空
	 */
	@Override
	protected boolean Verification(){
		// Copies the text into content, which assembleGrowthData sends. Checks the tag first, then
		// the pictures, then the class or private mode; only the first missing item shows its
		// toast.
		content = send_content.getText().toString();
		if(!tagIds.equals("")){
			if(resultList != null && resultList.size() > 0){
				if(!classIds.equals("") || "1".equals(isPrivate)){
					return true;
				}else{
					StaticClass.showToast2(this, getString(R.string.up_class_select));
				}
			}else{
				StaticClass.showToast2(this, getString(R.string.up_picture_select));
			}
		}else{
			StaticClass.showToast2(this, getString(R.string.up_lable_select));
		}
		return false;
	}

	private void CancelDialog() {// 取消框
		View diaView = View.inflate(this, R.layout.notice_delect_dialog, null);
		// Kept in a field so that destroyDialog can dismiss it in onDestroy.
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		TextView text = (TextView) diaView.findViewById(R.id.dialog_text);
		text.setText(getResources().getString(R.string.cancel_send));
		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
				overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("pub.growth");
		UMengUtils.onActivityResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("pub.growth");
		UMengUtils.onActivityPause(this);

	}

	private void volleySelectClass() {
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getMyClasses");
		// The handle is stored in mLoadControler so that onBackPressed and destrBean can cancel
		// it; sendCustomStatstic later reuses the same field.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"homework", params, requestListener, false, 30 * 1000, 1, SelectClass);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> responseHeader, String cookie, int actionId) {
			// Replies that are not JSON are dropped after the dialog closes, so neither list is
			// touched.
			dismissDialog();
			Log.v("http result", response);
			Gson gson = new Gson();

			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if(isJson){

				JsonReader reader = new JsonReader(new StringReader(response));
				if(actionId == SelectClass){
					repsonseClassFetch(response,gson, reader);
				}else if(actionId ==DOWNGROWTH){
					// Only a successful reply with at least one group replaces the grid. labelData
					// gets a separate copy of the list for saving.
					TagList tagList = gson.fromJson(reader, TagList.class);
					if(tagList.isSuccess()){
						List<TagGroupList> result = tagList.getResult();
						if(result != null && result.size() >0){
							growLableAdapter = new GrowLableAdapter(HairGrowth.this, result, R.layout.grow_info_item);
							lableGridView.setAdapter(growLableAdapter);
							tagGraoups = result;
							labelData = new ArrayList<TagGroupList>();
							labelData.addAll(tagGraoups);
							// A tag preset by the opening screen (artistic accomplishment, shared
							// card) is selected again; otherwise the tag is reset to the first one.
							if(!TextUtils.isEmpty(presetTagId)){
								dealIntentValue(send_content.getText().toString(), presetTagId);
							}else{
								tagIds = growLableAdapter.getItem(0).getSectionTagId();
							}
						}
					}
				}
			}
		}

		@Override
		public void onError(String result, String cookie, int actionId) {
			// A failure of either request, class or tag, shows the same network toast.
			getclassFailed();
			dismissDialog();
		}

		@Override
		public void onRequest() {}
	};

	/**
	 * After a fresh fetch, every class is marked selected and appended to classIds and className,
	 * so by default the post goes to all classes.
	 */
	private void getClassSuccess(){
		if(classList != null){
			for (int i = 0; i < classList.size(); i++) {
				classList.get(i).setBool_satte("true");
				classIds += classList.get(i).getId() + ",";
				className += classList.get(i).getClassName() + ",";
			}
			showClassName(className);
		}
	}
	protected void getclassFailed(){
		dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	protected void repsonseClassFetch(String response, Gson gson, JsonReader reader) {
		if(response != null){
			try {
				// getClassSuccess runs after this try in every case; if parsing threw, classList
				// keeps its previous value.
				classList = gson.fromJson(response, new TypeToken<List<SelectClassModer>>(){}.getType());
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				getclassFailed();
			}
			getClassSuccess();
		}else {
			getclassFailed();
		}
	}
	/**
	 * Stores 1 in the application when the label shows the private text, and 4 otherwise. It runs
	 * only after a successful send.
	 */
	private void releaseType(){
		String type = growth_class.getText().toString().trim();
		if(onlyMyselfSee.equals(type)){
			TsApplication.getInstance().setReleaseType(1);
		}else{
			TsApplication.getInstance().setReleaseType(4);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}

	/**
	 * app调转到后台的时候，系统进行资源回收，调到系统的该方法而保存临时数据，防止资源回收，activity被重写创建的时候
	 * 数据会丢失
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in init. The pictures are saved as a copy, because
		// destrBean clears resultList before a turned screen reads them back.
		outState.putStringArrayList("listPath", new ArrayList<String>(resultList));
		outState.putSerializable("classList", (Serializable)classList);
		outState.putSerializable("labelList", (Serializable)labelData);
		outState.putInt("groupPosition", groupPosition);
		String content = send_content.getText().toString();
		outState.putString("content", content);
		if("Artistic_Accomplishment".equals(activityType)){//保存艺术修养的信息
			outState.putString("recordTagsId",recordTagsId);
			outState.putString("pointName", pointName);
			outState.putString("source", source);
			outState.putString("termId", termId);
			outState.putString("activityType", "Artistic_Accomplishment");
		}
		if("share_card".equals(activityType) || "share_studentgrowth".equals(activityType) || VOICE.equals(activityType)){
			// The share type is stored as it is, and the manager saves its own data into the same
			// bundle.
			outState.putString("activityType", activityType);
			manager.onSaveDataFromInstanceState(outState);
		}
	}
	/**
	 * 根据当前显示的班级名称标记班级的选中状态
	 */
	private void SelectionClass(){
		// Each class is first cleared, then set to true if its name equals one of the
		// comma-separated names shown. For example, the label "A,B" marks A and B and clears C.
		// classList must be non-null whenever the label is not blank.
		String classes = growth_class.getText().toString().trim();
		if(!TextUtils.isEmpty(classes)){
			String[] SelectionClasses = classes.split(",");
			for(int i = 0 ; i < classList.size() ; i ++){
				classList.get(i).setBool_satte("false");
				for (int j = 0; j < SelectionClasses.length; j++) {
					if(classList.get(i).getClassName().equals(SelectionClasses[j]) ){
						classList.get(i).setBool_satte("true");
					}
				}
			}
		}
	}
	/**
	 * Cuts the last character, which is the trailing comma that getSaveInfo and getClassSuccess
	 * leave.
	 */
	private void showClassName(String className){
		if(!className.equals("")){
			if(className.length() > 0){
				String newClassName = className.substring(0,className.length() -1);
				growth_class.setText(newClassName);
			}
		}
	}
	/**
	 * 选择图片
	 */
	@Override
	public void takenPhone() {
		KeyBoardUtils.hideKeyboard(this);
		// Storage is checked first. Otherwise the picker may add up to 9 minus the current count,
		// so 4 pictures leave 5; at 9 only the limit toast is shown.
		if(!FileUtils.isMounted()){
			ToastUtil.showToast(this, getString(R.string.Insufficient_storage_space));
			sendCustomStatstic("","",0,getString(R.string.Insufficient_storage_space),"");
		}else if(resultList.size() < 9){
			Intent intent2 = new Intent(this, MultiImageSelectorActivity.class);
			intent2.putExtra("select_count_mode", 1);
			intent2.putExtra("max_select_count", 9 - resultList.size());
			intent2.putStringArrayListExtra("default_list",resultList);
			startActivityForResult(intent2, SELECT_PICTRUE);
		}else{
			StaticClass.showToast2(this, getString(R.string.up_picture_max_nine));
		}
	}



	@Override
	protected void onDestroy() {
		// destrBean runs first and nulls resultList, which is why later callbacks check it for
		// null. The timeout is removed so it cannot finish an already destroyed screen.
		destrBean();
		destroyDialog();

		if(sendGrowthManager != null){//在这里释放网络请求
			sendGrowthManager.disSend();
		}

		if(mHandler != null) mHandler.removeCallbacks(runnable);

		super.onDestroy();
	}

	/**
	 * 释放各种网络请求框
	 */
	private void destroyDialog() {
		if(dialog !=null && dialog.isShowing()){
			dialog.dismiss();
		}
		ShowDialog.dismissDialog();
	}

	/**
	 * 将类中所有的bean赋空，一方面方便GC回收，另一方面也是重点，防止因为引用没有释放而导致的内存泄漏
	 */
	private void destrBean() {
		if(resultList != null){
			resultList.clear();
			resultList = null;
		}
		mShowImageAda = null;
		dialog = null;
		menuWindow = null;
		if(imm != null){
			imm = null;
		}
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {


		// Adds each move's delta to s1 and s2. On lift, a total drag over 30 px sideways or over
		// 50 px up or down hides the keyboard; for example, moves of +20 and +15 px give s1 = 35.
		// The totals reset only when the keyboard was actually showing, so small drags add up
		// across gestures.
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			startX = ev.getRawX();
			startY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:

			float newX = ev.getRawX();
			float newY = ev.getRawY();

			float dx = newX - startX;
			float dy = newY - startY;
			s1 += dx;
			s2 += dy;

			startX = ev.getRawX();
			startY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			Log.i("event", "startX  "+startX+"  startY "+startY+"  s1  "+s1+"  s2 "+s2);
			if(Math.abs(s1) >30f || Math.abs(s2) > 50f){
				if(imm.hideSoftInputFromWindow(send_content.getWindowToken(), 0)){
					KeyBoardUtils.hideKeyboard(this);
					s1 = 0;
					s2 = 0;
				}
			}

			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	public void tagClick(List<TagGroupList> tagGroups, int groupPosition, int childPosition) {
		// Makes the chosen child the only selected one across all groups and stores its row id and
		// name. menuWindow must be set, because it is refreshed and dismissed here.
		this.groupPosition = groupPosition;
		String selectedTagId = "0";
		String tagName = "";
		tagGroups.get(groupPosition).getContentArray().get(childPosition)
		.setSelection(false);
		for (int m = 0; m < tagGroups.size(); m++) {
			List<TagChildList> tagChildList2 = tagGroups.get(m)
					.getContentArray();
			if (m == groupPosition) {
				for (int i = 0; i < tagChildList2.size(); i++) {
					if (i == childPosition) {
						tagChildList2.get(i).setSelection(true);
						selectedTagId = tagChildList2.get(i).getRowTagId();
						tagName = tagChildList2.get(i).getRowTagName();
					} else {
						boolean isSelect2 = tagChildList2.get(i)
								.isSelection();
						if (isSelect2)
							tagChildList2.get(i).setSelection(false);
					}
				}
			} else {
				for (int i = 0; i < tagChildList2.size(); i++) {
					boolean isSelect2 = tagChildList2.get(i).isSelection();
					if (isSelect2)
						tagChildList2.get(i).setSelection(false);
				}
			}
		}
		if (menuWindow.labelAdapter != null)
			menuWindow.labelAdapter.notifyDataSetChanged();
		menuWindow.dismiss();
		tagIds = selectedTagId;
		tagNames = tagName;
	}

	@Override
	protected void volleyUploadFile() {
		GrowthData growthData = assembleGrowthData();
		int sendManageType = SendManagerConfig.SEND_GROWTH_SYNC;
		mySendManagerListener = new MySendManagerListener();
		// Share openings use the share-card send manager; every other opening uses the sync growth
		// manager.
		if("share_card".equals(activityType) || "share_studentgrowth".equals(activityType) || VOICE.equals(activityType)){
			sendManageType = SendManagerConfig.SEND_GROWTH_SHARECARD;
		}
		sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType, this, growthData, mySendManagerListener, mHandler,GrowthData.class);

		if (sendGrowthManager != null) {
			sendGrowthManager.send();
		} else {
			// No manager could be created, so the timeout armed by sendTask is cancelled and the
			// dialog closed.
			StaticClass.showToast2(this, "网络连接异常，请稍后重试");
			mHandler.removeCallbacks(runnable);
			dismissDialog();
		}

	}
	@Override
	protected void MockLick() {
		Map<String,String> map = new HashMap<String,String>();
		map.put("type",umengCountType);//用来记录
		map.put("sender", umengCountSender);//发送端
		// The picture count is the value reported to Umeng and Mixpanel.
		int duration = resultList.size();
		MobclickAgent.onEventValue(this,"newPub_send", map, duration);

		MixpanelUtil.MixpanelPub(this, umengCountType, duration+"");//Mixpanel数据统计
		MixpanelUtil.MixpanelGrowthIncrement(this, 1, duration);
	}

	private class MySendManagerListener implements ISendManagerListener{

		@Override
		public void onListenerSendMangerResponse(boolean isSuccess,int actionId,
				String response, String url, String errorMsg) {
			// A failure restores the send state, cancels the timeout and logs the error. A success
			// is handled only for the HairGrowText action id: it finishes with RESULT_OK, and
			// onDestroy then clears the timeout.
			if (!isSuccess) {
				failturedProcess(errorMsg);
				mHandler.removeCallbacks(runnable);
				sendCustomStatstic("", "" + isSuccess, actionId, response, url);
			} else if(isSuccess && actionId == SendConstants.HairGrowText){//纯文本
				dismissDialog();

				mobclickAgentAfterSend(isSuccess);
				releaseType();
				switchInterface();
				showRewardToast(response);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The cache is cleared off the UI thread, and the dialog is closed by
						// posting to dismissDialogHandler.
						FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(HairGrowth.this)+"/mexue/cache");
						dismissDialogHandler.obtainMessage(HANDLER_CODE_DELETE_FILE).sendToTarget();
					}
				}).start();
			}
		}
	}

	/**
	 *  组装需要发送的数据
	 */
	private GrowthData assembleGrowthData() {
		GrowthData growthData;
		// Share openings start from the manager's GrowthData; the rest start empty. The channel is
		// "goods" for share_card, "evaluate" for Artistic_Accomplishment, and unset otherwise.
		if("share_card".equals(activityType) || "share_studentgrowth".equals(activityType) || VOICE.equals(activityType)){
			growthData = manager.getGrowthData();
		}else{
			growthData = new GrowthData();
		}
		if(activityType != null){
			switch (activityType) {
			case "share_card":
				growthData.setShareChannel("goods");
				break;
			case "Artistic_Accomplishment":
				growthData.setShareChannel("evaluate");
				break;
			default:
				break;
			}
		}
		growthData.setListSrcPicPath(resultList);
		// The trailing comma is cut and the result written back to classIds, so "11,12," is sent
		// as "11,12".
		classIds=StringOperation.cutOutLastComma(classIds);
		growthData.setClassIds(classIds);
		growthData.setContent(content);
		growthData.setIsPrivate(isPrivate);
		growthData.setTagIds(tagIds);
		growthData.setImgSrcNumnber(resultList.size());
		// recordTagsId is set only on the Artistic_Accomplishment path, so source, point and term
		// go out only there.
		if(!TextUtils.isEmpty(recordTagsId)){//从艺术修养界面跳转过来，
			growthData.setSource(source);
			growthData.setPointName(pointName);
			growthData.setTermId(termId);
		}
		return  growthData;
	}
	/**
	 * 统计发送结果
	 * @param isSuccess
	 */
	private void mobclickAgentAfterSend(boolean isSuccess) {
		Map<String,String> map2 = new HashMap<String,String>();
		map2.put("type",umengCountType);//用来记录
		map2.put("sender", umengCountSender);//发送端
		map2.put("result", isSuccess + "");//结果
		MobclickAgent.onEvent(this,"newPub_done", map2);
	}

	@Override
	public synchronized void sendCustomStatstic(String responseJson,String result,int typeError,String errorJson,String url) {
		String function;
		// The text action id logs as sendGrowthText. Every other id, including the 0 used for
		// storage errors, logs as sendGrothImage.
		if(typeError == SendConstants.HairGrowText ){
			function = "sendGrowthText";
		}else{
			function = "sendGrothImage";
		}
		RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(this, responseJson, result, typeError+"",errorJson,function, url);
		// Posted with no listener, so the reply is ignored. The post also replaces mLoadControler.
		mLoadControler = rmInstance.post(Constants.LOGURL, requestMap, null, false, 30 * 1000, 0, 16385);
	}

	/**
	 * 根据服务器返回的response，获得积分时弹出提示
	 * @param response
	 * @return void
	 */
	public void showRewardToast(String response) {
		if(!TextUtils.isEmpty(response)){
			ReleaseGetIntegral jsonToObject = null;
			try {
				// A parse failure is printed and treated as no reward.
				jsonToObject = JsonParse.jsonToObject(response, ReleaseGetIntegral.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(jsonToObject != null && jsonToObject.isIntegralReward()){// 如果获得了积分就弹出Toast告知用户
				StaticClass.ShowIntegralToast(getApplicationContext(), jsonToObject.getAction(), "+" + jsonToObject.getIntegral(), 3000);
			}
		}
	}
	@Override
	protected void sendTask() {
		boolean spaceLeft = FileUtil.isSpaceLeft(this);
		// With no space left, the failure path runs and the upload does not start.
		if(!spaceLeft){
			failturedProcess(getResources().getString(R.string.Insufficient_storage_space));
			sendCustomStatstic("","",0,"before sendTask space no left","");
			return;
		}
		try{
			FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(this)+"/mexue/cache");
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// The finally block arms the 90 000 ms timeout and starts the upload even if clearing
			// the cache threw.
			mHandler.postDelayed(runnable, 90000);
			volleyUploadFile();
		}
	}

	private void switchInterface() {
		// RESULT_OK tells the caller that a post was sent.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
	}

	private final static int HANDLER_CODE_DELETE_FILE = 0x1001;
	private void dismissDialog(){
		ShowDialog.dismissDialog();
	}
	/**
	 * 保存图片文件
	 * @param url
	 *            图片地址，用于生成文件名
	 * @param bmp
	 *            保存的图片
	 */
	private File saveFileN;
	public void saveImage(Bitmap bmp, String url) {
		File appDir = new File(Environment.getExternalStorageDirectory(), "mexue/forwarding/teacher");
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		// The file name is the text after the last '/', with ".jpg" added unless it already ends
		// in "jpg"; for example, "a/b.png" becomes "b.png.jpg".
		String fileName = url.substring(url.lastIndexOf("/") + 1,url.length());
		if(!fileName.endsWith("jpg")){
			fileName = fileName+".jpg";
		}
		saveFileN = new File(appDir, fileName);
		FileOutputStream fos;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 80;
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// Starts at quality 80 and steps down by 10 while the JPEG exceeds 100 KB. For
			// example, 180 KB at 80 retries at 70, then at 60, and so on.
			while (baos.toByteArray().length / 1024 > 100)  {
				baos.reset();
				options -= 10;
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			fos = new FileOutputStream(saveFileN);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failturedProcess(String error) {
		// Sets the inherited mSendFlag to true, closes the dialog, and falls back to the generic
		// network text when the error is empty.
		mSendFlag = true;
		ShowDialog.dismissDialog();
		String s = TextUtils.isEmpty(error)?"网络连接异常，请稍后重试":error;
		StaticClass.showToast2(getApplicationContext(), s);
	}

	/**
	 * 删除图片
	 */
	@Override
	public void onDeleted(int position) {
		if(resultList != null){
			// A position out of range is ignored for the list but is still passed to the manager.
			if(resultList.size() > position){
				resultList.remove(position);
			}
		}
		if(manager != null){
			manager.onDeleted(position);
		}
	}
	/**
	 * 图片预览
	 */
	@Override
	public void onClick(View v, int position) {
		Intent intent = new Intent();
		intent.setClass(this, PreviewPicture.class);
		intent.putStringArrayListExtra("urls",resultList);
		intent.putExtra("position",position);
		intent.putExtra("from", "growth");
		// The preview gets the whole list and the tapped position; its answer comes back as
		// request 1002.
		startActivityForResult(intent, 1002);
		overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
	}

	/**
	 * 缓存文件删除后关闭弹框
	 */
	private Handler dismissDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == HANDLER_CODE_DELETE_FILE){
				dismissDialog();
			}
		}
	};
	/**
	 * 发送超时处理
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {// 去执行的线程,这里是做超时的处理
			StaticClass.showToast2(getApplicationContext(), "网络请求处理异常，请重试");
			finish();
		}
	};
}
