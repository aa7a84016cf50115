/*
 * Shows one growth record with its author, text, images, first label, likers and comments, and
 * lets the signed-in teacher like or unlike it, comment, reply, delete their own comments, delete
 * the record or report it. The record either arrives serialized in the launching Intent or, when
 * isGrowthMessage is set, is fetched by recordId from the "growth" API after the screen is built.
 * Every request posts through the shared RequestManager with one requestListener, which uses the
 * request-code constants to pick the Gson model and the success handler. Each success handler
 * edits currentDynamic in place and then redraws counts, icons, like names and comments from it.
 * iniData must run before initView, because initView reads isGrowthMessage and, in the passed-in
 * mode, currentDynamic.
 */
package com.belneren.mexueteacher.activity.growup;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.drama.DramaActivitysBean;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.growup.CommentAdapter;
import com.belneren.mexueteacher.adapter.growup.ImageAdapter;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.Dynamic;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.CommentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the click callbacks, the activity is passed to CommentDialog as both its context and its
 * CommonAdapter, so the dialog can hand a typed comment back to this screen.
 */
public class GrowthDetails extends BaseActivity implements OnClickListener, OnItemClickListener, CommonAdapter {
	
	/**
	 * Request code matched in onActivityResult: a RESULT_OK reply carries a "reasonName" extra,
	 * which is stored and sent with the record removal request.
	 */
	static int REPORT_REASON = 4097;
	
	private TextView userName;
	private TextView childName;
	private TextView growth_time;
	private TextView growth_content;
	private ImageView avatarImage;
	private ImageView avatarIsTea;
	private MGridView imageList;
	private ImageAdapter imageAdapter;
	private TextView Label1; 
	private TextView title_name;
	private TextView back;	
	private ImageView delect_dynamic;
	/**
	 * Holds only the detail request's controller, so onDestroy cancels only that request; the
	 * like, comment and delete requests are not tracked.
	 */
	private LoadControler mLoadControler = null;
	private RequestManager rmInstance; 
	
	/**
	 * Type tags passed to showDelectDialog; they pick both the confirmation text and which removal
	 * request the confirm button sends.
	 */
	private final String str_delect_dynamic = "delect_dynamic";
	private final String str_delect_comment = "delect_comment"; 

	private TextView mLikeNum; 
	private TextView mPingLun; 
	private ImageView mLikeIma; 
	private LinearLayout top_line;
	private View mZanRela; 
	private View mPinjiaRela; 
	/**
	 * Label strings loaded in initView; mZan and mPingjia replace a count of "0", and douhao
	 * separates the joined liker names.
	 */
	private String mTea; 
	private String mZan; 
	private String mPingjia; 
	private String douhao; 
	private TextView like_userName_tea;
	
	private LinearLayout like_comment_background;
	private View like_line;
	private TextView like_userName;
	CustomListView comment_list; 
	private CommentAdapter commentAdapter;
	private String recordId; 
	private LinearLayout growup_item_line;
	private View tran_line;
	private RelativeLayout growth_tag;
	private ScrollView growth_details_scroll;
	/**
	 * Blocks a second like tap while one like request is pending; set after sending and cleared in
	 * likeSuccess and in onError for the like request code.
	 */
	boolean isReceFlag = false;
	private String classId;
	private String reasonName;
	
	/**
	 * Request codes given to each post call and returned to requestListener, which uses them to
	 * choose the response model and handler.
	 */
	static final int growthDetails = 0;
	static final int GrowDelete = 1;
	static final int MviewpagerLike = 2;
	static final int CommitSend = 3;
	static final int GrowDeleteComment = 4;
	private String str_reply;

	private RelativeLayout growup_like_lin;

	
	private UserInformation user;
	private DynamicItem currentDynamic;
	private boolean isPraise = false;	
	/**
	 * True when the screen must load the record by recordId; false when the record is passed in
	 * the Intent as "dynamicItem".
	 */
	private boolean isGrowthMessage;
	private Button more_dynamic;
	View noNetworkInclude;
	private Button reloadBtn;
	/**
	 * Compared with the author's and likers' user types to place the teacher badge and to split
	 * like names into a teacher line and a parent line.
	 */
	private static final String TEACHER_USER_TYPE = "1";
	private static final String PARENT_USER_TYPE = "3";
	
	/**
	 * "like" or "unlike", chosen from the record's liked flag when the like area is tapped; sent
	 * with the request and read again in likeSuccess to decide how to update the local copy.
	 */
	private String action;
	
	com.belneren.mexueteacher.view.DelectGrowthPop delectGrowthPop;
	
	private List<Comment> comment_data = new ArrayList<Comment>();
	private List<FileModel> fileDate = new ArrayList<FileModel>();
	
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			delectGrowthPop.dismiss();
		}
	};
	/**
	 * Position of the last tapped comment, set in onItemClick; DelectCommentSuccess removes this
	 * index from the local list once the server confirms.
	 */
	private int commentPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.growth_message_details);
		// Order matters: iniData fills the Intent fields and lists that initView and initAdapter
		// then read.
		rmInstance = RequestManager.getInstance(); 		
		iniData();
		initView();
		if(isGrowthMessage){
			ShowDialog.showDialog(this, "");
			volleryGrowthDetails();
		}
	}
	
	//ListView添加adapter
	private void initAdapter() {
		// The adapters wrap the same list objects that iniData filled, so the passed-in comments
		// and images appear without another setAdapterData call.
		commentAdapter = new CommentAdapter(this, comment_data, "details", "");
		comment_list.setAdapter(commentAdapter);
		imageAdapter = new ImageAdapter(this, fileDate);
		imageList.setAdapter(imageAdapter);
		// A transparent selector, colour 0 with alpha 0, so tapping a grid cell shows no
		// highlight.
		imageList.setSelector(new ColorDrawable(0));
	}
	
	private void iniData() {
		
		Intent intent = getIntent();
		classId = intent.getStringExtra("classId");
		recordId= intent.getStringExtra("recordId");
		isGrowthMessage = intent.getBooleanExtra("isGrowthMessage", false);
		user=TokUseriChSingle.getUserUtils(this);
		
		// In passed-in mode the record's comments and images are copied into the adapter lists
		// here, before initView creates the adapters.
		if(!isGrowthMessage){
			DynamicItem serializableExtra = (DynamicItem) intent.getSerializableExtra("dynamicItem");
			currentDynamic = serializableExtra;
			comment_data.addAll(currentDynamic.getComments());
			fileDate.addAll(currentDynamic.getImageList());
		}
	}

	private void initView() {
		mTea =  getString(R.string.tea_label);
		mZan = getResources().getString(R.string.recommendation_zan);
		mPingjia = getResources().getString(R.string.recommendation_pingjia);
		str_reply = getResources().getString(R.string.str_reply);
		douhao= getResources().getString(R.string.douhao);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.report_dynamic);
		back = (TextView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		top_line = (LinearLayout) findViewById(R.id.top_line);
		top_line.setVisibility(View.GONE);
		userName = (TextView) findViewById(R.id.userName);
		childName = (TextView) findViewById(R.id.childName);
		growth_time = (TextView) findViewById(R.id.growth_time);
		growth_content = (TextView) findViewById(R.id.growth_content);
		imageList = (MGridView) findViewById(R.id.imageList);
		avatarImage = (ImageView) findViewById(R.id.avatar);
		avatarIsTea = (ImageView) findViewById(R.id.avatar_is_teacher);
		Label1 = (TextView) findViewById(R.id.Label1);
		delect_dynamic = (ImageView) findViewById(R.id.delect_dynamic);
		mLikeNum = (TextView) findViewById(R.id.mZanNum);
		mPingLun = (TextView) findViewById(R.id.mPinLunNum);
		mLikeIma = (ImageView)findViewById(R.id.like);
		more_dynamic = (Button) findViewById(R.id.more_dynamic);
		more_dynamic.setOnClickListener(this);
		mZanRela = (View)findViewById(R.id.mZanRela);
		mPinjiaRela = (View)findViewById(R.id.mPinjiaRela);
		
		like_comment_background = (LinearLayout) findViewById(R.id.like_comment_background);
		like_line = (View) findViewById(R.id.like_line);
		like_userName = (TextView) findViewById(R.id.like_userName);
		comment_list = (CustomListView) findViewById(R.id.comment_list);
		// Looked up with the same id as top_line, so both fields point at the same view; showUI
		// hides it through this field.
		growup_item_line = (LinearLayout) findViewById(R.id.top_line);
		growup_like_lin = (RelativeLayout)findViewById(R.id.growup_like);
		tran_line = findViewById(R.id.tran_line);
		growth_tag = (RelativeLayout)findViewById(R.id.growth_tag);
		growth_details_scroll = (ScrollView)findViewById(R.id.growth_details_scroll);
		like_userName_tea = (TextView)findViewById(R.id.like_userName_tea);
		// Teacher liker names are drawn with fake bold to set them apart from the parent line.
		like_userName_tea.getPaint().setFakeBoldText(true);
		initAdapter();

		noNetworkInclude = findViewById(R.id.include_neterror);
		// The reload button refetches only in message mode; passed-in records are never reloaded
		// from the network.
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);//重新加载按钮
		reloadBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isGrowthMessage){
					ShowDialog.showDialog(GrowthDetails.this, "");
					volleryGrowthDetails();
				}
			}
		});
		
		back.setOnClickListener(this);
		delect_dynamic.setOnClickListener(this);
		mZanRela.setOnClickListener(this);
		mPinjiaRela.setOnClickListener(this);
		comment_list.setOnItemClickListener(this);
		// In message mode the content stays hidden until VollerySuccess receives the record and
		// makes the scroll view visible.
		if(isGrowthMessage){
			growth_details_scroll.setVisibility(View.GONE);
		}else{		
			showAvatar(currentDynamic);
			showUI(currentDynamic);
			showComment(currentDynamic);
		}
	}

	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				break;
			case R.id.delect_dynamic:
				if(currentDynamic != null){					
					showDelectDialog(0, str_delect_dynamic,currentDynamic);
				}
				break;
			case R.id.mZanRela:
				// Ignored while a like request is pending or before a record exists; the record's
				// current liked flag decides whether this tap likes or unlikes.
				if(isReceFlag || currentDynamic == null){					
					return;
				}
				isPraise = Boolean.parseBoolean(currentDynamic.getLiked());
				if(isPraise){
					action = "unlike";
				}else{
					action = "like";
				}
				volleyLikeDynamic(currentDynamic.getRecordId());
				isReceFlag = true;
				break;
			case R.id.mPinjiaRela:
				if(currentDynamic != null){
					//type 0

					showCommnetEdit(mPinjiaRela,currentDynamic, "0", "", "", "");
				}
				break;
			case R.id.more_dynamic:
				showDelectPop();;
				break;
			default:
				break;
		}
	}

	private  void showDelectPop() {
		//实例化弹窗
		delectGrowthPop = new com.belneren.mexueteacher.view.DelectGrowthPop(this, itemsOnClick);

		if (!delectGrowthPop.isShowing()) {
			delectGrowthPop.showAtLocation((View) findViewById(R.id.d_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 显示 
		}		
	}
	
	/**
	 * 处理成功以后回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 处理举报情况的回调
		if (requestCode == REPORT_REASON && resultCode == RESULT_OK) {
			if (data != null) {
				String recordId = currentDynamic.getRecordId();
				reasonName  = data.getStringExtra("reasonName");
				volleyDelectDynamic(recordId);
			}
		}
		
	}
	
	/**
	 * Fetches the record with its likes and replies, scoped by the user's school and term, the
	 * Intent's classId and recordId, and userType "teacher".
	 */
	final void volleryGrowthDetails(){
		String schoolId = user.getSchoolId();
		String termId = user.getTermId();
		RequestMap requestMap = new RequestMapChild(this); 
		requestMap.put("m", "getGrowthReplyAndLikeDetail");
		requestMap.put("schoolId", schoolId);
		requestMap.put("termId", termId);
		requestMap.put("classId", classId);
		requestMap.put("userType", "teacher");
		requestMap.put("recordId", recordId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "growth", requestMap,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,growthDetails);		
	}

	/**
	 * 加载出错回调
	 */
	final void noNetwork(){
		// With no record loaded, the network error view replaces the list; once a record is shown,
		// NoNetwork gets the activity to handle the error with data present.
		if (currentDynamic == null) {
			NoNetwork.noNetworkNoData(comment_list,  noNetworkInclude);
		} else {
			NoNetwork.noNetworkHaveData(this, comment_list,  noNetworkInclude);
		}
	}
	
	final void volleryFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	
	/**
	 * 成功回调方法
	 * 
	 * @param grown
	 */
	final void VollerySuccess(Dynamic grown) {
		// The dialog is dismissed here only for a parsed response; a null one goes to volleryFail,
		// which dismisses it. An empty item list keeps the previous currentDynamic.
		if (grown != null) {
			ShowDialog.dismissDialog();
			if ("true".equals(grown.getSuccess())) {
				growth_details_scroll.setVisibility(View.VISIBLE);
				List<DynamicItem> dynamicItem = grown.getDynamicItem();
				if(dynamicItem != null && !dynamicItem.isEmpty()){
					currentDynamic = dynamicItem.get(0);
				}
				if(currentDynamic != null){
					showUI(currentDynamic);
				}
			} else {
				StaticClass.showToast2(this,
						grown.getMsg());
			}
		} else {
			volleryFail();
		}
	}
	

	//加载数据完成以后显示
	private void showUI(DynamicItem item) {
		
		// Hides the top line, label and delete icon first; later steps show them again only when
		// the record calls for it.
		growup_item_line.setVisibility(View.GONE);
		Label1.setVisibility(View.GONE);
		delect_dynamic.setVisibility(View.GONE);
		
		userName.setText(item.getCellName());
		childName.setVisibility(View.GONE);
		String formattedTime = DateUtil.friendlyTime(item.getCreatedTime());
		growth_time.setText(formattedTime);
		String content = item.getContent();
		//判断内容是否为空
		if (TextUtils.isEmpty(content) || "null".equals(content)) {  
			growth_content.setVisibility(View.GONE);
			tran_line.setVisibility(View.VISIBLE);
		}else{
			growth_content.setVisibility(View.VISIBLE);
			tran_line.setVisibility(View.GONE);
			growth_content.setText(item.getContent());
		}
		
		//点赞数和评论数为0时显示文字
		setLikeCount(String.valueOf(item.getLikeCount()));
		setCommentCount(String.valueOf(item.getCommentCount()));
		// Boolean.valueOf gives true only for "true" in any letter case; any other value, null
		// included, shows the unliked icon.
		setLikeIcon(Boolean.valueOf(item.getLiked()));
		//点赞和评论区域
		setLikePeople(item);
		
		//显示头像
		showAvatar(item);
		
		//显示老师图标
		if (TEACHER_USER_TYPE.equals(item.getUserType())) {
			avatarIsTea.setVisibility(View.VISIBLE);
		}else {
			avatarIsTea.setVisibility(View.INVISIBLE);
		}
		
		List<FileModel> imageList = item.getImageList();
		if( imageList == null ||imageList.size() == 0){
			this.imageList.setVisibility(View.GONE);
		}
		else{
			this.imageList.setVisibility(View.VISIBLE);
			imageAdapter.setAdapterData(imageList	);
		}
		List<String> listLabel = item.getListLabel();
		// Only the first label is displayed, even when the record has several.
		if (listLabel == null || listLabel.size()==0) {
			Label1.setVisibility(View.GONE);
			growth_tag.setVisibility(View.GONE);
		}else{
			growth_tag.setVisibility(View.VISIBLE);
			Label1.setVisibility(View.VISIBLE); 
			Label1.setText(listLabel.get(0));
		}
		// The author sees the delete icon; for other authors whose type is set and is neither "5"
		// nor TEACHER_USER_TYPE, the more button appears; otherwise the delete icon is hidden
		// again.
		String userId = item.getUserId(); 
		if (!TextUtils.isEmpty(userId) && userId.equals(user.getUserId())) {  
			delect_dynamic.setVisibility(View.VISIBLE);
		}else if (!TextUtils.isEmpty(item.getUserType()) && !item.getUserType().equals("5")
				&& !item.getUserType().equals("1")) {
			more_dynamic.setVisibility(View.VISIBLE);
		}else{
			delect_dynamic.setVisibility(View.GONE);
		}

	}
	//点赞人名称
	private String getLikeUserName(List<PraisePeople> praisePeoples) {
		// Appends each name followed by douhao and then drops the final character; with names A
		// and B and a one-character separator the text is "A", separator, "B".
		String likeUserName = ""; 
		for (int i = 0; i < praisePeoples.size(); i++) {
			likeUserName += praisePeoples.get(i).getName() +douhao;
		} 
		return likeUserName.substring(0, likeUserName.length()-1) ;
	}
	
	/**
	 * 评论
	 * @param item
	 */
	private void showComment(DynamicItem item) {
		// Rebinds the comment adapter to the record's own list, so later adds and removes on that
		// list are shown after this call.
		List<Comment> comments = item.getComments();
		commentAdapter.setAdapterData(comments);
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses any progress dialog and cancels the pending detail request so its callback
		// does not arrive after the activity is gone.
		ShowDialog.dismissDialog();
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page start and activity resume to UMengUtils; onPause reports the matching
		// end and pause.
		UMengUtils.onPageStart("growth.remind.detail");
		UMengUtils.onActivityResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("growth.remind.detail");		
		UMengUtils.onActivityPause(this);
	}


	/**
	 * Builds a confirm dialog from the delect_item layout; position is used only for comment
	 * deletion, as an index into the record's comments.
	 */
	private void showDelectDialog(final int position, final String type,final DynamicItem item) {
		
		final View view = View.inflate(GrowthDetails.this,  
                R.layout.delect_item, null); 
		final Dialog dialog = new Dialog(this,R.style.popupDialog); 
		dialog.setContentView(view);  
		TextView tv_content = (TextView) view.findViewById(R.id.delect_tv);
		dialog.show();
		// Only the two tag values set a text; any other type leaves the layout's default text.
		if (type.equals(str_delect_dynamic)) {
			tv_content.setText(getResources().getString(R.string.str_delect_dynamic));
			
		}else if(type.equals(str_delect_comment)){
			tv_content.setText(getResources().getString(R.string.str_delect_comment));
		}
		view.findViewById(R.id.cancle).setOnClickListener(
				new OnClickListener() {  
					public void onClick(View v) {
						dialog.dismiss();
					} 
				}); 

		//删除成长记录或评论
		view.findViewById(R.id.sure).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {  

						dialog.dismiss();
						// Confirm sends either the record removal or the removal of the comment at
						// position, with both the record id and that comment's id.
						if(type.equals(str_delect_dynamic)){ 	
							volleyDelectDynamic(item.getRecordId());
						}else if(type.equals(str_delect_comment)){
							String recordId = item.getRecordId();
							Comment comment = item.getComments().get(position);
							volleyDelectComment(recordId, comment.getCommentId());
						}

					} 
				}); 
	}

	private void showCommnetEdit(View v, DynamicItem item, String type,String cmomentId,String replyName,String replyUserId) {
		String hintText = "";
		// Type "0" uses the comment prompt; type "1" builds "reply" plus the last argument plus a
		// colon, and onItemClick puts the commenter's name there.
		if (type.equals("0")) {
			hintText = mPingjia;
		} else if(type.equals("1")){
			hintText = str_reply + replyUserId + ":";
		}
		String recordId = item.getRecordId();
		android.support.v4.app.FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
		transition.setTransition(4099);
		// The dialog gets the record, comment type and ids, so the comment it produces can be sent
		// with the right reply fields.
		CommentDialog commentDialog = new CommentDialog(this,this,hintText,recordId,item,type,cmomentId,replyName); 
		commentDialog.show(transition, "commentDialog");
	}

	//删除成长记录
	final void volleyDelectDynamic(String recordId){

		// reasonName is still null unless a report result set it, so a plain delete from the
		// confirm dialog sends no reason value.
		ShowDialog.showSomallDialog(this);	
		RequestMap requestMap = new RequestMapChild(this);
		requestMap.put("m", "remove");
		requestMap.put("recordId", recordId);
		requestMap.put("reason", reasonName);
		rmInstance.post(ConstulInfo.URL_API + "growth", requestMap,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,GrowDelete);
	}

	//点赞操作
	private void volleyLikeDynamic(String recordId) {
		// The like and unlike calls both use method "like"; only the "action" field tells them
		// apart.
		ShowDialog.showSomallDialog(this);	
		RequestMap requestMap = new RequestMapChild(this); 
		requestMap.put("m", "like");
		requestMap.put("recordId", recordId);
		requestMap.put("action", action);
		rmInstance.post(ConstulInfo.URL_API + "growth", requestMap,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,MviewpagerLike);
	}

	/**
	 * Variant for drama activity items, which this screen does not show, so it does nothing.
	 */
	@Override
	public void volleyComment(String content, String recordId, DramaActivitysBean bean, String commnetType, String commentId, String commenterId, String replyUserId, int position) {
		// 暂无处理
	}

	//评论
	public void volleyComment(String content,String recordId,final DynamicItem item,final String commentType,final String commentId,final String commenterId,final String replyUserId) {
		// Reply fields are sent only for commentType "1"; a type "0" comment sends just the record
		// id, text and type.
		ShowDialog.showSomallDialog(this);	
		RequestMap requestMap = new RequestMapChild(this); 
		requestMap.put("m", "comment");
		requestMap.put("recordId", recordId);
		requestMap.put("content", content);
		requestMap.put("commentType", commentType);
		
		if (commentType.equals("1")) {
			requestMap.put("commentId", commentId);
			requestMap.put("commenterId", commenterId);
			requestMap.put("replyUserId", replyUserId);
		}
		rmInstance.post(ConstulInfo.URL_API + "growth", requestMap,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,CommitSend);
	}
	
	/**
	 * Shared callback for every request in this activity; requestCode tells which call finished.
	 */
	private RequestListener requestListener = new RequestListener() {

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String obj, java.util.Map<String, String> headers, String url, int requestCode) {
			// Each response body is parsed with the model for its request code; an unmatched code
			// is ignored.
			com.google.gson.Gson gson = new com.google.gson.Gson();
			if (requestCode == growthDetails) {
				VollerySuccess(gson.fromJson(obj, Dynamic.class));
			} else if (requestCode == GrowDelete) {
				delectDynamicSuccess(gson.fromJson(obj, GeneralMsg.class));
			} else if (requestCode == MviewpagerLike) {
				likeSuccess(gson.fromJson(obj, ReleaseGetIntegral.class));
			} else if(requestCode == CommitSend){
				CommentSuccess(gson.fromJson(obj, Comment.class));
			} else if(requestCode == GrowDeleteComment){
				DelectCommentSuccess(gson.fromJson(obj, GeneralMsg.class));
			}
		}

		@Override
		public void onError(String arg0, String url, int requestCode) {
			// A failed detail load shows the no-network view; other failures show the error text.
			// The like guard is released so the user can tap again, and the progress dialog is
			// always closed.
			if (requestCode == growthDetails) {
				noNetwork();
			}else{
				StaticClass.showToast2(GrowthDetails.this,arg0);
			}
			if (requestCode == MviewpagerLike) {
				isReceFlag = false;
			}
			ShowDialog.dismissDialog();
		}
	};
	
	/**
	 * On success the caller gets RESULT_OK with "isDelect" true, so it can drop the record from
	 * its own list, and this screen closes.
	 */
	final void delectDynamicSuccess(GeneralMsg ee) {

		ShowDialog.dismissDialog();
		if (ee != null) {
			if ("true".equals(ee.getSuccess())) {
				
				
				Intent intent = new Intent();
				intent.putExtra("isDelect", true);
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				StaticClass.showToast2(this, ee.getMsg());
			}
		} else {
			volleryFail();
		}
	}

	/**
	 * Updates the local record without reloading; for example, a like on a record with count "3"
	 * sets liked to "true", count to "4", and adds the user to the likers.
	 */
	final void likeSuccess(ReleaseGetIntegral ee) {
		if (ee != null) {
			ShowDialog.dismissDialog();
			if (user == null) {return;}
			if (TextUtils.isEmpty(mTea)) {
				mTea =  getString(R.string.tea_label);
			}		
			if (ee.isSuccess()) {
				//点赞
				if ("like".equals(action)) {
					isPraise = true;
					PraisePeople praisePeople = new PraisePeople();
					// The new liker gets the teacher label and TEACHER_USER_TYPE, so
					// handleLikeLine lists the name on the teacher line.
					praisePeople.setName(user.getRealName()+mTea);
					praisePeople.setUserId(user.getUserId());
					praisePeople.setPhotoUrl(user.getPhotoUrl());
					praisePeople.setUserType("1");
													
					int liek_count = Integer.valueOf(currentDynamic.getLikeCount());
					liek_count += 1;
					currentDynamic.setLiked("true");
					currentDynamic.setLikeCount( String.valueOf(liek_count));
					currentDynamic.getPraisePeoples().add(praisePeople);
					setLikeCount(String.valueOf(liek_count));	
					setLikeIcon(true);
					setLikePeople(currentDynamic);
					// The points toast appears only when the server reports a reward for this
					// action.
					if(ee.isIntegralReward()){
						StaticClass.ShowIntegralToast(this, ee.getAction(), "+"+ee.getIntegral(), 3000);
					}
					
				}else{
					//取消赞					
					isPraise = false;
					// For an unlike the count drops by one and every liker entry with this user's
					// id is removed.
					int liek_count = Integer.valueOf(currentDynamic.getLikeCount());
					liek_count -= 1;
					currentDynamic.setLiked("false");
					currentDynamic.setLikeCount(String.valueOf(liek_count));
					List<PraisePeople> praisePeoples = currentDynamic.getPraisePeoples();
					if (praisePeoples != null) {						
						for (int i = 0; i < praisePeoples.size(); i++) {
							PraisePeople praisePeople = praisePeoples.get(i);
							if (praisePeople == null || praisePeople.getUserId() == null) {
								continue;
							}
							if (praisePeople.getUserId().equals(user.getUserId())){
								currentDynamic.getPraisePeoples().remove(i);
							}
						}
					} 
					setLikeCount(String.valueOf(liek_count));
					setLikeIcon(false);
					setLikePeople(currentDynamic);
				}
			} else {
				StaticClass.showToast2(this, ee.getMsg());				
			}
		} else {
			volleryFail();
		}	
		// Releases the like guard after every parsed or null response, so the next tap can send
		// again.
		isReceFlag = false;
	}

	final void CommentSuccess(Comment ee) {
		if (ee != null) {
			ShowDialog.dismissDialog();
			if (ee.isSuccess()) {
				//清除草稿
				if (TsApplication.applicationContext != null && TsApplication.applicationContext.getmCommentDraft() != null) {
					TsApplication.applicationContext.getmCommentDraft().remove("comment");
				}
				if (currentDynamic != null) {
					// Adds one to the comment count and appends the returned Comment to the
					// record's list, so the new entry shows at the end.
					int comment_count = Integer.valueOf(currentDynamic.getCommentCount());
					comment_count += 1;
					currentDynamic.setCommentCount(String.valueOf(comment_count));
					currentDynamic.getComments().add(ee);
					setCommentCount(String.valueOf(comment_count));
					showComment(currentDynamic);
					setLikePeople(currentDynamic);
					if(ee.isIntegralReward()){
						StaticClass.ShowIntegralToast(this, ee.getAction(), "+"+ee.getIntegral(), 3000);
					}
				}
				
				
			} else {
				StaticClass.showToast2(this, ee.getMsg());
			}
			
		} else {
			volleryFail();
		}
		
	
	}

	//删除评论
	final void volleyDelectComment(String recordId,String commentId){
		ShowDialog.showSomallDialog(this);	
		RequestMap requestMap = new RequestMapChild(this); 
		requestMap.put("m", "removeComment");
		requestMap.put("recordId", recordId);
		requestMap.put("commentId", commentId);
		rmInstance.post(ConstulInfo.URL_API + "growth", requestMap,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,GrowDeleteComment);
	}
	final void DelectCommentSuccess(GeneralMsg ee) {
		
		ShowDialog.dismissDialog();
		if (ee != null) {
			if ("true".equals(ee.getSuccess())) {
				// The index check keeps a stale commentPosition from removing past the end of the
				// list when the server confirms.
				if (currentDynamic != null && currentDynamic.getComments() != null && commentPosition < currentDynamic.getComments().size()) {
					currentDynamic.getComments().remove(commentPosition);
					int comment_count = Integer.valueOf(currentDynamic.getCommentCount());
					comment_count -= 1;
					currentDynamic.setCommentCount(String.valueOf(comment_count));
					setCommentCount(String.valueOf(comment_count));
					showComment(currentDynamic);
					setLikePeople(currentDynamic);
				}
			} else {
				StaticClass.showToast2(this, ee.getMsg());
			}
		}
	}
	/**
	 * The server sends counts as strings, so zero is detected as the text "0" and shown as the
	 * word label.
	 */
	private void setLikeCount(String num){
		if ("0".equals(num)) {
			mLikeNum.setText(mZan);
		}else {
			mLikeNum.setText(num);
		}
	}
	private void setCommentCount(String num){
		if ("0".equals(num)) {
			mPingLun.setText(mPingjia);
		}else {
			mPingLun.setText(num);
		}
	}
	private void setLikeIcon(boolean flag){
		if (flag) {
			mLikeIma.setImageResource(R.drawable.liked_ora);
		}else {
			mLikeIma.setImageResource(R.drawable.liked);
		}
	}

	/**
	 * The whole like and comment area is hidden when there are no likers and no comments; the
	 * comment list and its divider line appear only when comments exist.
	 */
	private void setLikePeople(DynamicItem item){
		List<PraisePeople> praisePeoples = item.getPraisePeoples();
		List<Comment> comments = item.getComments();
		
		if (praisePeoples.size() > 0 || comments.size() > 0) {
			like_comment_background.setVisibility(View.VISIBLE);
			handleLikeLine(praisePeoples);
			if (comments.size() > 0) {
				like_line.setVisibility(View.VISIBLE);
				comment_list.setVisibility(View.VISIBLE);
				showComment(item);
			}else{
				like_line.setVisibility(View.GONE);
				comment_list.setVisibility(View.GONE);
			}
		}else{
			like_comment_background.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Compares the commenter's id with the signed-in user id: your own comment opens the
		// delete confirmation, and any other opens a reply with its comment id and commenter
		// details.
		if(currentDynamic != null){
			List<Comment> comments = currentDynamic.getComments();
			if(comments != null ){
				//在评论列表中判断
				commentPosition = position;
				String commentId = comments.get(position).getCommenterId();
				String name = comments.get(position).getName();
				String cmomentId = comments.get(position).getCommentId();
				
				// When the commenter is this user, tapping the comment offers
				// deletion. Otherwise it opens a reply.
				if(StringUtils.isSameString(ConstulTokenUserid.getUserId(GrowthDetails.this), commentId)){
					showDelectDialog(position, str_delect_comment, currentDynamic);
				}else{			
					showCommnetEdit(view,currentDynamic, "1", cmomentId, commentId, name);
				}
					
			}
			
		}

	}

	//显示头像
	private void showAvatar(DynamicItem item){
		// The stored photo path is made into a full URL before PicassoHelp loads it into the
		// avatar.
		String iconUrl = UrlUtil.getCompleteUrl(item.getPhotoUrl());

		PicassoHelp.updateHeader(this, iconUrl, avatarImage);
	}

	/**
	 * Splits likers by user type into parent and teacher lines; likers of any other type are not
	 * shown on either line.
	 */
	private void handleLikeLine(List<PraisePeople> praisePeoples) {
		if(praisePeoples != null && praisePeoples.size() != 0){
			growup_like_lin.setVisibility(View.VISIBLE);
			List<PraisePeople> guestList = getPeopleByUserType(praisePeoples, PARENT_USER_TYPE);
			List<PraisePeople> teaList = getPeopleByUserType(praisePeoples, TEACHER_USER_TYPE);
			handleLikeLine(guestList,like_userName);
			handleLikeLine(teaList,like_userName_tea);
		}else{
			growup_like_lin.setVisibility(View.GONE);
		}
		
	}

	/**
	 * A line with no names is hidden, so getLikeUserName is only called with at least one name.
	 */
	private void handleLikeLine(List<PraisePeople> guestList, TextView tv) {
		if(guestList.size() > 0){
			tv.setVisibility(View.VISIBLE); 
			tv.setText(getLikeUserName(guestList));
		}
		else{
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null for an empty input, but handleLikeLine only calls it with a non-empty list, so
	 * its callers always get a list back.
	 */
	private List<PraisePeople> getPeopleByUserType(List<PraisePeople> praisePeoples, String guest_user_type) {
		if(praisePeoples == null || praisePeoples.size() == 0){
			return null;
		}
		List<PraisePeople> rList = new ArrayList<PraisePeople>();
		for (PraisePeople praisePeople : praisePeoples) {
			if(guest_user_type.equals(praisePeople.getUserType())){
				rList.add(praisePeople);
			}
		}
		return rList;
	}
}
