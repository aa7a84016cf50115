/*
 * Shows another user's growth-record feed in a pull-to-refresh list that can be filtered by a tag
 * chosen from a popup. onCreate reads userId, photoUrl and publisher from the intent, loads the
 * avatar and posts the first page. Refresh and load-more post again, with pageNum reset to 1 or
 * incremented. requestListener validates and parses each reply into Dynamic, then passes it to
 * growTeacherSuccess, or calls messageFail on error. Tag state is kept twice: tagId with
 * groupPosition_index/childPosition_index is the pending choice, and IdentyTagId with
 * groupPosition/childPosition is the last confirmed one. Failures roll the pending choice back to
 * the confirmed one.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.growup.GrowUpOfParantAdapter;
import com.belneren.mexueteacher.model.growup.Dynamic;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.TagChildList;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.LabelData;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.SelectLabelPopupWindow;
import com.belneren.mexueteacher.view.SmallAvatarImageLoader;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class ChildrenGrowUp extends BaseActivity{
	private TextView title_name,back;
	private XListView dynamicList;
	private GrowUpOfParantAdapter growUpApater;
	private ImageView select_label;
	/**
	 * 1-based page number sent with each request; incremented before a load-more and stepped back
	 * when that request fails.
	 */
	private int pageNum = 1;
	private TagList tags;
	
	//标识下拉刷新
	private boolean isRefresh = true;
	/**
	 * Together with isRefresh, blocks a second refresh or load-more while one is in flight; both
	 * callbacks set them back to true.
	 */
	private boolean isLoad = true;
	private LoadControler mLoadControler = null;
	private RequestManager rmInstance;
	/**
	 * tagId is the tag sent with requests, and IdentyTagId is the one confirmed by the last
	 * successful reply; clearLabel sets tagId to 0.
	 */
	private int tagId =0;
	private int IdentyTagId = 0;
	private SelectLabelPopupWindow menuWindow ;
	private List<DynamicItem> dynamicItem;
	private List<DynamicItem> dynamicItemAll;
	private Dynamic dynamic;
	/**
	 * Action id passed with each post and compared in the callbacks to route the reply.
	 */
	private static final int otherGrow = ConstulInfo.ActionNet.otherGrow.ordinal();
	private String other_userId,photoUrl,publisher;
	private LinearLayout no_growth;
	//头像加载
	private SmallAvatarImageLoader imageLoader;
	private ImageView children_avatar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_grow_up);
		tags = LabelData.getTagList(this);
		rmInstance = RequestManager.getInstance();
		dynamicItemAll = new ArrayList<DynamicItem>();
		initView();
		initImageLoader();
		Intent intent = getIntent();
		other_userId = intent.getStringExtra("userId");
		photoUrl = intent.getStringExtra("photoUrl");
		publisher = intent.getStringExtra("publisher");
		// A relative photo path gets the host prefixed; photoUrl must be present in the intent or
		// this call throws.
		if(photoUrl.startsWith("http")){
			imageLoader.AvatardisplayImage(photoUrl, children_avatar);
		}else{
			imageLoader.AvatardisplayImage("http://www.campus-app.example"+photoUrl, children_avatar);
		}
		title_name.setText(publisher);
		
		growUpApater = new GrowUpOfParantAdapter(null, this, dynamicItemAll,"personal",other_userId);
		dynamicList.setAdapter(growUpApater);
	
		// The first request uses the confirmed tag, which is still 0 at this point.
		tagId = IdentyTagId;
		ShowDialog.showDialog(this, "growUpOfTea");
		volleyOtherGrowUp();
		
		
		// Load-more stays off until a successful reply brings the accumulated list to at least 10
		// items.
		dynamicList.setPullLoadEnable(false);
		
		dynamicList.setXListViewListener(new XListView.IXListViewListener() {


			@Override
			public void onRefresh() {
				//下拉刷新
				if(isRefresh){
					// A refresh always restarts at page 1, so growTeacherSuccess replaces the list
					// instead of appending to it.
					pageNum =1;
					volleyOtherGrowUp();
					isRefresh = false;
				}
			}


			@Override
			public void onLoadMore() {

				//上拉加载更多
				if(isLoad){
					// The page is advanced before sending; messageFail or a rejected reply
					// decrements it again.
					pageNum++;
					volleyOtherGrowUp();
					isLoad = false;
				}
				
			}
			
		});
		
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		dynamicList = (XListView) findViewById(R.id.children_grow_up_list);
		View viewHeader = LayoutInflater.from(ChildrenGrowUp.this).inflate(R.layout.children_grow_up_header, null);
		dynamicList.addHeaderView(viewHeader);
		children_avatar = (ImageView) viewHeader.findViewById(R.id.children_grow_up_avatar);
		select_label = (ImageView) findViewById(R.id.title_right_image);
		select_label.setImageResource(R.drawable.nav_tag);
		select_label.setVisibility(View.VISIBLE);
	
		no_growth  = (LinearLayout) findViewById(R.id.children_grow_up_no_growup);
		no_growth.setVisibility(View.GONE);
		
		back.setOnClickListener(this);
		select_label.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.title_right_image:
			// The popup is created once and reused; each time it opens it shows the confirmed
			// group and child positions.
			if(menuWindow == null){
				menuWindow = new SelectLabelPopupWindow(this, tags.getResult(), null, null,this);
			}
			menuWindow.setSelection(tags.getResult(), groupPosition, childPosition);
			menuWindow.showAtLocation((View) findViewById(R.id.children_grow_up_lin), Gravity.RIGHT|Gravity.TOP, 0, 0);
			break;
		}

	}
	// 用于加载头像
	private void initImageLoader() {
		imageLoader = SmallAvatarImageLoader.getInstance_2();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 调整图片的旋转角度
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Configures the shared SmallAvatarImageLoader instance; onCreate runs this before
		// displaying the avatar.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2) // 加载线程的优先级
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5
																		// 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.defaultDisplayImageOptions(options)
				.memoryCacheExtraOptions(480, 800).build();// 开始构建

		SmallAvatarImageLoader.getInstance_2().init(config);
	}
	/**
	 * Sends the current tagId and pageNum; the page size of 10 matches the threshold that enables
	 * load-more. The controller is kept so onBackPressed can cancel the request.
	 */
	private void volleyOtherGrowUp(){
		RequestMap params=new RequestMapChild(this);
		params.put("m","pageByOtherId");
		params.put("tagId", tagId+"");
		params.put("specifyId", other_userId);
		params.put("pageSize", "10");
		params.put("pageNum", pageNum+"");
		mLoadControler = rmInstance.post("http://www.campus-app.example/mobile/api/growth", params, requestListener,false,ConstulInfo.TIMEOUTCOUNT,ConstulInfo.RETRYTIMES, otherGrow);
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result, Map<String, String> headers, String url,
				int actionId) {
			Log.v("http result", result);
			Gson gson = new Gson();
			JsonValidator jsonValidator = new JsonValidator();
			// A reply that fails JSON validation is handled as a network failure.
			boolean isCorrectJson = jsonValidator.validate(result);
			if(isCorrectJson){
			

				if (actionId == otherGrow) {
					if (result != null) {
					JsonReader reader = new JsonReader(new StringReader(result));

					dynamic = gson.fromJson(reader, Dynamic.class);
						growTeacherSuccess();
					} else {
						messageFail();
					}
				}
			}else{
				messageFail();
			}
			// The gates reopen whatever the outcome, including replies whose action id does not
			// match.
			isRefresh = true;
			isLoad = true;

		}

		@Override
		public void onError(String errorMessage, String url, int actionId) {
		
			if (actionId == otherGrow) {
				messageFail();
			}
			isRefresh = true;
			isLoad = true;

		}

	

		@Override
		public void onRequest() {
		}

	};
	/**
	 * Applies a parsed reply. success "true" commits the pending tag and merges the items into the
	 * list. Any other value rolls back the pending state and shows the server message.
	 */
	private void growTeacherSuccess() {
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		if (dynamic!=  null){
			if(dynamic.getSuccess().equals("true")){
				// The pending tag positions and the tag id become the confirmed ones.
				groupPosition = groupPosition_index;
				childPosition = childPosition_index;
				IdentyTagId = tagId;
				// Empties the previous page's list before the reference is replaced;
				// dynamicItemAll holds its own references, so it keeps its items.
				if(dynamicItem != null){
					dynamicItem.clear();
				}
				dynamicItem =  dynamic.getDynamicItem();
				dynamicList.setVisibility(View.VISIBLE);
				// Page 1 replaces the whole list and shows the empty view when no items came back;
				// later pages append.
				if(pageNum == 1){
					dynamicItemAll.clear();
					dynamicItemAll.addAll(dynamicItem);
				
				if(dynamicItemAll.size() == 0){
					no_growth.setVisibility(View.VISIBLE);
				}else{
					no_growth.setVisibility(View.GONE);
				}
			
				}else{
					dynamicItemAll.addAll(dynamicItem);

				no_growth.setVisibility(View.GONE);
				}
				growUpApater.setData(dynamicItemAll);

				if(pageNum != 1){
					// Scrolls to where the new items begin; for example, 20 items in total with 10
					// new gives position 10.
					dynamicList.setSelection(dynamicItemAll.size()-dynamicItem.size());
				}
				
				// Checks the accumulated count, not this page's count: a first page of 7 items
				// leaves load-more off, and 15 items after page 2 keeps it on.
				if(dynamicItemAll.size()>=10){

					dynamicList.setPullLoadEnable(true);
				}else{
					dynamicList.setPullLoadEnable(false);
				}
				// A later page that returns nothing shows a "no more content" toast; pageNum is
				// not decremented in that case.
				if(pageNum != 1 && dynamicItem.size() == 0){

					StaticClass.showToast2(ChildrenGrowUp.this, "已无更多内容");
				}
				
			}else{
				// Rejected reply: restore the confirmed tag, step the page back and reset the
				// pending positions to the confirmed ones.
				tagId = IdentyTagId;
				if(pageNum > 1) pageNum--;
				groupPosition_index = groupPosition;
				childPosition_index = childPosition;
				StaticClass.showToast2(ChildrenGrowUp.this, dynamic.getMsg());
				// When the server reports no growth records under the selected tag, every tag mark
				// is cleared.
				if(dynamic.getMsg().equals("选择的标签下没有成长记录")){
					clearTags();
					}
			}

			
			
		}else{
			messageFail();
		}
	}
	/**
	 * -1 means no tag is selected; the *_index pair holds the pending choice and the other pair
	 * the confirmed one.
	 */
	private int groupPosition = -1,childPosition = -1,groupPosition_index = -1, childPosition_index= -1;

	/**
	 * Resets both the pending and the confirmed positions to none.
	 */
	public void clearPostion() {
		groupPosition = -1;
		childPosition = -1;
		groupPosition_index = -1;
		childPosition_index = -1;
	}
	/**
	 * Drops the tag filter and its marks but sends no request; the next request then uses tag 0.
	 */
	public void clearLabel() {
		tagId = 0;
		clearTags();
	}
	//子标签点击
	public void tagClick(List<TagGroupList> tagGroups,int groupPosition, int childPosition) {
		// This local shadows the field; getGrowthData stores it into the field before the request
		// is sent.
		int tagId = 0;
		String tagName = "";
		groupPosition_index = groupPosition;
		childPosition_index = childPosition;
		TagChildList selectTag = tagGroups.get(groupPosition).getContentArray().get(childPosition);
		// The chosen child is unmarked here and then marked again in the loop below, which unmarks
		// every other child in every group.
		selectTag.setSelection(false);
		for (int m = 0; m < tagGroups.size(); m++) {
			List<TagChildList> tagChildList2 = tagGroups.get(m).getContentArray();
			if(m==groupPosition){
				for (int i = 0; i < tagChildList2.size(); i++) {
					if(i==childPosition){
						tagChildList2.get(i).setSelection(true);
						// The tag id string must parse as an int, or a NumberFormatException is
						// thrown.
						tagId = Integer.parseInt(tagChildList2.get(i).getRowTagId());
						tagName = tagChildList2.get(i).getRowTagName();
					}else{
						boolean isSelect2 = tagChildList2.get(i).isSelection();
						if(isSelect2){
							tagChildList2.get(i).setSelection(false);
						}
					}
				}
			}else{
				for (int i = 0; i < tagChildList2.size(); i++) {
					boolean isSelect2 = tagChildList2.get(i).isSelection();
					if(isSelect2){
						tagChildList2.get(i).setSelection(false);
					}
				}
			}
	
		}	
		// menuWindow is created in onClick, so this assumes the popup has been opened before a tag
		// is clicked.
		if(menuWindow.labelAdapter != null){
			menuWindow.labelAdapter.notifyDataSetChanged();
			}
	    menuWindow.dismiss();
	    getGrowthData(tagId,tagName);
	}
	
	/**
	 * A new tag always starts again from page 1 and shows the loading dialog while the request
	 * runs.
	 */
	public void getGrowthData(int tag_id,String tagName){
		tagId = tag_id;
		  pageNum = 1;
		ShowDialog.showDialog(this, "growUpOfTea");
		volleyOtherGrowUp();
	}

	/**
	 * Unmarks every child of every group in the tag list loaded in onCreate.
	 */
	private void clearTags() {
		List<TagGroupList> tagGroupList = tags.getResult();
		for (int i = 0; i < tagGroupList.size(); i++) {
			List<TagChildList> tagChildList = tagGroupList.get(i).getContentArray();
			for (int j = 0; j < tagChildList.size(); j++) {
				tagChildList.get(j).setSelection(false);
			}
		}
	}
	/**
	 * Rolls back to the last confirmed state: tag, page and pending positions. It also clears the
	 * tag marks, ends the dialog and the list animations, and shows a network-error toast.
	 */
	private void messageFail() {
		tagId = IdentyTagId;
		if(pageNum > 1) pageNum--;
		groupPosition_index = groupPosition;
		childPosition_index = childPosition;
		clearTags();
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		StaticClass.showToast2(ChildrenGrowUp.this, "网络连接异常，请稍后重试");

	}
	
	/**
	 * Stops both animations, since either a refresh or a load-more may be running, and stamps the
	 * refresh time with the current local time.
	 */
	private void onStopLoadXListView() {
		dynamicList.stopRefresh();
		dynamicList.stopLoadMore();
		dynamicList.setRefreshTime(new Date().toLocaleString());

	}
	/**
	 * Only the most recent request controller is kept, so only that request is cancelled when
	 * leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
	}
}
}
