/*
 * Shows one feedback course record, chosen by the cfId extra. onCreate binds the views, then
 * loadDetail posts getFeedbackCourseDetail. On success the listener checks for JSON and parses it
 * into TeamFeedBackShowResponse. It fills the text views and, when image URLs are present, wraps
 * each one in a FileModel in imageList and shows the grid. Tapping a grid cell turns imageList
 * into PhotoUrl entries and opens MviewPager at that cell. imageList is the state shared between
 * the response callback and the click handler.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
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
import com.belneren.mexueteacher.activity.growup.MviewPager;
import com.belneren.mexueteacher.adapter.growup.ImageAdapter;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
* @Description: 教育反思
*/
public class TeamFeedBackShowActivity extends BaseActivity {

	/**
	 * The action id sent with the detail request and checked again in onSuccess.
	 */
	private static final int DETAIL = 1;
	
	private String cfId;

	/**
	 * Filled only in onSuccess and read by the grid click handler. It stays empty until a response
	 * with images arrives.
	 */
	private List<FileModel> imageList = new ArrayList<FileModel>();
	
	private TextView themeView;
	private TextView objectView;
	private TextView startTimeView;
	private TextView endTimeView;
	private TextView recordView;
	private TextView feedBackView;
	private MGridView mGridView;
	private LinearLayout imageListContainer;

	/**
	 * One listener serves the detail request. onSuccess ignores any actionId other than DETAIL.
	 */
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			ShowDialog.dismissDialog();
			if (response != null){
				try {
					JsonValidator jsonValidator = new JsonValidator();
					boolean isJson = jsonValidator.validate(response);
					if (isJson) {
						JsonReader reader = new JsonReader(new StringReader(response));
						if (actionId == DETAIL){
							TeamFeedBackShowResponse result = gson.fromJson(reader, TeamFeedBackShowResponse.class);
							// Each level is null-checked in turn. Missing data leaves the views as
							// the layout defined them.
							if(result != null && result.getResult() != null && result.getResult().getData() != null){
								themeView.setText(result.getResult().getData().getSubject());
								objectView.setText(result.getResult().getData().getTarget());
								startTimeView.setText(result.getResult().getData().getCourseTime());
								endTimeView.setText(result.getResult().getData().getCourseTime());
								recordView.setText(result.getResult().getData().getRecord());
								feedBackView.setText(result.getResult().getData().getReflect());
								// The image area is shown only when at least one URL came back.
								// Otherwise it is hidden.
								if(result.getResult().getData().getImgs() != null && result.getResult().getData().getImgs().size() > 0){
									for(int i = 0; i < result.getResult().getData().getImgs().size(); i++){
										FileModel fileModel = new FileModel();
										// Only the view URL is set. The image id and collect flag
										// keep their defaults, and getImages copies them as they
										// are.
										fileModel.setViewUrl(result.getResult().getData().getImgs().get(i));
										imageList.add(fileModel);
									}
									imageListContainer.setVisibility(View.VISIBLE);
									ImageAdapter imageAdapter = new ImageAdapter(TeamFeedBackShowActivity.this, imageList, 15, 5);
									mGridView.setAdapter(imageAdapter);
									// ColorDrawable(0) is a fully transparent colour, so grid
									// cells show no highlight when pressed.
									mGridView.setSelector(new ColorDrawable(0));
								}else{
									imageListContainer.setVisibility(View.GONE);
								}
							}
						}
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// The dialog is closed and a toast shows a network error.
			ShowDialog.dismissDialog(TeamFeedBackShowActivity.this);
			StaticClass.showToast2(TeamFeedBackShowActivity.this, "网络连接异常，请稍后重试");
		}
	};
	
	/**
	 * The extra key must match the one read in onCreate.
	 */
	public static Intent getIntent(Context context, String cfId) {
		Intent intent = new Intent(context, TeamFeedBackShowActivity.class);
		intent.putExtra("cfId", cfId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back_show);
		// Views are bound before the request is sent, because onSuccess writes to them.
		initView();
		cfId = getIntent().getStringExtra("cfId");
		loadDetail();
	}
	
	/** 初始化布局 */
	private void initView() {
		themeView = (TextView) this.findViewById(R.id.theme_view);
		objectView = (TextView) this.findViewById(R.id.object_view);
		startTimeView = (TextView) this.findViewById(R.id.start_time_view);
		endTimeView = (TextView) this.findViewById(R.id.end_time_view);
		recordView = (TextView) this.findViewById(R.id.record_view);
		feedBackView = (TextView) this.findViewById(R.id.feedback_view);
		mGridView = (MGridView) findViewById(R.id.pic_imagelist);
		imageListContainer = (LinearLayout) this.findViewById(R.id.pic_imagelist_container);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
				// The list is rebuilt on every tap, and the tapped cell's index becomes the start
				// position.
				List<PhotoUrl> images = getImages(imageList);
				if(null != images && images.size() > 0){
					Intent intent = new Intent();
					intent.setClass(TeamFeedBackShowActivity.this, MviewPager.class);
					// The cast holds because getImages always returns an ArrayList.
					intent.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>) images);
					intent.putExtra("position", index);
					intent.putExtra("canDownLoaderImage", false);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * cfId is null if the extra was not supplied. It is sent as it is.
	 */
	protected void loadDetail() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getFeedbackCourseDetail");
		params.put("cfId", cfId);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "yp", params, this.requestListener, false, ConstulInfo.TIMEOUTCOUNT, DETAIL, DETAIL);
	}
	
	/**
	 * Builds one PhotoUrl per FileModel, in order, with index n. For example, 3 images give
	 * indices 0, 1 and 2. A null or empty input returns a new empty list.
	 */
	private List<PhotoUrl> getImages(List<FileModel> imageList) {
		List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
		if(null != imageList && imageList.size()>0){
			for (int n = 0; n < imageList.size(); n++) {//全部的图片地址
				// The stored view URL goes through UrlUtil.getCompleteUrl before it is handed to
				// the viewer.
				String fileUrl = UrlUtil.getCompleteUrl(imageList.get(n).getViewUrl());
				PhotoUrl pUrl = new PhotoUrl();
				pUrl.setPhotoUrl(fileUrl);
				pUrl.setImgId(imageList.get(n).getImgId());
				pUrl.setIsCollect(imageList.get(n).getIsCollect());
				pUrl.setIndex(n);
				urlss.add(pUrl);
			}
			return urlss;
		}else{
			return urlss;
		}
	 }
}
