/*
 * Shows a drama activity page as an XListView with stacked header views (activity info,
 * association info, topic, sort tabs) above a paged list of growth posts for one topic. onCreate
 * fires the info and topic-detail requests, and the topic-detail response supplies the topic title
 * that every list load then reuses. All network calls go through one shared requestListener, which
 * branches on the integer code passed with each post. Praise, comment and delete actions record
 * the target row in the position fields before posting so the response handler can update that
 * adapter item. Paging state lives in pageNum and is rolled back when a page request fails or
 * comes back empty.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.bean.ActivitysDataInfo;
import com.belneren.mexueteacher.main.bean.ActivitysInfoResponse;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.model.topic.TopicDetail;
import com.belneren.sdk.view.NormalRemindDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class DramaActivitysActivity extends BaseActivity implements 
		DramaActivitysAdapter.OnDramaActivitysListener,DramaTopicHeader.OnDramaTopicListener,DramaTopicTypeHeader.OnDramaTopicTypeListener,
		DramaAssociationInfoHeader.OnDramaAssociationInfoListener,XListView.IXListViewListener{
	
	/**
	 * Request codes passed as the last argument of each post and returned as stateCode, so
	 * requestListener can tell which call a response belongs to; each value must stay distinct.
	 */
	private static final int GrowDelete = 1;
	private static final int GrowDeleteComment = 2;
	private static final int PRAISE = 3;
	private static final int CommitSend = 4;
	private static final int LOADINFO = 5;
	private static final int LOADTOPICINFO = 6;
	private static final int LOADLIST = 7;
	private static final int SAVEINFO = 8;

	private XListView mListView;
	private DramaActivitysAdapter mAdapter;
	private DramaInfoHeader infoHeader;
	private DramaAssociationInfoHeader associationInfoHeader;
	private DramaTopicHeader topicHeader;
	/**
	 * typeHeader scrolls with the list, while typeView is a separate floating copy from the
	 * layout; both are kept showing the same selected tab.
	 */
	private DramaTopicTypeHeader typeHeader,typeView;

	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	
	/**
	 * When true, list requests add the school filter; toggled from the topic header.
	 */
	private boolean isOnlyAssociation;
	/**
	 * Time sort is the default; exactly one of the two flags is set after a tab is picked.
	 */
	private boolean isTimeSort = true;
	private boolean isHotSort = false;
	
	/**
	 * Cached from the last association save so the SAVEINFO response can redraw the header with
	 * these values plus the server's logo URL.
	 */
	private String logoUrl,logoId,name,slogan,instructor,count,expertIntroduce,expert;
	private String activityId;
	private String topicTitle;

	/**
	 * Set by praise, comment and the delete handlers before each request, and read back when the
	 * response arrives. Praise and comment responses set their own row back through
	 * rowListener while they are handled; delete responses read the field as it stands.
	 */
	private int position, commentPosition;
	/**
	 * 1-based page index sent with each list request; reset to 1 for any reload and advanced by
	 * onLoadMore.
	 */
	private int pageNum = 1;
	private static final int PAGESIZE = 10;
	
	/**
	 * Puts the id under the "activityId" extra that onCreate reads back; this static overload
	 * takes arguments, so the no-arg getIntent() in onCreate is still the Activity's own.
	 */
	public static Intent getIntent(Context context, String activityId){
		Intent intent = new Intent(context, DramaActivitysActivity.class);
		intent.putExtra("activityId", activityId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drama_association);
		// User data is loaded before init(), which reads isPublicRegister, and before the loaders,
		// which send the user and child ids.
		userInformation = TokUseriChSingle.getUserUtils(this);
		if (userInformation != null && userInformation.getClassList() != null
				&& userInformation.getClassList().size() > 0) {
			// The first class in the user's list supplies the childId and classId used in
			// requests.
			userInfoItem = userInformation.getClassList().get(0);
		}
		activityId = getIntent().getStringExtra("activityId");
		init();
		setListener();
		// Both requests start together; the list itself is only requested once the topic detail
		// response provides the title.
		loadInfo(activityId);
		loadTopicDetail(activityId);
	}
	
	private void init(){
		typeView = (DramaTopicTypeHeader)findViewById(R.id.type_view);
		mListView = (XListView) findViewById(R.id.mlistview);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		
		infoHeader = new DramaInfoHeader(this);
		associationInfoHeader = new DramaAssociationInfoHeader(this);
		topicHeader = new DramaTopicHeader(this);
		typeHeader = new DramaTopicTypeHeader(this);
		mListView.addHeaderView(infoHeader);
		// The association header is added only for users who are not public registrations, which
		// changes the header count that onScroll relies on.
		if(!userInformation.isPublicRegister())
			mListView.addHeaderView(associationInfoHeader);
		mListView.addHeaderView(topicHeader);		
		mListView.addHeaderView(typeHeader);
		
		mAdapter = new DramaActivitysAdapter(this);
		mListView.setAdapter(mAdapter);
		
		// Image loads tagged with this activity are paused during a fling and resumed when the
		// list is idle or being dragged by touch.
		mListView.setOnScrollListener(new OnScrollAdapter() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
				Picasso picasso = Picasso.with(DramaActivitysActivity.this);
		        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL){
		        	picasso.resumeTag(DramaActivitysActivity.this);
		        } else {
		        	picasso.pauseTag(DramaActivitysActivity.this);
		        }
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// The floating typeView takes over from typeHeader once the header rows scroll
				// out of view. The number of header rows changes with isPublicRegister, and this
				// threshold follows it.
				if(firstVisibleItem >= mListView.getHeaderViewsCount()){
					typeView.setVisibility(View.VISIBLE);
				} else{
					typeView.setVisibility(View.GONE);
				}
			}
		});
		
	}
	
	public void setListener(){
		findViewById(R.id.back_btn).setOnClickListener(this);;
		findViewById(R.id.add_btn).setOnClickListener(this);;
		mAdapter.setOnDramaActivitysListener(this);
		associationInfoHeader.setOnDramaAssociationInfoListener(this);
		topicHeader.setOnDramaTopicListener(this);
		typeView.setOnDramaTopicTypeListener(this);
		typeHeader.setOnDramaTopicTypeListener(this);
	}  
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.add_btn:
				MobclickAgent.onEvent(this, "growth_click_pub_33");
				// Opens the photo album publisher and stores the current topic title on the
				// application object.
				PublisherLanuchUtils.lanuchPhotoAlbum(this, "sendGrow");
				TsApplication.getInstance().setTempTopic(topicTitle);
				break;
			default:
				break;
		}
	 }
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("grow.pager.fragment");
		// After a post has been published, the list reloads from page 1 with the current topic
		// title.
		if(TsApplication.getInstance() != null &&  TsApplication.getInstance().isSendGrowSuccess()){
			pageNum = 1;
			loadTopicList(topicTitle);
		}
	}

	/**
	 * 获取信息接口
	 */
	protected void loadInfo(String activityId){
		RequestMap params = new RequestMapChild(this);
		// Requests the organization info; the LOADINFO branch fills infoHeader and
		// associationInfoHeader from the reply.
		params.put("m", "getDramaOrganizationInfo");
		if (userInformation != null) {
			params.put("userId", userInformation.getUserId());
		}
		if (userInfoItem != null) {
			params.put("childId", userInfoItem.getChildId());
		}
		params.put("activityId", activityId);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "v3/drama" , params, requestListener,
				false, 30 * 1000, 1, LOADINFO);
	}
	
	/**
	 * 获取topic接口
	 */
	protected void loadTopicDetail(String activityId){
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getTopicDetail");
		params.put("version", "3.9.4");
		// The title is sent empty and the activity id identifies the topic; the reply carries the
		// title that later list requests use.
		params.put("topicTitle", "");
		params.put("activityId", activityId);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "topic", params,
				requestListener, false, 30 * 1000, 1, LOADTOPICINFO);
	} 
	
	/**
	 * topic列表接口
	 */
	protected void loadTopicList(String topicTitle) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getTopicGrowthList");
		if (userInformation != null) {
			params.put("userId", userInformation.getUserId());
		}
		if (userInfoItem != null) {
			params.put("childId", userInfoItem.getChildId());
		}
		params.put("version", "3.9.4");
		params.put("topicTitle", topicTitle);
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(PAGESIZE));
		// Sort flags go out as the strings "true" or "false".
		params.put("timeSort", String.valueOf(isTimeSort));
		params.put("hotSort", String.valueOf(isHotSort));
		params.put("userType", String.valueOf("teacher"));
		// The school filter reads userInformation without a null check, unlike the ids above.
		if(isOnlyAssociation){
			params.put("schoolId", userInformation.getSchoolId());
			params.put("type", "mySchool");
		}
		RequestManager.getInstance().post(ConstulInfo.URL_API + "topic", params,
				requestListener, false, 30 * 1000, 1, LOADLIST);
	}

	/**
	 * 删除动态
	 */
	private void volleyDelectDynamic(String dynamicId) {
		ShowDialog.showSomallDialog(this);
		RequestMap params = new RequestMapChild(this);
		params.put("m", "remove");
		params.put("recordId", dynamicId);
		// rmInstance is used here rather than RequestManager.getInstance(); the reply arrives in
		// requestListener under GrowDelete, which removes the row at position.
		rmInstance.post(ConstulInfo.URL_API + "growth", params,requestListener, 
				false, 30 * 1000, 1, GrowDelete);
	}
	
	/**
	 * 删除评论
	 */
	private void volleyDelectComment(String recordId, String commentId) {
		ShowDialog.showSomallDialog(this);
		RequestMap params = new RequestMapChild(this);
		params.put("m", "removeComment");
		params.put("recordId", recordId);
		params.put("commentId", commentId);
		// On success, the GrowDeleteComment branch removes the comment at commentPosition from the
		// row at position.
		rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, 
				false, 30 * 1000, 1, GrowDeleteComment);
	}
	
    /**
     * 评论
     */
    public void volleyComment(String content, String recordId,
            DramaActivitysBean currentDynamic, String commnetType, String commentId,
            String commenterId, String replyUserId) {
        MobclickAgent.onEvent(this, "growth_list_comment_send");
        RequestMap params = new RequestMapChild(this);
        params.put("m", "comment");
        params.put("recordId", recordId);
        params.put("content", content);
        params.put("commentType", commnetType);
        // Comment type "1" is a reply and carries the target comment, its author and the
        // replied-to user; other types send only the record and content.
        if (commnetType.equals("1")) {
            params.put("commentId", commentId);
            params.put("commenterId", commenterId);
            params.put("replyUserId", replyUserId);
        }
        // The row is bound now from the position that comment() just set, so CommentSuccess
        // updates this row even if position changes before the reply arrives.
        rmInstance.post(ConstulInfo.URL_API + "growth", params, rowListener(position),
        		false, 30 * 1000, 1, CommitSend);
    }
	
    @Override
    public void praise(int position) {
        this.position = position;
        RequestMap params = new RequestMapChild(this);
        params.put("m", "like");
        params.put("recordId", mAdapter.getItem(position).getRecordId());
        // The action is chosen from the current liked state: a liked item sends "unlike",
        // otherwise "like".
        params.put("action", mAdapter.getItem(position).isLiked() ? 
        		"unlike" : "like");
        rmInstance.post(ConstulInfo.URL_API + "growth", params, rowListener(position),
        		false, 30 * 1000, 1, PRAISE);
    }

    /**
     * Wraps requestListener so a reply is handled with position temporarily set to the row
     * captured at request time and then restored. Example: praise row 2, then comment on row 5
     * before the praise reply; on that reply position becomes 2 for praiseSuccess and returns to 5
     * afterwards.
     */
    private RequestManager.RequestListener rowListener(final int row) {
        return new RequestManager.RequestListener() {
            @Override
            public void onRequest() {
                requestListener.onRequest();
            }

            @Override
            public void onSuccess(String content, Map<String, String> resultHeader, String requestUrl, int stateCode) {
                int current = position;
                position = row;
                requestListener.onSuccess(content, resultHeader, requestUrl, stateCode);
                position = current;
            }

            @Override
            public void onError(String error, String requestUrl, int stateCode) {
                requestListener.onError(error, requestUrl, stateCode);
            }
        };
    }

    /**
     * Only list loads roll back paging: a failed load-more that had moved pageNum to 3 drops it
     * back to 2 so the next pull retries the same page. Both XListView spinners are stopped either
     * way.
     */
    private void loadListFail(int stateCode) {
        if (stateCode == LOADLIST) {
            if (pageNum > 1) {
                pageNum -= 1;
            }
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }
    }

    /**
     * Updates the commented row in place instead of reloading the list; a null parse result is
     * treated as a network failure.
     */
    private void CommentSuccess(Comment comment) {
        if (comment != null) {
            ShowDialog.dismissDialog();
            if (comment.isSuccess()) {
                if (TsApplication.applicationContext != null 
                		&& TsApplication.applicationContext.getmCommentDraft() != null) {
                    // Clears the saved draft stored under "comment" once the server accepts the
                    // comment.
                    TsApplication.applicationContext.getmCommentDraft().remove("comment");
                }
                MixpanelUtil.MixpanelComment(this);
                MixpanelUtil.MixpanelCommentIncrement(this);
                // The count is bumped and, if the row has a comment list, the new comment is
                // appended so it shows without a refetch.
                mAdapter.getItem(position).setCommentCount(mAdapter.getItem(position).getCommentCount() + 1);
                if (mAdapter.getItem(position).getComments() != null) {
                    mAdapter.getItem(position).getComments().add(comment);
                }
                mAdapter.notifyDataSetChanged();
                if (comment.isIntegralReward()) {
                	// The reward toast shows the integral with a "+" prefix for 3000 ms.
                	StaticClass.ShowIntegralToast(this, comment.getAction(), "+"+ comment.getIntegral(), 3000);
                }
            } else {
                StaticClass.showToast2(this, comment.getMsg());
            }
        } else {
            messageFail();
        }
    }

    /**
     * actionType comes from the PRAISE branch, read from the row's liked state before this method
     * flips it: 1 if it was liked, -1 if not.
     */
    private void praiseSuccess(ReleaseGetIntegral info, int actionType) {
        if (info != null) {
            if (info.isSuccess()) {
                MixpanelUtil.MixpanelLike(this);
                MixpanelUtil.MixpanelLikeIncrement(this, actionType);
                // A row that was not liked becomes liked: the current user is added to its praise
                // list with the teacher suffix on the name, and the count goes up by one.
                if (!(mAdapter.getItem(position).isLiked())) {
                    PraisePeople praisePeople = new PraisePeople();
                    praisePeople.setUserId(userInformation.getUserId());
                    praisePeople.setName(userInformation.getRealName()
                    		+ getResources().getString(R.string.grow_is_tea));
                    praisePeople.setPhotoUrl(userInformation.getPhotoUrl());
                    praisePeople.setUserType(DramaActivitysAdapter.PARENT_USERTYPE);
                    mAdapter.getItem(position).setLiked(true);
                    mAdapter.getItem(position).setLikeCount(mAdapter.getItem(position).getLikeCount() + 1);
                    if (mAdapter.getItem(position).getPraisePeoples() != null) {
                        mAdapter.getItem(position).getPraisePeoples().add(praisePeople);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (info.isIntegralReward()) {
                    	StaticClass.ShowIntegralToast(this, info.getAction(), "+"+ info.getIntegral(), 3000);
                    }
                } else {
                    // A liked row becomes unliked: the count goes down by one and praise entries
                    // whose user id matches the current user are removed.
                    mAdapter.getItem(position).setLiked(false);
                    mAdapter.getItem(position).setLikeCount(mAdapter.getItem(position).getLikeCount() - 1);
                    List<PraisePeople> praisePeoples = mAdapter.getItem(position).getPraisePeoples();
                    if (praisePeoples != null) {
                        for (int i = 0; i < praisePeoples.size(); i++) {
                            if (praisePeoples.get(i) != null
                                    && praisePeoples.get(i).getUserId() != null) {
                                if (praisePeoples.get(i).getUserId().equals(userInformation.getUserId())) {//删除点赞人列表中的自己
                                    mAdapter.getItem(position).getPraisePeoples().remove(i);
                                }
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed praise shows the server message only when there is one; otherwise
                // nothing is shown.
                if(!TextUtils.isEmpty(info.getMsg())){
        			StaticClass.showToast2(this, info.getMsg());
        		} 
            }
        } else {
            messageFail();
        }
    }

    /**
     * Shared failure path: closes any progress dialog and shows a fixed network error toast.
     */
    private void messageFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this,"网络连接异常，请稍后重试");
    }
    
	@Override
	public void deleteDynamic(final int position) {
		// position is stored before the dialog is shown because the GrowDelete reply reads it to
		// pick the row to remove.
		this.position = position;
		NormalRemindDialog dialog = new NormalRemindDialog(this, "", getResources().getString(R.string.growth_delect_item), "是", "否",
                new NormalRemindDialog.OnNormalRemindListener() {
                    @Override
                    public void onRemind(View v) {
                        switch (v.getId()) {
                            case R.id.sure_btn:
                                // Only the confirm button sends the delete; any other button just
                                // closes the dialog.
                                volleyDelectDynamic(mAdapter.getItem(position).getRecordId());
                                break;
                        }
                    }
                });
        dialog.show();
	}

	@Override
	public void deleteComment(final int position, final int commentPosition) {
		this.position = position;
        this.commentPosition = commentPosition;
        NormalRemindDialog dialog = new NormalRemindDialog(DramaActivitysActivity.this, "", getResources().getString(R.string.growth_delect_comment), "是", "否",
                new NormalRemindDialog.OnNormalRemindListener() {
                    @Override
                    public void onRemind(View v) {
                        switch (v.getId()) {
                            case R.id.sure_btn:
                                DramaActivitysBean currentDynamic = mAdapter.getItem(position);
                                try {
                                    // commentPosition is bounds-checked against the row's comment
                                    // list, and null entries are skipped, so no request is sent
                                    // for a stale index.
                                    if (currentDynamic.getComments() != null
                                            && commentPosition < currentDynamic.getComments().size()) {
                                        if (currentDynamic.getComments().get(commentPosition) != null) {
                                            String commentId = mAdapter.getItem(position).getComments().get(commentPosition).getCommentId();
                                            volleyDelectComment(currentDynamic.getRecordId(), commentId);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
        dialog.show();
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String content, Map<String, String> resultHeader, String requestUrl, int stateCode) {
			// The progress dialog is closed for every reply before parsing, whatever the request
			// code.
			ShowDialog.dismissDialog();
            Log.v("http result", content);
            JsonValidator jValidator = new JsonValidator();
            // Content that does not validate as JSON goes to the failure path, the same as a
            // transport error.
            if (jValidator.validate(content)) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(content));
				switch (stateCode) {
					case LOADINFO:
						try {
							ActivitysInfoResponse response = gson.fromJson(reader,
									ActivitysInfoResponse.class);
							if(response != null){
								// The info header uses the first scroll image id, or an empty
								// string when the list is empty.
								infoHeader.setData(response.getScrollImgs().size()>0?response.getScrollImgs().get(0).getImgId():"", response.getTitle(),response.getDirection());
								
								ActivitysDataInfo data = response.getData();
								if(data != null){
									associationInfoHeader.setData(data.getLogoId(), data.getName(), 
											data.getMemberNum(), data.getSlogan(), data.getCounsellor(),
											data.getExpert(), data.getExpertIntroduce());
								}
								// setState gets (0, VISIBLE) for a head master, (0, GONE) when
								// association data exists, and (GONE, GONE) when there is none; 0
								// equals View.VISIBLE.
								if(response.isHeadMaster()){
									associationInfoHeader.setState(0,View.VISIBLE);
								} else if(data != null){
									associationInfoHeader.setState(0,View.GONE);
								} else{
									associationInfoHeader.setState(View.GONE,View.GONE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case LOADTOPICINFO:
						try {
							TopicDetail detail = gson.fromJson(reader,TopicDetail.class);
							if (detail != null && detail.isSuccess() == true) {
								if (detail.getResult() != null
										&& detail.getResult().getTopic() != null) {
									topicHeader.setPersons(detail);
									// The title is stored here because refresh, load-more, sort
									// and filter reloads all reuse it.
									topicTitle = detail.getResult().getTopic().getTitle();
									loadTopicList(detail.getResult().getTopic().getTitle());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case LOADLIST:
						try {
							DramaActivitysResponse dramaActivitysResponse = gson.fromJson(reader,
									DramaActivitysResponse.class);
							if (dramaActivitysResponse != null) {
								List<DramaActivitysBean> DramaActivitys = dramaActivitysResponse.getResult();
								if (DramaActivitys != null && DramaActivitys.size() != 0) {
									// Page 1 replaces the adapter data and later pages append to
									// it.
									if(pageNum == 1){
										mAdapter.getData().clear();
									}
									mAdapter.getData().addAll(DramaActivitys);
									mAdapter.notifyDataSetChanged();
									// A full page of 10 leaves load-more on; a shorter page such
									// as 7 turns it off.
									if(DramaActivitys.size() >= PAGESIZE){
										mListView.setPullLoadEnable(true);
									} else{
										mListView.setPullLoadEnable(false);
									}
								} else {
									// An empty later page undoes the increment from onLoadMore; an
									// empty first page clears the list.
									if (pageNum > 1) {
										pageNum -= 1;
									} else {
										mAdapter.getData().clear();
										mAdapter.notifyDataSetChanged();
									}
								}
								mListView.stopLoadMore();
								mListView.stopRefresh();	
							}	
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case SAVEINFO:
						try {
							SavaAssociationInfoResponse savaResponse = gson.fromJson(reader,
									SavaAssociationInfoResponse.class);
							if(savaResponse != null){
								if(savaResponse.isSuccess()){
									// The header is redrawn with the server's logo URL and the
									// values cached in onDramaAssociationInfo, with count in the
									// member number slot.
									associationInfoHeader.setData(savaResponse.getLogoUrl(), name, count, slogan, instructor, expert, expertIntroduce);
								} else{
									StaticClass.showToast2(DramaActivitysActivity.this, savaResponse.getMsg());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case GrowDelete:
						try {
							GeneralMsg deleteMsg = gson.fromJson(reader,
									GeneralMsg.class);
							// Success is compared as the string "true"; the row removed is
							// whatever position holds when the reply arrives.
							if("true".equals(deleteMsg.getSuccess())){
								mAdapter.getData().remove(position);
								mAdapter.notifyDataSetChanged();
							} else{
								messageFail();
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case GrowDeleteComment:
						try {
							GeneralMsg deleteMsg = gson.fromJson(reader,GeneralMsg.class);
							if ("true".equals(deleteMsg.getSuccess())) {
								mAdapter.getItem(position).getComments().remove(commentPosition);
								// The comment count is boxed with Integer.valueOf and then
								// decremented by one to match the removed comment.
								mAdapter.getItem(position).setCommentCount(Integer.valueOf(mAdapter.getItem(position).getCommentCount()) - 1);
								mAdapter.notifyDataSetChanged();
							} else {
								messageFail();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case CommitSend:
						try {
							Comment comment = gson.fromJson(reader, Comment.class);
							CommentSuccess(comment);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case PRAISE:
						try {
							ReleaseGetIntegral info = gson.fromJson(reader,
									ReleaseGetIntegral.class);
							// The liked state is read before praiseSuccess changes it and is
							// passed on as 1 or -1.
							praiseSuccess(info, mAdapter.getItem(position).isLiked() ? 1 : -1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
				}
            } else {
                loadListFail(stateCode);
                messageFail();
            }
		}

		@Override
		public void onError(String error, String requestUrl, int stateCode) {
			// Transport errors follow the same path as invalid JSON: roll back list paging if
			// needed, then show the failure toast.
			loadListFail(stateCode);
			messageFail();
		}

	};

	@Override
	public void onDramaTopic(boolean isOnlyAssociation) {
		// Changing the filter restarts paging at page 1 so the old pages are replaced.
		this.isOnlyAssociation = isOnlyAssociation;
		pageNum = 1;
		loadTopicList(topicTitle);
	}

	@Override
	public void onDramaTopicType(String tagId, String tagName) {
		pageNum = 1;
		// Tab names are compared against the two sort string resources; any other name leaves the
		// sort flags unchanged but still reloads.
		if(getResources().getString(R.string.time_sort).equals(tagName)){
			isTimeSort = true;
			isHotSort = false;
		} else if(getResources().getString(R.string.hot_sort).equals(tagName)){
			isTimeSort = false;
			isHotSort = true;
		}
		// Both tab views get the selection so the floating and in-list copies match.
		typeView.updateData(tagId, tagName);
		typeHeader.updateData(tagId, tagName);
		pageNum = 1;
		loadTopicList(topicTitle);
	}

	@Override
	public void onDramaAssociationInfo(String logoUrl, String logoId,
			String name, String slogan, String instructor, String expert, String count,
			String expertIntroduce) {
		// The field values are cached before the request because the SAVEINFO reply uses them to
		// redraw the header.
		ShowDialog.showDialog(this, "registered");
		this.logoUrl = logoUrl;
		this.logoId = logoId;
		this.name = name;
		this.slogan = slogan;
		this.instructor = instructor;
		this.expert = expert;
		this.count = count;
		this.expertIntroduce = expertIntroduce;
		RequestMap params = new RequestMapChild(this);
		params.put("m", "saveInfo");
		if (userInformation != null) {
			params.put("userId", userInformation.getUserId());
		}
		if (userInfoItem != null) {
			params.put("classId", userInfoItem.getClassId());
		}
		params.put("activityId", activityId);
		// With no logoId but a logoUrl of at least 24 characters, the logo id sent is the URL
		// minus its last 24 characters; for example, a 30-character URL gives its first 6
		// characters. Otherwise logoId is sent as given.
		params.put("logoId", TextUtils.isEmpty(logoId)&&!TextUtils.isEmpty(logoUrl)&&logoUrl.length()>=24?logoUrl.substring(0,logoUrl.length()-24):logoId);
		params.put("name", name);
		params.put("slogan", slogan);
		params.put("counsellor", instructor);
		params.put("memberNum", count);
		params.put("expert", expert);
		params.put("expertIntroduce", expertIntroduce);
		rmInstance.post(ConstulInfo.URL_API + "v3/drama" , params, requestListener,
				false, 30 * 1000, 1, SAVEINFO);
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		loadTopicList(topicTitle);
	}

	@Override
	public void onLoadMore() {
		// pageNum is advanced before the request; loadListFail or an empty reply moves it back.
		pageNum += 1;
		loadTopicList(topicTitle);
	}

	@Override
	public void comment(int position, String content, String recordId,
			DramaActivitysBean currentDynamic, String commnetType,
			String commentId, String commenterId, String replyUserId) { 
		// position is set before the request is built, since volleyComment binds the row from it.
		this.position = position;
		volleyComment(content, recordId, currentDynamic, commnetType, commentId, commenterId, replyUserId); 
	}
	
}
