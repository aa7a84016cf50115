/*
 * Shows one user's growth-record feed under a profile header, and lets the viewer like, comment
 * on, reply to, delete, copy and report records and comments, or open a chat with that user.
 * Record pages come from the "growth" endpoint and profile data from "user/mili/get". Every
 * response goes to the shared requestListener, which branches on the command code it was posted
 * with. Adapter callbacks store currentPosition and commentPosition before they post a request,
 * and the success handlers later read those fields to edit the matching row and broadcast the
 * change. BroadcastReceiverGrowth applies changes broadcast by other screens and skips those
 * tagged "growthGrowth", which this screen sends.
 */
package com.belneren.mexueteacher.growup.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.GrowthMessage;
import com.belneren.mexueteacher.activity.growup.ReportReason;
import com.belneren.mexueteacher.activity.growup.ShowGrowthDetails;
import com.belneren.mexueteacher.adapter.HomePrimaryAdapter;
import com.belneren.mexueteacher.growup.model.CameraPhotoModel;
import com.belneren.mexueteacher.growup.model.MiliModel;
import com.belneren.mexueteacher.growup.view.UserDetailHeaderView;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.Dynamic;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.LabelData;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.GrowthCommentEditDialog;
import com.belneren.sdk.model.BaseResponse;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.sdk.model.StudentInfo;
import com.belneren.sdk.utils.BroadcastReceiverUtils;
import com.belneren.sdk.utils.CopyUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.NormalManagerPopu;
import com.belneren.sdk.view.NormalRemindDialog;
import com.belneren.xhuanxin.activity.ChatActivity;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class UserDetailActivity extends BaseActivity implements XListView.IXListViewListener,
        View.OnClickListener, HomePrimaryAdapter.OnHomeItemClickListener {

	/**
	 * Command codes handed to RequestManager with each post and handed back as cmdcode, so
	 * onSuccess can tell the responses apart; REPORT_REASON is the activity request code for the
	 * report-reason screen.
	 */
	private static final int COMMENT = 102;
	private static final int DELETECOMMENT = 105;
	private static final int DELETEGROWTH = 104;
	private static final int GROWTH = 101;
	private static final int GROWTHCAMERA = 106;
	private static final int GROWTHINFO = 100;
	private static final int GROWTHMILI = 107;
	private static final int PRAISE = 103;
	private static final int REPORTGROWTH = 109;
	private static final int REPORT_REASON = 108;
	/**
	 * alias, easeNo and photoId are overwritten by every GROWTH response, and startChat needs all
	 * three to be non-empty.
	 */
	private String alias;
	private BroadcastReceiverGrowth broadcastReceiver;
	/**
	 * Text confirmed in the comment dialog, kept so growthCommentSuccess can build the local
	 * comment, because the COMMENT response is only checked for success.
	 */
	private String commentContent;
	/**
	 * Index into the selected record's comment list; it must still point at the same comment when
	 * the delete or reply response arrives.
	 */
	private int commentPosition;
	private int commentType;
	/**
	 * Adapter index of the record the last action was on; the success handlers and
	 * onActivityResult all act on this row, so each action sets it before sending its request.
	 */
	private int currentPosition;
	private String easeNo;
	private ImageView ivMessage;
	private ImageView ivSend;
	private HomePrimaryAdapter mAdapter;
	private UserDetailHeaderView mGrowupView; // 成长记录头部
	private XListView mListView;
	/**
	 * Header photo taken from the "photoUrl" extra, separate from photoId, which comes from the
	 * server and is sent to the chat screen.
	 */
	private String mPhotoId;
	private StudentInfo mStudentInfo;
	private String mUserId;
    private String mUsername;
	private String photoId;
	private RelativeLayout rlUp;
	protected TagList tags;
	private Button titleBack;
	private UserInformation user;
	/**
	 * Page last requested; pageSize is the threshold for a full page and must match the "10"
	 * hard-coded in getGrowth.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * Shared by every request on this screen; onError and the catch in onSuccess stop both list
	 * spinners.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String json,
				Map<String, String> headers, String url, int cmdcode) {// 操作成功
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(json);

			// Handles a response only when it is valid JSON and ReqUiifQu.isGradeUping returns
			// false; otherwise nothing changes and the spinners stay as they are.
			if (isJson && !ReqUiifQu.isGradeUping(json, UserDetailActivity.this)) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(json));
				try {
					// Each response is parsed once from this reader, so every branch reads it at
					// most once.
					if (cmdcode == GROWTH) {
						mListView.stopLoadMore();
						mListView.stopRefresh();
						Dynamic dynamic = gson.fromJson(reader, Dynamic.class);
						easeNo = dynamic.getEaseNo();
						photoId = dynamic.getPhotoId();
						alias = dynamic.getAlias();
						if (dynamic != null && dynamic.getDynamicItem() != null) {
							if (dynamic.getDynamicItem().size() > 0) {
								// A first page replaces the list and later pages append, so a
								// refresh, which resets pageNum to 1, drops the old rows.
								if (pageNum == 1) {
									mAdapter.getList().clear();
								}
								mAdapter.getList().addAll(dynamic.getDynamicItem());
								mAdapter.notifyDataSetChanged();
								// A full page may have more behind it: 10 items turns pull-up
								// loading on, while 7 means the last page and turns it off.
								if (dynamic.getDynamicItem().size() >= pageSize) {
									mListView.setPullLoadEnable(true);
								} else {
									mListView.setPullLoadEnable(false);
								}
							} else {
								mListView.setPullLoadEnable(false);
							}
							mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
						} else {
							// Without an item list, the page number is rolled back so the next
							// pull requests the same page again: a failed page 3 leaves pageNum at
							// 2, and the next onLoadMore asks for 3 again.
							if (pageNum > 1) {
								pageNum--;
							}
						}
					} else if (cmdcode == GROWTHMILI) {
						new JsonValidator();
						if (isJson) {
							try {
								// Errors while parsing the profile are printed and swallowed
								// inside this branch, so they never reach the outer catch.
								MiliModel miliModel = gson.fromJson(reader, MiliModel.class);
								if (null != miliModel) {
									mGrowupView.setUserInfo(miliModel);
								}
							} catch (JsonIOException e) {
								e.printStackTrace();
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if (cmdcode == GROWTHCAMERA) {
						if (isJson) {
							CameraPhotoModel cameraPhotoModel = gson.fromJson(reader, CameraPhotoModel.class);
							// On success, the photos of the class album go to the header, which
							// uses them in setImageVisibility.
							if (cameraPhotoModel.isSuccess()) {
								CameraPhotoModel.DataBean data = cameraPhotoModel.getData();
								List<CameraPhotoModel.DataBean.ClassAlbumBean.PhotosBean> photos = data.getClassAlbum()
										.getPhotos();
								mGrowupView.setImageVisibility(photos);
							}
						}
					} else if (cmdcode == COMMENT) { // 评论
						// Comment, like and delete responses are only checked for success; the
						// local change is then rebuilt from the stored position fields.
						BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
						if (baseResponse != null && baseResponse.isSuccess()) {
							growthCommentSuccess();
						}
					} else if (cmdcode == PRAISE) { // 赞
						BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
						if (baseResponse != null && baseResponse.isSuccess()) {
							growthPraiseSuccess();
						}
					} else if (cmdcode == DELETEGROWTH) { // 删除成长记录
						BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
						if (baseResponse != null && baseResponse.isSuccess()) {
							growthDeleteSuccess();
						}
					} else if (cmdcode == DELETECOMMENT) { // 删除评论
						BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
						if (baseResponse != null && baseResponse.isSuccess()) {
							deleteCommentSuccess();
						}
					} else if (cmdcode == REPORTGROWTH) { // 举报成长记录
						BaseResponse baseResponse = gson.fromJson(reader, BaseResponse.class);
						// Removes the row at currentPosition, the record chosen before the report
						// screen opened.
						mAdapter.getList().remove(currentPosition);
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					mListView.stopLoadMore();
					mListView.stopRefresh();
				}

			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String error, String url, int cmdcode) {
			// A network error leaves pageNum as it was and only ends the loading indicators.
			mListView.stopLoadMore();
			mListView.stopRefresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		// Registered before the first request so broadcasts from other screens apply even while
		// loading; it is unregistered in onDestroy.
		broadcastReceiver = new BroadcastReceiverGrowth();
		registerReceiver(broadcastReceiver, BroadcastReceiverUtils.registerGrowthFilter());

		user = TokUseriChSingle.getUserUtils(this);
		tags = LabelData.getTagList(this);
		// The viewed user's id drives both requests, and the photo and name extras fill the
		// header.
		mUserId = getIntent().getStringExtra("UserId");
		mPhotoId = getIntent().getStringExtra("photoUrl");
        mUsername = getIntent().getStringExtra("Username");

        user = new UserInformation(this);
		ivMessage = (ImageView) findViewById(R.id.iv_growup_message);

		mListView = (XListView) findViewById(R.id.growup_listview);
		ivSend = (ImageView) findViewById(R.id.send_growth);
		rlUp = (RelativeLayout) findViewById(R.id.rl_up);
		titleBack = (Button) findViewById(R.id.title_return);

		mGrowupView = new UserDetailHeaderView(this);

		// The header view is added before setAdapter is called.
		mListView.addHeaderView(mGrowupView);
		mAdapter = new HomePrimaryAdapter(this);
		mAdapter.setShowJurisdiction(true);
		mListView.setAdapter(mAdapter);
		mAdapter.setOnHomeItemClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
		// With auto-load off, the next page is fetched only when the user pulls up and onLoadMore
		// fires.
		mListView.setAutoLoadEnable(false);
		ivMessage.setOnClickListener(this);
		ivSend.setOnClickListener(this);
		rlUp.setOnClickListener(this);

		titleBack.setOnClickListener(this);
		// The message icon starts hidden, so its click branch in onClick runs only if it is shown
		// again.
		ivMessage.setVisibility(View.GONE);
		// Start-up fetches the first record page and the profile header together; their responses
		// may arrive in either order.
		getGrowth(pageNum);
		volleyMili();
		mGrowupView.setNameText(mPhotoId, mUsername);

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

    /**
     * Posts the viewed user's id under GROWTHMILI; the response fills the header through
     * setUserInfo. It runs on start-up and on each refresh.
     */
    private void volleyMili() {

        RequestMap params = new RequestMapChild(this);
        params.put("userId", mUserId);
        RequestManager.getInstance().post(UrlUtil.URL + "user/mili/get", params, requestListener,
                false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GROWTHMILI);

    }

	// 成长记录列表
	private void getGrowth(int pageUp) {
		// "m" picks the server method: pageByOtherId lists the records of specifyId, and tagId "0"
		// is sent with every page.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "pageByOtherId");
		params.put("specifyId", mUserId);
		params.put("pageNum", pageUp + "");
		params.put("pageSize", "10");
		params.put("tagId", "0");
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GROWTH);
	}

	/**
	 * 评论
	 * 
	 * @param recordId
	 * @param commentType
	 *            0:评论 1:回复
	 * @param content
	 * @param commenterId
	 * @param replyUserId
	 */
	private void growthComment(String recordId, int commentType, String content, String commenterId,
			String replyUserId) {
		// A top-level comment (type 0) sends only record, content and type; a reply also sends
		// commentId, commenterId and replyUserId, and here the commenterId argument fills both
		// commentId and commenterId.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "comment");
		params.put("recordId", recordId);
		params.put("content", content);
		params.put("commentType", String.valueOf(commentType));
		if (1 == commentType) {
			params.put("commentId", commenterId);
			params.put("commenterId", commenterId);
			params.put("replyUserId", replyUserId);
		}
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, COMMENT);
	}

	/**
	 * 点赞
	 * 
	 * @param recordId
	 * @param action
	 *            like:赞 unlike:取消赞
	 */
	private void growthPraise(String recordId, String action) {
		// The caller picks action from the record's current liked state, so the same call both
		// likes and unlikes.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "like");
		params.put("recordId", recordId);
		params.put("action", action);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, PRAISE);
	}

	/**
	 * 删除成长记录
	 * 
	 * @param recordId
	 */
	private void deleteGrowth(String recordId) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "remove");
		params.put("recordId", recordId);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, DELETEGROWTH);
	}

	/**
	 * 删除评论
	 * 
	 * @param recordId
	 * @param commentId
	 */
	private void deleteComment(String recordId, String commentId) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "removeComment");
		params.put("recordId", recordId);
		params.put("commentId", commentId);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, DELETECOMMENT);
	}

	/**
	 * 举报成长记录
	 * 
	 * @param recordId
	 * @param type
	 * @param reason
	 */
	public void growthReport(String recordId, String type, String reason) {
		currentPosition = currentPosition;
		// The record is taken from currentPosition, not from the arguments, and the report menu is
		// opened for it.
		String growthId = mAdapter.getItem(currentPosition).getRecordId();
		showReportPopu(this, growthId, "growth");
	}

	/**
	 * 点赞成功回调函数
	 */
	public void growthPraiseSuccess() {
		// Mirrors the server change locally: a liked record with 5 likes becomes unliked with 4,
		// and an unliked one with 5 becomes liked with 6.
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		if (itemBean.isLiked()) {
			itemBean.setLiked(false);
			itemBean.setLikeCount(itemBean.getLikeCount() - 1);
		} else {
			itemBean.setLiked(true);
			itemBean.setLikeCount(itemBean.getLikeCount() + 1);
		}
		mAdapter.notifyDataSetChanged();
		// Tagged "growthGrowth" so this screen's own receiver skips it while other screens make
		// the same toggle.
		Intent intent = new Intent("praise_growth");
		intent.putExtra("growthId", itemBean.getRecordId());// 成长记录Id
		intent.putExtra("growthSource", "growthGrowth");// 区分广播来源(growthHome-来自首页成长,growthGrowth-来自我的成长记录)
		sendBroadcast(intent);
	}
	/**
	 * 评论成功回调函数
	 */
	public void growthCommentSuccess() {
		// Builds the new comment locally from commentContent and the signed-in user instead of
		// from the response.
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		Comment commentBean = new Comment();
		commentBean.setContent(commentContent);
		commentBean.setName(user.getName());
		commentBean.setCommenterId(user.getUserId());
		if (1 == commentType) {
			// For a reply, the reply-to name is copied from the comment at commentPosition, which
			// must still be the one being replied to.
			commentBean.setReplayName(itemBean.getComments().get(commentPosition).getName());
		}
		// Inserted at index 0, so the new comment shows first, and the count goes up by one to
		// match.
		itemBean.getComments().add(0, commentBean);
		itemBean.setCommentCount(itemBean.getCommentCount() + 1);
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent("comment_growth");
		intent.putExtra("growthId", itemBean.getRecordId());// 成长记录Id
		intent.putExtra("commentBean", commentBean);// 评论Bean
		intent.putExtra("growthSource", "growthGrowth");// 区分广播来源(growthHome-来自首页成长,growthGrowth-来自我的成长记录)
		sendBroadcast(intent);
	}
	/**
	 * 举报成功回调函数
	 */
	public void growthReportSuccess() {
	}
	private void showDeleteDialog(final Context context,
			final String recordId, final String commentId) {
		// An empty commentId means the whole record is deleted; any other value deletes that one
		// comment from recordId.
		NormalRemindDialog dialog = new NormalRemindDialog(this, "", "确定要删除吗",
				"确定", "取消", new NormalRemindDialog.OnNormalRemindListener() {

					@Override
					public void onRemind(View v) {
						switch (v.getId()) {
						case R.id.sure_btn:
							if (TextUtils.isEmpty(commentId)) {// commentId为空则为删除成长记录，否则为删除评论
								deleteGrowth(recordId);
							} else {
								deleteComment(recordId, commentId);
							}
							break;

						default:
							break;
						}
					}
				});
		dialog.show();
	}
	/**
	 * 删除评论成功回调函数
	 */
	public void deleteCommentSuccess() {
		// The comment id is read for the broadcast before the comment is removed at index
		// commentPosition; swapping these steps would send the next comment's id or go out of
		// range.
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		Intent intent = new Intent("delete_comment");
		intent.putExtra("growthId", itemBean.getRecordId());// 成长记录Id
		intent.putExtra("commentId", itemBean.getComments().get(commentPosition).getCommentId());// 评论Id
		intent.putExtra("growthSource", "growthGrowth");// 区分广播来源(growthHome-来自首页成长,growthGrowth-来自我的成长记录)
		sendBroadcast(intent);
		itemBean.getComments().remove(commentPosition);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除成长记录成功回调函数
	 */
	public void growthDeleteSuccess() {
		// The record id is read before the row is removed for the same reason. This broadcast is
		// tagged "growthHome", so this screen's receiver does not filter it out, but it finds no
		// row because the record has already been removed.
		Intent intent = new Intent("delete_growth");
		intent.putExtra("growthId", mAdapter.getItem(currentPosition).getRecordId());// 成长记录Id
		intent.putExtra("growthSource", "growthHome");// 区分广播来源(growthHome-来自首页成长,growthGrowth-来自我的成长记录)
		sendBroadcast(intent);
		mAdapter.getList().remove(currentPosition);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 弹出举报窗口
	 * 
	 * @param context
	 */
	private void showReportPopu(Context context, final String recordId, String source) {
		// Builds a one-item menu; choosing it opens ReportReason for a result, and
		// onActivityResult then reports the record at currentPosition.
		List<PopuItemBean> popuItemBeans = new ArrayList<PopuItemBean>();
		popuItemBeans.add(new PopuItemBean(String.valueOf(0), getResources().getString(
				R.string.report_to_headmaster)));
		NormalManagerPopu normalManagerPopu = new NormalManagerPopu(context, "", popuItemBeans,
				new NormalManagerPopu.IListener() {

					@Override
					public void onItemClicked(PopuItemBean item, int position) {
						Intent intent = new Intent();
						intent.setClass(UserDetailActivity.this, ReportReason.class);
						intent.putExtra("title", getResources().getString(R.string.report));
						intent.putExtra("content",
								getResources().getString(R.string.please_choose_to_report_the_reason));
						startActivityForResult(intent, REPORT_REASON);
					}
				});
		normalManagerPopu.show();
	}

	/**
	 * 删除评论
	 * 
	 * @param currentPosition
	 *            item位置
	 * @param commentPosition
	 *            评论位置
	 */
	@Override
	public void deleteComment(int currentPosition, int commentPosition) {
		// Saves both positions for deleteCommentSuccess, then asks for confirmation with the
		// chosen comment's id.
		this.currentPosition = currentPosition;
		this.commentPosition = commentPosition;
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		Comment commentPraiseBean = itemBean.getComments().get(commentPosition);
		showDeleteDialog(this, itemBean.getRecordId(), commentPraiseBean.getCommentId());
	}

	/**
	 * 举报
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK with data; the chosen reasonName is sent for the record still at
		// currentPosition.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REPORT_REASON:// 举报理由
				if (data != null) {
					String reasonName = data.getStringExtra("reasonName");
					report(mAdapter.getItem(currentPosition).getRecordId(), reasonName);
				}
				break;
			}
		}
	}
	/**
	 * 举报
	 * 
	 * @param recordId
	 * @param reason
	 */
	protected void report(String recordId, String reason) {
		// Posts under REPORTGROWTH, whose handler removes the reported row.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "studentreport");
		params.put("recordId", recordId);
		params.put("reason", reason);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, REPORTGROWTH);
	}

	// 成长记录点击
	@Override
	public void onItemClick(int position) {
		// Records whose userType is "10" do nothing on click, and so do records with an empty
		// userType. Other records open the details screen.
		currentPosition = position;
		DynamicItem itemBean = mAdapter.getItem(position);
		String nouPassType = itemBean.getUserType();
		if (!TextUtils.isEmpty(nouPassType)) {
			switch (nouPassType) {
			case "10":
				return;
			default:
				break;
			}
			Intent intent = new Intent(this, ShowGrowthDetails.class);
			intent.putExtra("recordId", mAdapter.getItem(position).getRecordId());
			// The first class in the signed-in user's class list is passed, so that list must not
			// be empty here.
			intent.putExtra("classId", ((UserInfoItem) user.getClassList().get(0)).getClassId());
			intent.putExtra("position", position);
			intent.putExtra("type", "class");
			startActivity(intent);
		}
	}

	@Override
	public void onClickUser(int positon) {

	}

	/**
	 * 赞
	 * 
	 * @param position
	 *            当前位置
	 */
	@Override
	public void growthPraise(int position) {
		// Stores the row first so growthPraiseSuccess toggles the same record the request was sent
		// for.
		currentPosition = position;
		DynamicItem itemBean = mAdapter.getItem(position);
		String action = itemBean.isLiked() ? "unlike" : "like";
		growthPraise(itemBean.getRecordId(), action);
	}

	/**
	 * 评论
	 * 
	 * @param commentType
	 *            0:评论 1:回复
	 * @param position
	 *            当前位置
	 * @param commentPosition
	 *            评论的评论位置
	 */
	@Override
	public void growthComment(int commentType, int position, int commentPosition) {
		// All three fields are stored before the dialog opens, because growthCommentSuccess reads
		// them once the server answers.
		this.commentType = commentType;
		currentPosition= position;
		this.commentPosition= commentPosition;
		DynamicItem itemBean = mAdapter.getItem(position);
		if (0 == commentType) {
			showCommentDialog(itemBean.getRecordId(), "", commentType, "", "", "");
		} else {// 回复
			// A reply passes the target comment's id, a hint built from its reply name, the
			// signed-in user as commenter, and the target's commenter as replyUserId.
			showCommentDialog(itemBean.getRecordId(), itemBean.getComments().get(commentPosition)
					.getCommentId(), commentType,
					"回复" + itemBean.getComments().get(commentPosition).getReplayName(),
					user.getUserId(), itemBean.getComments().get(commentPosition).getCommenterId());
		}
	}

	/**
	 * 删除
	 * 
	 * @param position
	 *            当前位置
	 */
	@Override
	public void growthDelete(int position) {
		// An empty comment id makes the delete dialog remove the whole record.
		this.currentPosition = position;
		showDeleteDialog(this, mAdapter.getItem(position).getRecordId(), "");
	}

	@Override
	public void growthReport(int position) {
		// Position saved first so onActivityResult and the REPORTGROWTH handler act on this row.
		this.currentPosition = position;
		showReportPopu(this, mAdapter.getItem(currentPosition).getRecordId(), "growth");
	}

	@Override
	public void commentManagerPopu(int commentType, int currentPosition, int commentPosition) {
		// Type 1 starts a reply at once; any other type opens the copy menu with delete or report,
		// whose handler reads these stored positions.
		this.currentPosition = currentPosition;
		this.commentPosition = commentPosition;
		DynamicItem itemBean = mAdapter.getItem(currentPosition);
		Comment commentPraiseBean = itemBean.getComments().get(commentPosition);
		switch (commentType) {
		case 1:
			growthComment(commentType, currentPosition, commentPosition);
			break;
		default:
			showCommentManagerPopu(this, itemBean.getRecordId(),
					commentPraiseBean.getCommentId(), commentType, true);
			break;
		}
	}

	/**
	 * 输入评论内容Dialog
	 * 
	 * @param hint
	 *            输入框提示文字
	 * @param commentType
	 *            0:评论 1:回复
	 */
	private void showCommentDialog(final String growthId, final String commentId, final int commentType, String hint,
			final String commenterId, final String replyUserId) {
		// Confirming stores the text in commentContent before posting, so the success handler can
		// show it without reading the response.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		GrowthCommentEditDialog dialog = new GrowthCommentEditDialog(this, "", hint, 100,
				new GrowthCommentEditDialog.DialogListener() {

					@Override
					public void onConfigClick(String content) {
						commentContent = content;
						growthComment(growthId, commentId, commentType, content, commenterId, replyUserId);
					}
				});
		dialog.show(ft, "commentDialog");
	}

	/**
	 * 评论
	 * 
	 * @param recordId
	 *            成长记录Id
	 * @param commentId
	 *            评论Id
	 * @param commentType
	 *            0:评论 1:回复
	 * @param content
	 */
	private void growthComment(String recordId, String commentId, int commentType, String content, String commenterId,
			String replyUserId) {
		// Used by the comment dialog; for a reply (type 1) it sends the target commentId along
		// with the commenter and reply-user ids, and a plain comment omits all three.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "comment");
		params.put("recordId", recordId);
		params.put("content", content);
		params.put("commentType", String.valueOf(commentType));
		if (1 == commentType) {
			params.put("commentId", commentId);
			params.put("commenterId", commenterId);
			params.put("replyUserId", replyUserId);
		}
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, COMMENT);
	}

	/**
	 * 弹出评论审核管理
	 * 
	 * @param context
	 * @param recordId
	 *            记录id
	 * @param commentId
	 *            评论id
	 * @param type
	 *            2:复制、删除 3:复制、举报
	 * @param isMineSend
	 *            是否是自己发送的
	 */
	private void showCommentManagerPopu(Context context, final String recordId, final String commentId,
			final int type, boolean isMineSend) {
		List<PopuItemBean> popuItemBeans = new ArrayList<PopuItemBean>();
		// Type 2 loads the copy and delete labels and type 3 loads the copy and report labels;
		// each label's index becomes its item id.
		String[] popuArray = null;
		switch (type) {
		case 2:
			popuArray = getResources().getStringArray(R.array.comment_delete_copy_array);// 复制，删除
			break;
		case 3:
			popuArray = getResources().getStringArray(R.array.comment_report_copy_array);// 复制，举报
			break;
		}
		for (int i = 0; i < popuArray.length; i++) {
			popuItemBeans.add(new PopuItemBean(String.valueOf(i), popuArray[i]));
		}
		NormalManagerPopu normalManagerPopu = new NormalManagerPopu(context, "", popuItemBeans,
				new NormalManagerPopu.IListener() {

					@Override
					public void onItemClicked(PopuItemBean item, int position) {
						// 复制内容: position 0 of both menus; type 2's position 1 deletes, type 3's reports. Only
						// types 2 and 3 get this menu.
						if (position == 0) {
							// Copies the text of the comment picked by the stored positions, not
							// the one found through commentId.
							CopyUtils.copy(UserDetailActivity.this, mAdapter.getItem(currentPosition).getComments()
									.get(commentPosition).getContent());
						} else if (type == 2) {
							showDeleteDialog(UserDetailActivity.this, recordId, commentId);
						} else {
							showReportPopu(UserDetailActivity.this, recordId, "comment");
						}
					}
				});
		normalManagerPopu.show();
	}

	@Override
	public void onClick(View v) {
		// The intent is filled only in the message branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_return: // 返回
			finish();
			break;
		case R.id.rl_up: // 返回顶部
			// Scrolls the list back to its first row, where the header sits.
			mListView.smoothScrollToPosition(0);
			break;
		case R.id.iv_growup_message: // 留言
			intent.setClass(this, GrowthMessage.class);
			intent.putExtra("classId", "");
			intent.putExtra("isNew", "0");
			startActivity(intent);

			break;
		case R.id.send_growth:// 发送消息
			startChat();
			break;
		default:
			break;
		}
	}

	private void startChat() {
		// Nothing happens when Communal.isCanChat returns false. Before the first record page has
		// arrived, the three chat fields are empty and only a toast is shown.
		if (Communal.isCanChat(this)) {// 可以
			if (TextUtils.isEmpty(easeNo) || TextUtils.isEmpty(alias) || TextUtils.isEmpty(photoId)) {
				String mChatNotLOgin = getString(R.string.chat_can_use);
				StaticClass.showToast2(this, mChatNotLOgin); // 不能聊天
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ChatActivity.class);

				// The chat screen gets the server's chat id, alias and photo from the last GROWTH
				// response.
				intent.putExtra("userId", easeNo);// 对方easenumber
				intent.putExtra("chatType", 1);

				intent.putExtra("whichPage", 1);// 来源页面
				intent.putExtra("nickName", alias);
				intent.putExtra("imageUrl", photoId);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}

	@Override
	public void onRefresh() { // 刷新
		// Resets to page 1, so the GROWTH handler clears the list, and reloads the profile header
		// too.
		pageNum = 1;
		getGrowth(pageNum);
		volleyMili();
	}

	@Override
	public void onLoadMore() { // 加载更多
		// Increments before the request; the GROWTH handler rolls it back if the page comes back
		// without an item list.
		pageNum++;
		getGrowth(pageNum);
	}

	/**
	 * 成长记录广播
	 * 
	 */
	public class BroadcastReceiverGrowth extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String growthSource = intent.getStringExtra("growthSource");// 广播来源
			// Skips broadcasts tagged "growthGrowth", which this screen sends itself and has
			// already applied.
			if (intent != null
					&& !"growthGrowth".equals(intent.getStringExtra("growthSource"))) {// 过滤掉来自该页面的广播
				String growthId = intent.getStringExtra("growthId");// 成长记录id
				DynamicItem growthBean = (DynamicItem) intent.getSerializableExtra("growthBean");// 成长记录bean
				String commentId = intent.getStringExtra("commentId");// 评论Id
				Comment commentBean = (Comment) intent.getSerializableExtra("commentBean");// 评论bean
				// Each case finds the target record by recordId and changes only the first match,
				// then refreshes the list.
				switch (intent.getAction()) {
				case "delete_comment":// 删除评论
					for (int i = 0; i < mAdapter.getCount(); i++) {// 寻找成长记录
						DynamicItem itemBean = mAdapter.getItem(i);
						if (growthId.equals(itemBean.getRecordId())) {// 如果找到了成长记录
							List<Comment> commentBeans = itemBean.getComments();
							for (int j = 0; j < commentBeans.size(); j++) {
								// Removes only the first comment whose id matches the broadcast
								// commentId.
								if (commentId.equals(commentBeans.get(j).getCommentId())) {
									commentBeans.remove(j);
									mAdapter.notifyDataSetChanged();
									break;
								}
							}
							break;
						}
					}
					break;
				case "praise_growth":// 赞成长记录
					for (int i = 0; i < mAdapter.getCount(); i++) {
						if (growthId.equals(mAdapter.getItem(i).getRecordId())) {
							DynamicItem itemBean = mAdapter.getItem(i);
							if (itemBean.isLiked()) {
								itemBean.setLiked(false);
								itemBean.setLikeCount(itemBean.getLikeCount() - 1);
							} else {
								itemBean.setLiked(true);
								itemBean.setLikeCount(itemBean.getLikeCount() + 1);
							}
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
					break;
				case "comment_growth":// 评论成长记录
					for (int i = 0; i < mAdapter.getCount(); i++) {
						if (growthId.equals(mAdapter.getItem(i).getRecordId())) {
							DynamicItem itemBean = mAdapter.getItem(i);
							// Adds the broadcast comment bean at the top, matching what
							// growthCommentSuccess does locally.
							itemBean.getComments().add(0, commentBean);
							itemBean.setCommentCount(itemBean.getCommentCount() + 1);
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
					break;
				case "send_growth":// 发送成长记录
					if (growthBean != null) {
						// A newly sent record is prepended, so it shows above the loaded pages.
						mAdapter.getList().add(0, growthBean);
						mAdapter.notifyDataSetChanged();
					}
					break;
				case "delete_growth":// 删除成长记录
					for (int i = 0; i < mAdapter.getCount(); i++) {// 寻找成长记录
						if (growthId.equals(mAdapter.getItem(i).getRecordId())) {
							mAdapter.getList().remove(i);
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

}
