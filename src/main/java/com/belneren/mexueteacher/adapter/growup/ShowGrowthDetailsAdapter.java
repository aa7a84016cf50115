/*
 * Android list adapter that shows growth records (DynamicItem) with their author, text, pictures,
 * label, praise names and comments, and lets the signed-in teacher praise, comment, reply, copy
 * text, delete and open the add-card page. Click handlers first store the target in shared fields
 * (dynamicId, infoPosition, commentPosition, currentDynamic, action, actionType). Then they post a
 * request to the "growth" endpoint, where the "m" parameter names the operation and a request code
 * travels with it. The single requestListener sends each reply to a success handler by that code.
 * The handler edits the local item, mirrors the change into ShowGrowthDetails and calls
 * notifyDataSetChanged. When the list is empty, the adapter shows the view built by initNodataView
 * as a single row.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.DramaActivitysBean;
import com.belneren.mexueteacher.activity.growup.CommonAdapter;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.activity.growup.ShowGrowthDetails;
import com.belneren.mexueteacher.activity.setting.AddAccessoryCard;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.widge.dialog.CommentDialog;

import java.util.ArrayList;
import java.util.List;

public class ShowGrowthDetailsAdapter extends BaseAdapter implements CommonAdapter {
	/**
	 * Callback for a long-press on record text; the long-click handler casts the hosting activity
	 * to this type and calls it before it copies the text to the clipboard.
	 */
	public interface ListenerAdapter {
		void listenAdapter();
	}

	FragmentActivity context;
	private LayoutInflater inflater;
	private TsApplication app;
	private List<DynamicItem> dynamicItem;
	public ListenerAdapter listenerAdapter;
    /**
     * Placeholder row for an empty list, created by initNodataView; until that method runs,
     * getView has no placeholder to return.
     */
    private View view_noData;
    
	/**
	 * Comment adapter for the row bound most recently; getView replaces it on each call, and
	 * setCommData writes into whichever instance is current.
	 */
	private CommentAdapter commAdapter;
	private Resources resources;
	/**
	 * Display strings loaded from resources once in the constructor and used as fallbacks,
	 * separators and suffixes when rows are bound.
	 */
	private String mZan,mPingjia,str_reply,str_dou,mTea,etc,people,checkAll,itemComments;
	private RequestManager rmInstance;
	
	/**
	 * Also decides which author gets the teacher badge and which praisers appear on the teacher
	 * line; the parent type shows the add-card button and fills the parent line.
	 */
	private static final String TEACHER_USER_TYPE = "1";	//点赞者角色类型
	private static final String PARENT_USER_TYPE = "3";
	/**
	 * Request codes are passed to RequestManager.post and come back in onSuccess, where they pick
	 * the handler that parses the reply.
	 */
	static final int GrowDelete = 1;
	static final int GrowDeleteComment = 4;
	static final int MviewpagerLike = 2;
	static final int CommitSend = 3;
	/**
	 * 2 for like and 3 for unlike, set just before the praise request and passed to the Mixpanel
	 * counter when the request succeeds.
	 */
	int actionType;
	/**
	 * Written by click handlers before a request is sent and read by the success handlers when the
	 * reply arrives, so they point at the row or comment the user acted on.
	 */
	int infoPosition,commentPosition;
	String dynamicId, photopix;
	private String userId = "";
	private String type = "";
	/**
	 * isReceFlag starts true so the first praise tap can send a request.
	 */
	boolean isPraise = false , isReceFlag = true ;
	/**
	 * Either "like" or "unlike"; it is sent as the request's action parameter and chooses the
	 * branch in likeSuccess.
	 */
	String action = "";
	/**
	 * Record that the latest like, comment or comment-delete request targets; the success handlers
	 * update its counts and lists.
	 */
	private DynamicItem currentDynamic;
	UserInformation user ;
	ShowGrowthDetails showGrowthDetails;
	/**
	 * The given list is copied into the adapter's own list by initAdapterData, so later changes to
	 * the caller's list show up only through setData.
	 */
	public ShowGrowthDetailsAdapter(ShowGrowthDetails showGrowthDetails,FragmentActivity context,List<DynamicItem> dynamicItem,String type,String userId){
		this.app = (TsApplication) context.getApplication();
		this.context = context;
		initAdapterData(dynamicItem);
		this.showGrowthDetails = showGrowthDetails;
		this.type = type;
		this.userId = userId;
		inflater = LayoutInflater.from(context);
		user = new UserInformation(context);
		resources = context.getResources();
		mZan =resources.getString(R.string.zan);
		mPingjia =resources.getString(R.string.pingjia);
		str_reply =resources.getString(R.string.CommentManagerActivity_reply);
		str_dou =resources.getString(R.string.growth_detail_dou);
		mTea =resources.getString(R.string.tea_tea);
		etc =resources.getString(R.string.growup_etc);
		people =resources.getString(R.string.not_data_people);
		checkAll =resources.getString(R.string.check_all);
		itemComments =resources.getString(R.string.growth_item_comment);
		rmInstance = RequestManager.getInstance();
		
	}
	
	/**
	 * Reloads the teacher suffix if it is empty and keeps the earlier photopix when the new one is
	 * empty, then replaces the rows and redraws. A null list leaves the current rows in place.
	 */
	public void setData(List<DynamicItem> dynamicItem , String photopix) {
		if(TextUtils.isEmpty(mTea)) {
			if (resources != null) {
				mTea = resources.getString(R.string.tea_tea);
			}
		}
		
		if (!TextUtils.isEmpty(photopix)) {
			this.photopix = photopix;
		}
		initAdapterData(dynamicItem);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Reports one row for an empty list so that getView can return the no-data placeholder at
		// position 0.
		return dynamicItem.size()>0?dynamicItem.size() : 1;
	}
	
	@Override
	public Object getItem(int position) {
		return dynamicItem.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Empty list with a placeholder ready: the placeholder is returned instead of a record
		// row.
		if ((dynamicItem.size() == 0) && (view_noData != null)) {
				// A null tag marks this view as not being a record row; when the list later gets
				// data and hands it back as convertView, the next check discards it.
				view_noData.setTag(null);
				convertView = view_noData;
		} else {
			// Recycled views with no holder tag (the placeholder) are dropped, so only real record
			// rows are reused and cast to GrowthRecordHolder.
			convertView = (convertView != null && convertView.getTag() == null) ? null : convertView;
			GrowthRecordHolder holder;
			if (convertView == null) {
				holder = new GrowthRecordHolder(this);
				convertView = inflater.inflate(R.layout.grow_lise_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.tx_name);
				holder.typeText = (TextView) convertView.findViewById(R.id.tx_type);
				holder.timeText = (TextView) convertView.findViewById(R.id.tx_time);
				holder.contentText = (TextView) convertView.findViewById(R.id.tx_contents);
				holder.pictureGrid = (MGridView) convertView.findViewById(R.id.gridview);
				holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_headsImage);
				holder.teacherBadgeImage = (ImageView) convertView.findViewById(R.id.iv_tea);
				holder.labelText = (TextView) convertView.findViewById(R.id.tx_class);
				holder.deleteImage = (ImageView) convertView.findViewById(R.id.img_delete);
				holder.addCardPromptLayout = (RelativeLayout) convertView.findViewById(R.id.img_Add_CarePop);
				holder.addCardButton = (Button) convertView.findViewById(R.id.btn_add_car);
				holder.praiseCountText = (TextView) convertView.findViewById(R.id.tv_praise);
				holder.commentCountText = (TextView) convertView.findViewById(R.id.tv_comment_count);
				holder.praiseButton = convertView.findViewById(R.id.linear_comment);
				holder.commentButton = convertView.findViewById(R.id.linear_praise);
				holder.praiseImage = (ImageView) convertView.findViewById(R.id.iv_praise);
				holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.lin_bottom_group);
				holder.lineView = convertView.findViewById(R.id.fl_line);
				holder.parentPraisersText = (TextView) convertView.findViewById(R.id.tv_people_group);
				holder.commentList = (CustomListView) convertView.findViewById(R.id.lv_pinglun);
				holder.checkAllText = (TextView) convertView.findViewById(R.id.tv_check_all);
				holder.dividerLayout = (LinearLayout) convertView.findViewById(R.id.grow_line);
				holder.praisersLayout = (RelativeLayout) convertView.findViewById(R.id.rel_praise_people);
				holder.noContentView = convertView.findViewById(R.id.rl_text);
				holder.labelLayout = (RelativeLayout) convertView.findViewById(R.id.fl_com);
				holder.teacherPraisersText = (TextView) convertView.findViewById(R.id.tv_tea_group);
				// Fake bold makes the teacher praise line stand out from the parent line without a
				// bold font resource.
				holder.teacherPraisersText.getPaint().setFakeBoldText(true);
				convertView.setTag(holder);
			} else {
				holder = (GrowthRecordHolder) convertView.getTag();
			}
			// A new comment adapter is attached on every bind, so a recycled row never shows
			// comments left over from its previous record.
			commAdapter = new CommentAdapter(context, null,"",userId);
			{
				holder.commentList.setAdapter(commAdapter);
			}
			
			final DynamicItem item = dynamicItem.get(position);
			// The top row has no divider above it; every other row shows one.
			if (position == 0){
				holder.dividerLayout.setVisibility(View.GONE);
			}else{
				holder.dividerLayout.setVisibility(View.VISIBLE);
			}
			
			// Recycled rows keep the visibility of their previous record, so these views are reset
			// before the record's own rules below turn them back on.
			holder.labelText.setVisibility(View.GONE);
			holder.deleteImage.setVisibility(View.GONE);
			holder.addCardButton.setVisibility(View.GONE);

			holder.nameText.setText(item.getCellName());
            holder.typeText.setVisibility(View.GONE);

			String CreatedTime = item.getCreatedTime();
			// The raw creation time is turned into a relative, friendly string for display.
			String dateTime = DateUtil.friendlyTime(CreatedTime);
			holder.timeText.setText(dateTime);
			String content = item.getContent();
			
			//-----------点击事件		
			if (!"".equals(content) && !"null".equals(content)) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.noContentView.setVisibility(View.GONE);
				holder.contentText.setText(item.getContent());
			}else {
				holder.contentText.setVisibility(View.GONE);
				holder.noContentView.setVisibility(View.VISIBLE);
			}

			holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View view) {
					if(!"".equals(item.getContent())){
						ListenerAdapter lAdapter;
						lAdapter = (ListenerAdapter) context;
						if (lAdapter != null) {
							listenerAdapter =  lAdapter;
							listenerAdapter.listenAdapter();
							((ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(item.getContent());
							StaticClass.showToast2(context, context.getResources().getString(R.string.copy_ok));
						}
					}
					
					return false;
				}
			});
			
			
			// The count is turned into a string so it can be compared with "0" and then parsed for
			// the cap, e.g. 0 shows the praise label, 12000 shows "9999+" and 37 shows "37".
			String likeCount = String.valueOf(item.getLikeCount());   //点赞数量
			int likeCountInt = Integer.parseInt(likeCount);
			if ("0".equals(likeCount)) {
				holder.praiseCountText.setText(mZan);
			} else if(likeCountInt > 9999){
				holder.praiseCountText.setText("9999+");
			} else{
				holder.praiseCountText.setText(likeCount);
			}
			// Comment counts have no cap; a count of 0 shows the comment label instead of a
			// number.
			String commentCount = String.valueOf(item.getCommentCount());  //评论数量
			if ("0".equals(commentCount)) {
				holder.commentCountText.setText(mPingjia);
			}else{
				holder.commentCountText.setText(commentCount);
			}

			// The liked state is kept as the string "true", not as a boolean.
			if ("true".equals(item.getLiked())) {
				holder.praiseImage.setImageResource(R.drawable.praise_pressed);
			} else {
				holder.praiseImage.setImageResource(R.drawable.praise_normal);
			}

			
			List<PraisePeople> praises = item.getPraisePeoples();
			List<Comment> comments = item.getComments();
			// The praise and comment panel is shown only when the record has at least one praiser
			// or one comment; otherwise the whole panel is hidden.
			if((praises != null && praises.size() > 0) || (comments != null && comments.size() > 0)){
				holder.bottomLayout.setVisibility(View.VISIBLE);
				/** 赞列表 **/
				handleLikeLine(praises, holder);
				
				if(comments != null && comments.size()>0){
					holder.commentList.setVisibility(View.VISIBLE);
					/** 评论内容 **/
					showComment(holder, comments);
				}else{
					holder.checkAllText.setVisibility(View.GONE);
					holder.commentList.setVisibility(View.GONE);
				}
				
			}else {
				holder.bottomLayout.setVisibility(View.GONE);
			}

			String avatarUrl = UrlUtil.getCompleteUrl(item.getPhotoUrl());
			PicassoHelp.updateHeader(context, avatarUrl, holder.avatarImage);
			// INVISIBLE rather than GONE keeps the badge's space, so the layout of the author line
			// stays the same for teachers and others.
			if(TEACHER_USER_TYPE.equals(item.getUserType())) {
				holder.teacherBadgeImage.setVisibility(View.VISIBLE);
			} else {
				holder.teacherBadgeImage.setVisibility(View.INVISIBLE);
			}
			
			// Records by the signed-in user get the delete icon, records by parents get the
			// add-card button, and all others get neither.
			if (item.getUserId().equals(user.getUserId())) {
				holder.deleteImage.setVisibility(View.VISIBLE);
				holder.addCardButton.setVisibility(View.GONE);
			} else if (PARENT_USER_TYPE.equals(item.getUserType())) {
				holder.deleteImage.setVisibility(View.GONE);
				holder.addCardButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteImage.setVisibility(View.GONE);
				holder.addCardButton.setVisibility(View.GONE);
			}

			// The row position and record id are stored in fields because the delete reply handler
			// reads them after the confirmation dialog and the network round trip.
			holder.deleteImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
						infoPosition = position;
						dynamicId = item.getRecordId();
						showDelectDialog(infoPosition,"delect_dynamic",null);
				}
				
			});
			
			// Opens the add-card page for the record's author and passes the first picture's full
			// URL (empty when there are no pictures). The result comes back to MainActivity under
			// CARD_CODE, so the hosting activity must be MainActivity.
			holder.addCardButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					infoPosition = position;
					DynamicItem dynamicItem = ShowGrowthDetailsAdapter.this.dynamicItem.get(position);
					// 跳转添加附属卡激活页面
					Intent i = new Intent(context, AddAccessoryCard.class);
					String photoUrls = "";
					if (null != dynamicItem &&null != dynamicItem.getImageList()
							&& dynamicItem.getImageList().size() > 0 ) {
						photoUrls = UrlUtil.getCompleteUrl(dynamicItem.getImageList().get(0).getUrl());
					}
					i.putExtra("photoUrl", photoUrls);
					i.putExtra("childId", dynamicItem.getUserId());
					i.putExtra("childName", dynamicItem.getCellName());
					i.putExtra("CardShowPageType", AddAccessoryCard.TIMELIME);
					((com.belneren.mexueteacher.main.MainActivity)context).startActivityForResult(i, com.belneren.mexueteacher.main.MainActivity.CARD_CODE);
				}
			});
			
			// The picture grid gets a new ImageAdapter on each bind and is hidden when the record
			// has no pictures.
			List<FileModel> imgs = item.getImageList();

			if(imgs == null || imgs.size() ==0){
				holder.pictureGrid.setVisibility(View.GONE);
			}else{
				holder.pictureGrid.setVisibility(View.VISIBLE);
					ImageAdapter adapter = new ImageAdapter(context, imgs);
					holder.pictureGrid.setAdapter(adapter);
				holder.pictureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉点击时的背景颜色
			}
			// Only the first label of the record is shown.
			List<String> list = item.getListLabel();
			if (list == null || list.size() == 0) {
				holder.labelText.setVisibility(View.GONE);
				holder.labelLayout.setVisibility(View.GONE);
			} else {
				holder.labelLayout.setVisibility(View.VISIBLE);
				holder.labelText.setVisibility(View.VISIBLE);
				holder.labelText.setText(list.get(0));
			}
			
			// Comment type "0" is a new top-level comment, so the comment id, commenter id and
			// name are left empty.
			holder.commentButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					dynamicId = item.getRecordId();
					String commentType = "0";
					String commentId = "";
					String commenterId = "";
					String userName = "";
					showCommnetEdit(item, commentType, commentId, commenterId, userName);
				
				}
			});
			
			holder.praiseButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					dynamicId = item.getRecordId();
					// Only one like or unlike request may be in flight; the flag is set back to
					// true when the request ends, whatever the server answered.
					if (isReceFlag) {
						// A record that is already liked sends "unlike" with actionType 3;
						// otherwise it sends "like" with actionType 2.
						if ("true".equals(item.getLiked())) {
							actionType = 3;
							action = "unlike";
							volleyLikeDynamic(dynamicId,item);
						} else {
							actionType = 2;
							action = "like";
							volleyLikeDynamic(dynamicId,item);
						}
						isReceFlag = false;
					}
				}
			});
			
			// Tapping a comment opens a reply (type "1") aimed at that comment and its author.
			// Here position is the comment's index, not the row's.
			holder.commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					Comment comment = item.getComments().get(position);
					String realName = comment.getCommenterName();
					String commentId = comment.getCommentId();
					String commenterId = comment.getCommenterId();
					String commentType = "1";
					showCommnetEdit(item, commentType, commentId, commenterId, realName);
				
				}
			});
			
			// The comment index is stored for DelectCommentSuccess and also passed to the dialog,
			// which uses it to find the comment id.
			holder.commentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
					commentPosition = position;
					showDelectDialog(commentPosition,"delect_comment", item);
					return false;
				}
			});
			// Records whose isPrivate is "1" show the add-card prompt over the row.
			if (dynamicItem != null 
					&& dynamicItem.get(position) != null
						&& "1".equals(dynamicItem.get(position).getIsPrivate())) {
				holder.addCardPromptLayout.setVisibility(View.VISIBLE);
			} else {
				holder.addCardPromptLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/** 
	 * 展示赞列表 
	 */
	private void handleLikeLine(List<PraisePeople> praises, GrowthRecordHolder holder) {
		if(praises == null || praises.size() == 0){
			holder.praisersLayout.setVisibility(View.GONE);
		}else{
			holder.praisersLayout.setVisibility(View.VISIBLE);
		List<PraisePeople> parents = getPeopleByUserType(praises, PARENT_USER_TYPE);
		List<PraisePeople> teachers = getPeopleByUserType(praises, TEACHER_USER_TYPE);
		handleLikeLine(parents,holder.parentPraisersText);//家长展示
		handleLikeLine(teachers,holder.teacherPraisersText);//老师展示
		}
	}
	
	/** 
	 * 按类型人员用户列表 
	 */
	private List<PraisePeople> getPeopleByUserType(List<PraisePeople> praises, String userType) {
		if(praises == null || praises.size() == 0){
			return null;
		}
		List<PraisePeople> result = new ArrayList<PraisePeople>();
		for(PraisePeople praise : praises) {
			if(userType.equals(praise.getUserType())) {
				result.add(praise);
			}
		}
		return result;
	}
	
	/** 
	 * 点赞展示
	 */
	private void handleLikeLine(final List<PraisePeople> praises, TextView grow_zan) {
		if(praises == null || praises.size() == 0){
			grow_zan.setVisibility(View.GONE);
		}else {
			grow_zan.setVisibility(View.VISIBLE);
			String data = getLikeUserName(praises);
			//点赞人数大于50时，只显示前50个，后面加上总人数
			if (praises.size() > 50 ) {
				String endData =  data + "  " +etc + praises.size() + people;
				String endNumber = "  "+etc;
				// The colour span starts where the double space before etc first appears and runs
				// to the end of the text.
				int number = endData.indexOf(endNumber);
				SpannableString ss = new SpannableString(endData);
				ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_bar_color)), number, endData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				grow_zan.setText(ss);
				
				grow_zan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showGrowthDetails.checkLike(praises);
					}
				});
			} else {
				grow_zan.setText(data);
			}
		}
	}
	
	private void initRetryButton(View view) {
		if (view != null) {
			Button bnRetry = (Button) view.findViewById(R.id.reload_fail);
			if (bnRetry != null) {
				bnRetry.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
			}
		}
	}
	
	
	final void showCommnetEdit(DynamicItem item, final String commentType, final String commentId,
	                                     String commenterId, String userName){
		
		// Hint text for the dialog: the comment label for type "0", or the reply prefix + name +
		// ":" for type "1". Any other type leaves it empty.
		String str = "";
		if ("0".equals(commentType)) {
			str = mPingjia;		//添加评论
		} else if ("1".equals(commentType)) {
			str = str_reply + userName+":";		//回复评论
		}
		final String recordId = item.getRecordId();
		FragmentTransaction localFragmentTransaction = context.getSupportFragmentManager().beginTransaction();
		localFragmentTransaction.setTransition(4099);	//淡入淡出转场
		CommentDialog localUpdateProfil = new CommentDialog(ShowGrowthDetailsAdapter.this,context,str, recordId,item,commentType, commentId, commenterId);
		// The dialog cannot be closed with back or by touching outside; it is dismissed only from
		// inside CommentDialog.
		localUpdateProfil.setCancelable(false);
		if (localUpdateProfil != null) {
			localUpdateProfil.show(localFragmentTransaction, "commentDialog");
		}
	}
	
	/**
	 * Shows a confirm dialog whose message depends on action. For comments, infoPosition is the
	 * comment index and item is the record that owns the comment; for records, item is null and
	 * the record id comes from the dynamicId field.
	 */
	final void showDelectDialog(final int infoPosition,final String action, final DynamicItem item) {
		// 创建View
		View view = View.inflate(context, R.layout.dynamiclistviewitemdelete, null);
        // 创建对话框
		final Dialog dialog = new Dialog(context, R.style.MateriallightboxStyle);
		// 为Dialog设定内容为View
		dialog.setContentView(view);
		TextView content = (TextView) view.findViewById(R.id.ts_content_tv);
		// show出对话框
		dialog.show();
		if("delect_dynamic".equals(action)){
			content.setText(context.getResources().getString(R.string.item_delect));
		}else if("delect_comment".equals(action)){
			content.setText(context.getResources().getString(R.string.item_delect_comment));
		}
		//取消事件
		view.findViewById(R.id.dynamiclistviewitemdelete_cancel_bt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //删除事件
		view.findViewById(R.id.dynamiclistviewitemdelete_delete_bt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Any action other than "delect_dynamic" is treated as a comment delete, which
            	// needs a non-null item.
            	final String actions ="delect_dynamic";
				if(actions.equals(action)){
					volleyDelectDynamic();
				}else{
					String dynamicId = item.getRecordId();
					List<Comment> comment = item.getComments();
                    String commentId = comment.get(infoPosition).getCommentId();
                    currentDynamic = item;
					volleyDelectComment(dynamicId,commentId,item);
				}
                // The dialog closes once the request has been sent; the reply is handled later in
                // requestListener.
                dialog.dismiss();
            }
        });
	}
	
	/**
	 * Deletes the record whose id was stored in dynamicId by the delete-icon click; a progress
	 * dialog stays up until the reply arrives.
	 */
	final void volleyDelectDynamic() {
		ShowDialog.showSomallDialog(context);
		RequestMap rm = new RequestMapChild(context);
		rm.put("m", "remove");
		rm.put("recordId", dynamicId);
		rmInstance.post(ConstulInfo.URL_API + "growth", rm, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,GrowDelete);
	}
	
	/**
	 * Sends removeComment for one comment of a record and remembers the record so
	 * DelectCommentSuccess can update it.
	 */
	final void volleyDelectComment(String dynamicId,String commentId,DynamicItem item) {
		currentDynamic = item;
		ShowDialog.showSomallDialog(context);
		RequestMap rm = new RequestMapChild(context);
		rm.put("m", "removeComment");
		rm.put("recordId", dynamicId);
		rm.put("commentId", commentId);
		rmInstance.post(ConstulInfo.URL_API + "growth", rm, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,GrowDeleteComment);
	}
	
	/**
	 * Sends the like or unlike stored in the action field; the praise click handler must set
	 * action before calling this.
	 */
	final void volleyLikeDynamic(String dynamicId,DynamicItem item) {
		currentDynamic = item;
		ShowDialog.showSomallDialog(context);
		RequestMap rm = new RequestMapChild(context);
		rm.put("m", "like");
		rm.put("recordId", dynamicId);
		rm.put("action", action);
		rmInstance.post(ConstulInfo.URL_API + "growth", rm, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,MviewpagerLike);
	}


	/**
	 * The drama-activity version of the CommonAdapter callback does nothing in this adapter.
	 */
	@Override
	public void volleyComment(String content, String recordId, DramaActivitysBean bean, String commnetType, String commentId, String commenterId, String replyUserId, int position) {
		// 暂无处理
	}

	/**
	 * Posts a new comment (type "0") or a reply (type "1"); only replies carry the target comment
	 * id, its commenter and the user being replied to.
	 */
	public void volleyComment(String content, String dynamicId,DynamicItem item,
			String commentType, String commentId, String commenterId,String replyUserId) {
			currentDynamic = item;
			ShowDialog.showSomallDialog(context);
			RequestMap rm = new RequestMapChild(context);
			rm.put("m", "comment");
			rm.put("recordId", dynamicId);
			rm.put("content", content);
			rm.put("commentType", commentType);
			if (commentType.equals("1")) {
				rm.put("commentId", commentId);
				rm.put("commenterId", commenterId);
				rm.put("replyUserId", replyUserId);
			}
			rmInstance.post(ConstulInfo.URL_API + "growth", rm, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,CommitSend);
	}

	/**
	 * Shared callback for every request this adapter sends; the request code given to post decides
	 * which reply model is parsed and which handler runs.
	 */
	private RequestListener requestListener = new RequestListener() {
		
		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String testJson, java.util.Map<String, String> headers, String requestUrl, int requsetCode) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			ShowDialog.dismissDialog();
			// Code -1 is handled as a failure: the praise guard is reopened and the response text
			// itself is shown as a toast.
			if (-1 == requsetCode) {
				isReceFlag = true;
				StaticClass.showToast2(context,testJson);
			} else {
				if(requsetCode ==GrowDelete )  {
					deleGrowSuccess(gson.fromJson(testJson, GeneralMsg.class));
				}else if(requsetCode ==GrowDeleteComment ){
					Object jsonObject = gson.fromJson(testJson, GeneralMsg.class);
					if	(jsonObject instanceof GeneralMsg){
						DelectCommentSuccess((GeneralMsg)jsonObject);
					}
				}else if(requsetCode == MviewpagerLike ) {
					likeSuccess(gson.fromJson(testJson, ReleaseGetIntegral.class));
				}else if(requsetCode ==CommitSend ){
					CommentSuccess(gson.fromJson(testJson, Comment.class));
				}
			}
		}

		@Override
		public void onError(String message, String requestUrl, int requsetCode) {
			// A network error reopens the praise guard so the user can tap again, and closes the
			// progress dialog.
			isReceFlag = true;
			ShowDialog.dismissDialog();
			StaticClass.showToast2(context,"网络连接异常，请稍后重试");
		}
	};

	/**
	 * If the server reports "true", the record at infoPosition is removed from the local list and
	 * from the activity's list, and the details screen is closed. For the "personal" type, a
	 * static flag and a preference are also set so the list screen knows a record was deleted.
	 */
	final void deleGrowSuccess(GeneralMsg generalMsg){
		if (generalMsg != null) {
			ShowDialog.dismissDialog();
			if ("true".equals(generalMsg.getSuccess())) {
				if (dynamicItem != null) {
					// The bounds check skips the removal when infoPosition no longer points into
					// the list, e.g. after the list was reloaded while the request was running.
					if (dynamicItem.size() > 0 && infoPosition < dynamicItem.size()) {
						dynamicItem.remove(infoPosition);
						showGrowthDetails.removeOrginalGrowth(infoPosition);
						showGrowthDetails.finishActivity();
					}
					if ("personal".equals(type)) {
						GrowUpTeacherHome.isDelectGrowth = true;
						PrefUtil.savePref(context, "updata_growth", true);
					}
				} else {
					 messageFail();
				}
			} else {
				StaticClass.showToast2(context,generalMsg.getMsg());
			}
		} else {
			 messageFail();
		}
	}
	/**
	 * On success, removes the comment at commentPosition from currentDynamic, lowers the stored
	 * count (e.g. "5" becomes "4"), mirrors the change to the activity and redraws. Otherwise the
	 * server message is shown.
	 */
	final void DelectCommentSuccess(GeneralMsg generalMsg){
		ShowDialog.dismissDialog();
	     if(generalMsg.getSuccess().equals("true")){
        if (commentPosition <currentDynamic.getComments().size()) {
         	currentDynamic.getComments().remove(commentPosition);
         	int commentCount = Integer.valueOf(currentDynamic.getCommentCount()) - 1;
			currentDynamic.setCommentCount(commentCount+"");
			showGrowthDetails.removeOrginalComment(commentPosition, commentCount);
			notifyDataSetChanged();
        }
	       }else{
	     StaticClass.showToast2(context,generalMsg.getMsg());
	 }
	}

	/**
	 * True when the activity's original comment list has the same size as the current record's
	 * comment list.
	 */
	private boolean isCommentsDataSync() {
		return currentDynamic != null 
				&& currentDynamic.getComments() != null 
				&& showGrowthDetails.getOriginalCommentsSize() == currentDynamic.getComments().size();
	}
	
	
	/**
	 * On success, clears the saved "comment" draft, raises the comment count by one and hands the
	 * new comment to the activity. It appends the comment locally only when isCommentsDataSync
	 * reports matching sizes, then shows a three-second points toast if the reply grants a reward.
	 */
	final void CommentSuccess(Comment comment){
		if (comment != null) {
			ShowDialog.dismissDialog();
			if (comment.isSuccess()) {
				if (TsApplication.applicationContext!=null && TsApplication.applicationContext.getmCommentDraft() != null) {
					TsApplication.applicationContext.getmCommentDraft().remove("comment");
				}
				int commentCount = Integer.valueOf(currentDynamic.getCommentCount()) + 1;
				currentDynamic.setCommentCount(commentCount+"");
				if(isCommentsDataSync()) {
					currentDynamic.getComments().add(comment);
				}
				showGrowthDetails.addOrginalComment(comment, commentCount);
				notifyDataSetChanged();//评论刷新
				if(comment.isIntegralReward()){
					StaticClass.ShowIntegralToast(context, comment.getAction(), "+"+comment.getIntegral(), 3000);
				}
			} else {
				StaticClass.showToast2(context,comment.getMsg());
			}
		} else {
			 messageFail();
		}
	}
	
	/**
	 * On success, records the Mixpanel events and then updates currentDynamic. A like adds a
	 * praiser built from the signed-in user (the real name with the teacher suffix, teacher type)
	 * and raises the count. An unlike lowers the count and removes the praiser entries whose id
	 * matches the user. Both changes are mirrored to the activity.
	 */
	final void likeSuccess(ReleaseGetIntegral mToast){
		if (mToast != null) {
			ShowDialog.dismissDialog();
			if(user==null){return;}
			if (mToast.isSuccess()) {
				MixpanelUtil.MixpanelLike(context);
				MixpanelUtil.MixpanelLikeIncrement(context,actionType);
				if (currentDynamic != null) {
					if ("like".equals(action)) { //用户点赞
						isPraise = true;
						PraisePeople praisePeople = new PraisePeople();
						praisePeople.setUserId(user.getUserId());
						praisePeople.setName(user.getRealName()+mTea);
						praisePeople.setPhotoUrl(user.getPhotoUrl());
						praisePeople.setUserType(TEACHER_USER_TYPE);
						int likeCount = Integer.valueOf(currentDynamic.getLikeCount()) + 1;
						currentDynamic.setLiked("true");
						currentDynamic.setLikeCount(likeCount+"");
						currentDynamic.getPraisePeoples().add(praisePeople);
						showGrowthDetails.addLikePeople(praisePeople, true, likeCount);
						notifyDataSetChanged();
						if(mToast.isIntegralReward()){
							StaticClass.ShowIntegralToast(context, mToast.getAction(), "+"+mToast.getIntegral(), 3000);
						}
						
					} else {
						isPraise = false;
						int likeCount = Integer.valueOf(currentDynamic.getLikeCount()) -1 ;
						currentDynamic.setLiked("false");
						currentDynamic.setLikeCount(likeCount+"");
						List<PraisePeople> praisePeoples = currentDynamic.getPraisePeoples();
						if (praisePeoples != null) {
							for (int i = 0; i < praisePeoples.size(); i++) {
								if (praisePeoples.get(i) != null && praisePeoples.get(i).getUserId() !=null 
                                        && praisePeoples.get(i).getUserId().equals(user.getUserId())) {
									currentDynamic.getPraisePeoples().remove(i);
									showGrowthDetails.removeLikePeople(i, false, likeCount);
								}
							}
						}
						notifyDataSetChanged();
					}
				}
			} else {
				StaticClass.showToast2(context, mToast.getMsg());
			}
		} else {
			messageFail();
		}
		// Reopens the praise guard once the like reply has been handled.
		isReceFlag =true;
	}
	
	/**
	 * Shared failure path when a reply is missing or cannot be used: closes the progress dialog
	 * and shows the network error toast.
	 */
	final void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context,"网络连接异常，请稍后重试");
	}
	
	/**
	 * 获取点赞人名
	 */
	private String getLikeUserName(List<PraisePeople> praisePeople){
		String praise = "";
		if (praisePeople != null && praisePeople.size() > 50) {
			for (int i = 0; i < 50; i++) {
				if (praisePeople.get(i) != null) {
					String praisePeoples = praisePeople.get(i).getName();
					praise = praise + praisePeoples + str_dou;
				}
			}
		} else {
			for (int i = 0; i < praisePeople.size(); i++) {
				String praisePeoples = praisePeople.get(i).getName();
				praise = praise + praisePeoples +str_dou ;
			}
		}
		praise = praise.substring(0, praise.length() - 1);
		return praise;
	}



	/** 
	 * 显示评论
	 */
	private void showComment(GrowthRecordHolder holder, List<Comment> commentList) {
			holder.checkAllText.setVisibility(View.GONE);
			setCommData(commentList);
	}
	/** 
	 * 评论适配器数据
	 */
	public void setCommData(List<Comment> commentList) {
		commAdapter.setAdapterData(commentList);
	}
	
	
	/**
	 * Creates the backing list on first use and then replaces its contents with a copy of newData.
	 * A null newData keeps the current rows.
	 */
	private void initAdapterData(List<DynamicItem> newData) {
		if(dynamicItem == null) {
			dynamicItem = new ArrayList<DynamicItem>();
		}
		
		if(newData != null && newData.size() >= 0) {
			dynamicItem.clear();
			dynamicItem.addAll(newData);
		}
	}
	
	/**
	 * Builds PhotoUrl entries from file models, with full URLs, image ids, collect flags and each
	 * picture's index in the list.
	 */
	private List<PhotoUrl> getImages(List<FileModel> photoUrls){
		List<PhotoUrl> urls = new ArrayList<PhotoUrl>();
		if (photoUrls != null && photoUrls.size() > 0) {
			for (int i = 0; i < photoUrls.size(); i++) {
				String url = UrlUtil.getCompleteUrl(photoUrls.get(i).getUrl());
				PhotoUrl photoUrl = new PhotoUrl();
				photoUrl.setPhotoUrl(url);
				photoUrl.setImgId(photoUrls.get(i).getImgId());
				photoUrl.setIsCollect(photoUrls.get(i).getIsCollect());
				photoUrl.setIndex(i);
				urls.add(photoUrl);
			}
		}
		return urls;
	}
	
	/**
	 * The text long-click handler later overwrites this field with the hosting activity.
	 */
	public void setListenerAdapter(ListenerAdapter listenerAdapter ) {
      this.listenerAdapter = listenerAdapter;
  }
	  //没有数据显示的页面
	  public View initNodataView() {
	    if (NetUtils.isNetworkConnected(context)) {
	        if ("personal".equals(type)) {
	            view_noData = inflater.inflate(R.layout.list_item_nodata4, null);
	        }
	        else {
	            view_noData = inflater.inflate(R.layout.list_item_nodata3, null);
	        }
	    } else {
	        view_noData = inflater.inflate(R.layout.view_nointernet_statu, null);
	        initRetryButton(view_noData);
	    }
	    setViewNoDataVisible(View.GONE);
	    return view_noData;
	}
	    
	 /**
	  * Does nothing until initNodataView has created the placeholder.
	  */
	 public void setViewNoDataVisible(int visibility) {
	    if (view_noData != null) {
	        view_noData.setVisibility(visibility);
	    }
	}
}
