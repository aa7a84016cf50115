/*
 * Fills a feed of growth posts and handles taps on each one. Each row shows the author, a friendly
 * time, text, an image grid, the first label, like and comment counts, the likers' names and a
 * nested comment list. Deleting a post, deleting a comment, liking and commenting each post to the
 * growth API through one shared requestListener. That listener routes each reply by its callback
 * argument to a success handler, which edits the cached DynamicItem in place and calls
 * notifyDataSetChanged. Request context lives in fields (infoPosition, dynamicId, commentPosition,
 * currentDynamic, action, actionType), so each handler reads the values of the request started
 * last.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.DramaActivitysBean;
import com.belneren.mexueteacher.activity.growup.ChildrenGrowUp;
import com.belneren.mexueteacher.activity.growup.CommonAdapter;
import com.belneren.mexueteacher.activity.growup.MviewPager;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.main.GrowUpOfTeacher;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.growup.PreviewLabel;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.view.SmallAvatarImageLoader;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;
import com.belneren.mexueteacher.widge.dialog.CommentDialog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Besides BaseAdapter, implements CommonAdapter, whose DramaActivitysBean overload of
 * volleyComment is left empty here; CommentDialog is constructed with this adapter as its first
 * argument.
 */
public class GrowUpOfParantAdapter extends BaseAdapter implements CommonAdapter {

	private LayoutInflater inflater;
	private FragmentActivity context;
	/**
	 * The adapter's own backing list: created once by initAdapterData and afterwards only cleared
	 * and refilled, so every position, infoPosition included, indexes into this same object, which
	 * is also the one passed to TsApplication.
	 */
	private List<DynamicItem> dynamicItem;
	/**
	 * Overwritten on every getView call, so it holds the image list of whichever row was bound
	 * last.
	 */
	private List<FileModel> fileDate;
	private List<String> labelList;
	private SmallAvatarImageLoader imageLoader;
	private GrowUpOfTeacher growUpOfTeacher;
	private UserInformation user;
	private RequestManager rmInstance;
	private TsApplication app;
	private Resources resources;
	private String mZan, mPingjia;
	/**
	 * Reassigned on each getView call from the new or recycled row's tag.
	 */
	private ViewHold viewHold;
	private Dialog dialog;
	/**
	 * infoPosition is set when a delete is confirmed and read by deleGrowSuccess to pick the row
	 * to remove; commentPosition is set when a comment row is tapped and read both by the delete
	 * confirmation and by DelectCommentSuccess.
	 */
	private int infoPosition, commentPosition;
	private String dynamicId;
	private String user_id = "";
	private String type = "";
	/**
	 * These ordinals are passed as the callbackArg of each post, and the shared listener compares
	 * against them to know which kind of request answered.
	 */
	private static final int GrowDelete = ConstulInfo.ActionNet.GrowDelete.ordinal();
	private static final int GrowDeleteComment = ConstulInfo.ActionNet.GrowDeleteComment.ordinal();
	private static final int MviewpagerLike = ConstulInfo.ActionNet.MviewpagerLike.ordinal();
	private static final int CommitSend = ConstulInfo.ActionNet.CommitSend.ordinal();
	private boolean isPraise = false;
	private boolean isReceFlag = true;
	/**
	 * +1 for a like and -1 for an unlike; likeSuccess passes it to MixpanelLikeIncrement.
	 */
	private int actionType;
	private List<Comment> comment_data;
	private String action = "";
	/**
	 * The item targeted by the latest like, comment or comment-delete request; the success
	 * handlers mutate this object directly instead of looking it up by position.
	 */
	private DynamicItem currentDynamic;
	private ImageAdapter imageAdapter;

	@SuppressWarnings("deprecation")
	public GrowUpOfParantAdapter(GrowUpOfTeacher growUpOfTeacher, final FragmentActivity context, List<DynamicItem> dynamicItem, String type, String user_id) {
		this.context = context;
		// Must run before setDynamicItemAll below, because this.dynamicItem stays null until
		// initAdapterData creates it.
		initAdapterData(dynamicItem);
		this.growUpOfTeacher = growUpOfTeacher;
		this.type = type;
		this.user_id = user_id;
		inflater = LayoutInflater.from(this.context);
		app = (TsApplication) this.context.getApplication();
		user = new UserInformation(this.context);
		app.setDynamicItemAll(this.dynamicItem);
		imageLoader = SmallAvatarImageLoader.getInstance_2();
		resources = context.getResources();
		mZan = resources.getString(R.string.grow_up_zan);
		mPingjia = resources.getString(R.string.grow_up_pinglun);
		// Display defaults for avatars: the default avatar drawable is shown for an empty URI or a
		// failed load, images are cached in memory and on disk, and RGB_565 is used to halve
		// bitmap memory compared with ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.grow_up_default_avatar).showImageOnFail(R.drawable.grow_up_default_avatar)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// A LIFO task queue means the most recently requested images, usually the rows just
		// scrolled into view, load first; the memory cache keeps at most one size per image,
		// capped at 480x800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().defaultDisplayImageOptions(options)
				.memoryCacheExtraOptions(480, 800).build();
		SmallAvatarImageLoader.getInstance_2().init(config);
		rmInstance = RequestManager.getInstance();
	}

	private class ViewHold {
		private ImageView avatarImage;
		private TextView userName, childName, Label1, content, time;
		private MGridView imageList;
		private ImageView delect_dynamic;
		private TextView mLikeNum;
		private TextView mPingLun;
		private View mZanRela;
		private View mPinjiaRela;
		private ImageView mLikeIma;
		private LinearLayout like_comment_background;
		private View like_line;
		private TextView like_userName;
		private CustomListView comment_list;
		private LinearLayout growup_item_line;
		private RelativeLayout growup_like_lin;
		private View tran_line;
		private RelativeLayout growth_tag;
	}

	/**
	 * Refills the same list object rather than replacing it, so the reference already handed to
	 * TsApplication sees the new items too.
	 */
	public void setData(List<DynamicItem> dynamicItem) {
		initAdapterData(dynamicItem);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dynamicItem.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamicItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Items have no stable ids, so the position itself is returned.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// View-holder pattern: child views are looked up once per inflated row and cached in its
		// tag, so recycled rows skip findViewById.
		if (null == convertView) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.grow_up_item, null);
			viewHold.userName = (TextView) convertView.findViewById(R.id.grow_up_userName);
			viewHold.childName = (TextView) convertView.findViewById(R.id.grow_up_relationship);
			viewHold.time = (TextView) convertView.findViewById(R.id.grow_up_time);
			viewHold.content = (TextView) convertView.findViewById(R.id.grow_up_content);
			viewHold.imageList = (MGridView) convertView.findViewById(R.id.grow_up_imagelist);
			viewHold.avatarImage = (ImageView) convertView.findViewById(R.id.grow_up_avatar);
			viewHold.Label1 = (TextView) convertView.findViewById(R.id.grow_up_theme);
			viewHold.delect_dynamic = (ImageView) convertView.findViewById(R.id.grow_up_delect);
			viewHold.mLikeNum = (TextView) convertView.findViewById(R.id.grow_up_like_tex);
			viewHold.mPingLun = (TextView) convertView.findViewById(R.id.grow_up_comm_tex);
			viewHold.mZanRela = convertView.findViewById(R.id.zan_rela);
			viewHold.mPinjiaRela = convertView.findViewById(R.id.pinglun_rela);
			viewHold.mLikeIma = (ImageView) convertView.findViewById(R.id.grow_up_like_ima);
			viewHold.like_comment_background = (LinearLayout) convertView.findViewById(R.id.growup_like_comment_background);
			viewHold.like_line = convertView.findViewById(R.id.growup_like_line);
			viewHold.like_userName = (TextView) convertView.findViewById(R.id.growup_like_userName);
			viewHold.comment_list = (CustomListView) convertView.findViewById(R.id.growup_comment_list);
			viewHold.growup_item_line = (LinearLayout) convertView.findViewById(R.id.growup_item_line);
			viewHold.growup_like_lin = (RelativeLayout) convertView.findViewById(R.id.growup_like_lin);
			viewHold.tran_line = (View) convertView.findViewById(R.id.growth_line_tran);
			viewHold.growth_tag = (RelativeLayout) convertView.findViewById(R.id.growth_tag);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		final DynamicItem dynamicItemObject = dynamicItem.get(position);
		// The first row hides its top divider line; every other row shows it.
		if (position == 0) {
			viewHold.growup_item_line.setVisibility(View.GONE);
		} else {
			viewHold.growup_item_line.setVisibility(View.VISIBLE);
		}
		// Recycled rows still carry the previous item's state, so label and delete icon are reset
		// before rebinding; both may be shown again further down.
		viewHold.Label1.setVisibility(View.GONE);
		viewHold.delect_dynamic.setVisibility(View.GONE);
		viewHold.userName.setText(dynamicItem.get(position).getCellName());
		viewHold.childName.setVisibility(View.GONE);
		String createdTime = dynamicItem.get(position).getCreatedTime();
		String time = DateUtil.friendlyTime(createdTime);
		viewHold.time.setText(time);
		String content = dynamicItem.get(position).getContent();
		// A content of "" or the literal text "null" counts as empty; the text view is hidden and
		// the spacer line tran_line takes its place.
		if (content.equals("") || content.equals("null")) {
			viewHold.content.setVisibility(View.GONE);
			viewHold.tran_line.setVisibility(View.VISIBLE);
		} else {
			viewHold.content.setVisibility(View.VISIBLE);
			viewHold.tran_line.setVisibility(View.GONE);
			viewHold.content.setText(dynamicItem.get(position).getContent());
		}
		//长按复制
		viewHold.content.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no ordinary click fires after the
				// copy popup appears.
				new CopyPopWin(context, v, dynamicItem.get(position).getContent());
				return true;
			}

		});

		// A zero count shows the mZan caption instead of a number; for example a like count of 3
		// shows "3", while 0 shows the caption. Comment counts below follow the same rule with
		// mPingjia.
		String likeNu = String.valueOf(dynamicItemObject.getLikeCount());
		if ("0".equals(likeNu)) {
			viewHold.mLikeNum.setText(mZan);
		} else {
			viewHold.mLikeNum.setText(likeNu);
		}
		String pingNum = String.valueOf(dynamicItemObject.getCommentCount());

		if ("0".equals(pingNum)) {
			viewHold.mPingLun.setText(mPingjia);
		} else {
			viewHold.mPingLun.setText(pingNum);
		}

		// The liked flag is stored as a string, so only the exact text "true" selects the filled
		// icon.
		String IsLike = dynamicItemObject.getLiked();

		if (IsLike.equals("true")) {
			viewHold.mLikeIma.setImageResource(R.drawable.grow_up_zan_already);
		} else {
			viewHold.mLikeIma.setImageResource(R.drawable.grow_up_zan);
		}

		List<PraisePeople> praisePeopleList = dynamicItemObject.getPraisePeoples();
		List<Comment> comments = dynamicItemObject.getComments();
		// The likes-and-comments panel appears only when there is at least one liker or one
		// comment. Traced cases: likers but no comments leaves like_line GONE (it is set VISIBLE
		// and then overridden); comments but no likers leaves it INVISIBLE, keeping its space;
		// both present keeps it VISIBLE.
		if (praisePeopleList.size() > 0 || comments.size() > 0) {
			viewHold.like_comment_background.setVisibility(View.VISIBLE);
			if (praisePeopleList.size() > 0) {
				viewHold.growup_like_lin.setVisibility(View.VISIBLE);
				viewHold.like_line.setVisibility(View.VISIBLE);
				String likeUserName = getLikeUserName(praisePeopleList);
				viewHold.like_userName.setText(likeUserName);
			} else {
				viewHold.growup_like_lin.setVisibility(View.GONE);
				viewHold.like_line.setVisibility(View.INVISIBLE);
			}
			if (comments.size() > 0) {
				viewHold.comment_list.setVisibility(View.VISIBLE);
				showComment(viewHold, dynamicItemObject);
			} else {
				viewHold.like_line.setVisibility(View.GONE);
				viewHold.comment_list.setVisibility(View.GONE);
			}
		} else {
			viewHold.like_comment_background.setVisibility(View.GONE);
		}

		// The item's photo path is relative, so the server host is prefixed to it before loading.
		final String avatarUrl = "http://www.growth-portal.example" + dynamicItem.get(position).getPhotoUrl();
		imageLoader.AvatardisplayImage(avatarUrl, viewHold.avatarImage);

		fileDate = dynamicItem.get(position).getImageList();
		//图片列表的显示
		if (null == fileDate || fileDate.size() == 0) {
			viewHold.imageList.setVisibility(View.GONE);
		} else {
			viewHold.imageList.setVisibility(View.VISIBLE);
			// A new ImageAdapter is built on every bind; the transparent ColorDrawable selector
			// removes the grid's pressed highlight.
			imageAdapter = new ImageAdapter(context, fileDate);
			viewHold.imageList.setAdapter(imageAdapter);
			viewHold.imageList.setSelector(new ColorDrawable(0));
		}

		// Only the first label of the list is displayed, even when the item has several.
		labelList = dynamicItem.get(position).getListLabel();
		if (null == labelList || labelList.size() == 0) {
			viewHold.Label1.setVisibility(View.GONE);
			viewHold.growth_tag.setVisibility(View.GONE);
		} else {
			viewHold.growth_tag.setVisibility(View.VISIBLE);
			viewHold.Label1.setVisibility(View.VISIBLE);
			viewHold.Label1.setText(labelList.get(0));
		}

		final String id = dynamicItemObject.getUserId();
		// The delete icon is offered only for posts whose author id equals the logged-in user's
		// id.
		if (id.equals(user.getUserId())) {
			viewHold.delect_dynamic.setVisibility(View.VISIBLE);
		} else {
			viewHold.delect_dynamic.setVisibility(View.GONE);
		}
		//删除动态
		viewHold.delect_dynamic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 弹出确认对话框
				showDelectDialog(position, "delect_dynamic", dynamicItemObject);
			}
		});
		//看大图
		final List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
		// urlss and labels are built fresh on each bind and captured by the grid's click listener;
		// each PhotoUrl gets the full URL, image id, collect flag and its index i in the grid.
		// Labels are collected only when the item has images, and the listener is attached only
		// then.
		final List<PreviewLabel> labels = new ArrayList<PreviewLabel>();
		if ((null != dynamicItem.get(position).getImageList()) && dynamicItem.get(position).getImageList().size() > 0) {
			for (int i = 0; i < dynamicItem.get(position).getImageList().size(); i++) {
				String url = "http://www.growth-portal.example" + dynamicItem.get(position).getImageList().get(i).getUrl();
				PhotoUrl pu = new PhotoUrl();
				pu.setPhotoUrl(url);
				pu.setImgId(dynamicItem.get(position).getImageList().get(i).getImgId());
				pu.setIsCollect(dynamicItem.get(position).getImageList().get(i).getIsCollect());
				pu.setIndex(i);
				urlss.add(pu);
			}
			if ((null != dynamicItem.get(position).getListLabel()) && dynamicItem.get(position).getListLabel().size() > 0) {
				for (int i = 0; i < dynamicItem.get(position).getListLabel().size(); i++) {
					PreviewLabel p = new PreviewLabel();
					p.setLabel(dynamicItem.get(position).getListLabel().get(i));
					labels.add(p);
				}
			}
			viewHold.imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					Intent intent = new Intent();
					intent.setClass(context, MviewPager.class);
					intent.putParcelableArrayListExtra("urls", (ArrayList<PhotoUrl>) urlss);
					intent.putParcelableArrayListExtra("labels", (ArrayList<PreviewLabel>) labels);
					// position is the tapped image inside the grid, while itemPosition is the feed
					// row; the like and comment counts and the liked flag are passed too.
					intent.putExtra("position", index);
					intent.putExtra("itemPosition", position);
					intent.putExtra("recordId", dynamicItem.get(position).getRecordId());
					intent.putExtra("likeCount", dynamicItem.get(position).getLikeCount());
					intent.putExtra("commentCount", dynamicItem.get(position).getCommentCount());
					intent.putExtra("liked", dynamicItem.get(position).getLiked());
					intent.putExtra("UserId", dynamicItem.get(position).getUserId());
					context.startActivity(intent);
				}

			});
		}
		//点击跳到当前评论处
		viewHold.mPinjiaRela.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reply type "0" opens a plain comment on the post, so the reply target arguments
				// are empty strings.
				showCommnetEdit(dynamicItemObject, "0", "", "", "");
			}
		});

		viewHold.mZanRela.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPraise = Boolean.parseBoolean(dynamicItemObject.getLiked());
				// Only one like or unlike is sent at a time. Later taps are ignored until
				// likeSuccess or a failed request sets isReceFlag back to true. action and actionType are fields that
				// likeSuccess reads, so a second request would overwrite them.
				if (isReceFlag) {
					if (isPraise) {
						action = "unlike";
						actionType = -1;
					} else {
						action = "like";
						actionType = 1;
						MobclickAgent.onEvent(context, "growth_list_like");
					}
					String recordId = dynamicItemObject.getRecordId();
					volleyLikeDynamic(recordId, dynamicItemObject);
					isReceFlag = false;
				}

			}
		});
		viewHold.avatarImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In "growth" mode, tapping any avatar opens ChildrenGrowUp for that author; in
				// "personal" mode it opens only when the author's id differs from the user_id
				// given to the constructor; any other type does nothing.
				if (type.equals("growth")) {
					Intent intent = new Intent();
					intent.setClass(context, ChildrenGrowUp.class);
					intent.putExtra("userId", dynamicItem.get(position).getUserId());
					intent.putExtra("photoUrl", dynamicItem.get(position).getPhotoUrl());
					intent.putExtra("publisher", dynamicItem.get(position).getTitleName());
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} else if (type.equals("personal")) {
					if (!user_id.equals(id)) {
						Intent intent = new Intent();
						intent.setClass(context, ChildrenGrowUp.class);
						intent.putExtra("userId", dynamicItem.get(position).getUserId());
						intent.putExtra("photoUrl", dynamicItem.get(position).getPhotoUrl());
						intent.putExtra("publisher", dynamicItem.get(position).getTitleName());
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				}
			}
		});
		viewHold.comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int commentIndex, long id) {
				// Stored in the field before branching because the delete confirmation later reads
				// commentPosition to find the comment id, and DelectCommentSuccess reads it again
				// to remove the entry.
				commentPosition = commentIndex;
				String commenterId = dynamicItemObject.getComments().get(commentIndex).getCommenterId();
				String comentName = dynamicItemObject.getComments().get(commentIndex).getName();
				String commentId = dynamicItemObject.getComments().get(commentIndex).getCommentId();
				// A tap on one's own comment offers deletion; a tap on anyone else's opens a reply
				// (type "1") addressed to that commenter.
				if (commenterId.equals(user.getUserId())) {
					showDelectDialog(position, "delect_comment", dynamicItemObject);
				} else {
					showCommnetEdit(dynamicItemObject, "1", commentId, commenterId, comentName);
				}

			}
		});
		
		//长按评论文字进行复制
		viewHold.comment_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 indexes into this item's comment list, the same list the nested
				// CommentAdapter displays.
				String copyStr = dynamicItemObject.getComments().get(arg2).getContent();
				new CopyPopWin(context, arg1, copyStr);
				return true;
			}
		});

		return convertView;
	}

	//点击跳到当前评论界面
	private void showCommnetEdit(DynamicItem dynamicItemObject, String replyType, String fCommentId, String commenterId, String name) {
		String hintStr = "";
		// "0" gives the plain comment hint and "1" gives a reply hint ending with the target's
		// name and a colon; any other value leaves the hint empty.
		if (replyType.equals("0")) {
			hintStr = "\u8bc4\u8bba";
		} else if (replyType.equals("1")) {
			hintStr = "\u56de\u590d" + name + ":";
		}
		String recordId = dynamicItemObject.getRecordId();
		FragmentManager fm = context.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		CommentDialog df = new CommentDialog(this, context, hintStr, recordId, dynamicItemObject, replyType, fCommentId, commenterId);
		// The dialog is shown through a fade fragment transaction under the tag "commentDialog".
		df.show(ft, "commentDialog");
	}

	//删除弹出框
	private void showDelectDialog(final int position_dialog, final String type, final DynamicItem dynamicItemObject) {
		final View diaView = View.inflate(context, R.layout.growth_delect_dialog, null);
		// Kept in a field so the button listeners created below can dismiss it.
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(diaView);
		TextView dialog_text = (TextView) diaView.findViewById(R.id.dialog_text);
		dialog.show();
		if (type.equals("delect_dynamic")) {
			dialog_text.setText(context.getResources().getString(R.string.growth_delect_item));
		} else if (type.equals("delect_comment")) {
			dialog_text.setText(context.getResources().getString(R.string.growth_delect_comment));
		}
		//取消删除
		diaView.findViewById(R.id.growth_delect_dialog_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		diaView.findViewById(R.id.growth_delect_dialog_delect).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both fields are set before the request because volleyDelectDynamic reads
				// dynamicId and deleGrowSuccess later reads infoPosition.
				infoPosition = position_dialog;
				dynamicId = dynamicItem.get(position_dialog).getRecordId();
				if (type.equals("delect_dynamic")) {
					volleyDelectDynamic();
				} else if (type.equals("delect_comment")) {
					String fCommentId = dynamicItem.get(position_dialog).getComments().get(commentPosition).getCommentId();
					volleyDelectComment(dynamicId, fCommentId, dynamicItemObject);
				}
			}

		});

	}

	//删除动态网络请求
	private void volleyDelectDynamic() {
		// Shows a progress dialog; messageFail or the success handler for this request dismisses
		// it. This method reads dynamicId from the field, so the confirm handler must set it
		// first.
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		//填入要上传的参数,格式（参数名字， 参数值）
		params.put("m", "remove");
		params.put("recordId", dynamicId);
		rmInstance.post("https://www.growth-portal.example/mobile/api/growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GrowDelete);
	}

	//删除评论网络请求
	private void volleyDelectComment(String recordId, String fCommentId, DynamicItem dynamicItemObject) {
		// Recorded so DelectCommentSuccess knows which item's comment list and count to update.
		currentDynamic = dynamicItemObject;
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		//填入要上传的参数,格式（参数名字， 参数值）
		params.put("m", "removeComment");
		params.put("recordId", recordId);
		params.put("commentId", fCommentId);
		rmInstance.post("https://www.growth-portal.example/mobile/api/growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GrowDeleteComment);
	}

	//点赞网络请求
	private void volleyLikeDynamic(String recordId, DynamicItem dynamicItemObject) {
		// action is not a parameter; it is read from the field the like tap set just before this
		// call.
		currentDynamic = dynamicItemObject;
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		//填入要上传的参数,格式（参数名字， 参数值）
		params.put("m", "like");
		params.put("recordId", recordId);
		params.put("action", action);//like,unlike
		rmInstance.post("https://www.growth-portal.example/mobile/api/growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MviewpagerLike);
	}

	@Override
	public void volleyComment(String content, String recordId, DramaActivitysBean bean, String commnetType, String commentId, String commenterId, String replyUserId, int position) {
		// 暂无处理
	}

	//发送评论网络请求
	public void volleyComment(String comment_content, String recordId, DynamicItem dynamicItemObject, String replyType, String fCommentId, String commenterId, String name) {
		// Recorded so CommentSuccess appends the new comment and bumps the count on this item.
		currentDynamic = dynamicItemObject;
		MobclickAgent.onEvent(context, "growth_list_comment_send");
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		//填入要上传的参数,格式（参数名字， 参数值）
		params.put("m", "comment");
		params.put("recordId", recordId);
		params.put("content", comment_content);
		params.put("commentType", replyType);//0 评论, 1 回复
		// Replies additionally send the parent comment id and the commenter id; the replyUserId
		// parameter receives the value passed as name.
		if (replyType.equals("1")) {
			params.put("commentId", fCommentId);
			params.put("commenterId", commenterId);
			params.put("replyUserId", name);
		}
		rmInstance.post("https://www.growth-portal.example/mobile/api/growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, CommitSend);
	}

	//网络返回统一处理
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String s, Map<String, String> headers, String url, int callbackArg) {
			Log.v("http result", s);
			boolean JsonTrue = true;
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(s);
			// A body that fails JSON validation is treated like a network failure; for a like
			// request isReceFlag is also reset so the user can tap again.
			if (isJson != JsonTrue) {
				if (callbackArg == MviewpagerLike) {
					isReceFlag = true;
				}
				messageFail();
			} else {
				Gson gson = new Gson();
				JsonReader jsonReader = new JsonReader(new StringReader(s));
				if (callbackArg == GrowDelete) {
					if (null != s) {
						GeneralMsg infos = gson.fromJson(jsonReader, GeneralMsg.class);
						deleGrowSuccess(infos);
					} else {
						messageFail();
					}
				} else if (callbackArg == MviewpagerLike) {
					if (null != s) {
						ReleaseGetIntegral result = gson.fromJson(jsonReader, ReleaseGetIntegral.class);
						likeSuccess(result);
					} else {
						messageFail();
					}
				} else if (callbackArg == CommitSend) {
					// Comment replies are parsed straight into a Comment, whose fields
					// CommentSuccess copies into the item's list.
					Comment result = gson.fromJson(jsonReader, Comment.class);
					CommentSuccess(result);
				} else if (callbackArg == GrowDeleteComment) {
					GeneralMsg result = gson.fromJson(jsonReader, GeneralMsg.class);
					DelectCommentSuccess(result);
				}
			}

		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String error, String url, int callbackArg) {
			// A failed like must reset isReceFlag, otherwise further like taps would stay ignored.
			if (callbackArg == MviewpagerLike) {
				isReceFlag = true;
			}
			messageFail();
		}
	};

	//删除动态成功
	private void deleGrowSuccess(GeneralMsg infos) {
		// The progress dialog is dismissed here only for a non-null reply; otherwise messageFail
		// dismisses it.
		if (infos != null) {
			ShowDialog.dismissDialog();
			if (infos.getSuccess().equals("true")) {
				// On success the growth counter is decremented and the row at infoPosition is
				// removed; for example deleting index 1 of three posts leaves two rows. When the
				// list becomes empty, the host's no-growth view is shown if a host was given.
				MixpanelUtil.MixpanelGrowthIncrement(context, -1, 0);
				dynamicItem.remove(infoPosition);
				this.notifyDataSetChanged();
				if (dynamicItem.size() == 0) {
					if (null != growUpOfTeacher) {
						growUpOfTeacher.getNoGrowth().setVisibility(View.VISIBLE);
					}
				}
			} else {
				StaticClass.showToast2(context, infos.getMsg());
			}
		} else {
			messageFail();
		}

	}

	//删除评论成功
	private void DelectCommentSuccess(GeneralMsg result) {
		ShowDialog.dismissDialog();
		if (result.getSuccess().equals("true")) {
			// Removes the comment at commentPosition from currentDynamic and decrements the count,
			// which is stored as a string: "5" is parsed, becomes 4 and is written back as "4".
			currentDynamic.getComments().remove(commentPosition);
			int currentCommnetCount = Integer.valueOf(currentDynamic.getCommentCount()) - 1;
			currentDynamic.setCommentCount(currentCommnetCount + "");
			this.notifyDataSetChanged();
		} else {
			StaticClass.showToast2(context, result.getMsg());
		}
	}

	//评论成功
	private void CommentSuccess(Comment result) {
		if (result != null) {
			ShowDialog.dismissDialog();
			if (result.isSuccess()) {
				MixpanelUtil.MixpanelComment(context);
				MixpanelUtil.MixpanelCommentIncrement(context);
				// The count string is incremented (for example "2" becomes "3"), and a new Comment
				// built from the reply's fields is appended at the end of the item's list, so it
				// appears last.
				int currentCommnetCount = Integer.valueOf(currentDynamic.getCommentCount()) + 1;
				currentDynamic.setCommentCount(currentCommnetCount + "");
				Comment mComment = new Comment();
				mComment.setContent(result.getContent());
				mComment.setName(result.getName());
				mComment.setCommenterPhoto(result.getCommenterPhoto());
				mComment.setCommenterId(result.getCommenterId());
				mComment.setCommentId(result.getCommentId());
				mComment.setCommentType(result.getCommentType());
				mComment.setReplayName(result.getReplayName());
				mComment.setReplayPhoto(result.getReplayPhoto());
				mComment.setReplayUserId(result.getReplayUserId());
				currentDynamic.getComments().add(mComment);
				// When the server grants points, a toast shows the action and "+" followed by the
				// amount, with 3000 as its duration argument.
				if(result.isIntegralReward()){
					StaticClass.ShowIntegralToast(context, result.getAction(), "+"+result.getIntegral(), 3000);
				}				
				this.notifyDataSetChanged();
			} else {
				StaticClass.showToast2(context, result.getMsg());
			}

		} else {
			messageFail();
		}
	}

	//点赞成功
	private void likeSuccess(ReleaseGetIntegral infos) {
		if (infos != null) {
			ShowDialog.dismissDialog();
			if (infos.isSuccess()) {
				MixpanelUtil.MixpanelLike(context);
				MixpanelUtil.MixpanelLikeIncrement(context, actionType);
				// A like appends a PraisePeople entry built from the stored user's id, name and
				// photo, raises the count by one and sets liked to "true"; an unlike lowers the
				// count by one, sets liked to "false" and removes the user's entry from the
				// likers.
				if (action.equals("like")) {
					isPraise = true;
					PraisePeople mPraisePeople = new PraisePeople();
					mPraisePeople.setUserId(user.getUserId());
					mPraisePeople.setName(user.getRealName());
					mPraisePeople.setPhotoUrl(user.getPhotoUrl());
					int currentLikeCount = Integer.valueOf(currentDynamic.getLikeCount()) + 1;
					currentDynamic.setLiked("true");
					currentDynamic.setLikeCount(currentLikeCount + "");
					currentDynamic.getPraisePeoples().add(mPraisePeople);
					if(infos.isIntegralReward()){
						StaticClass.ShowIntegralToast(context, infos.getAction(), "+"+infos.getIntegral(), 3000);
					}
				} else {
					isPraise = false;
					int currentLikeCount = Integer.valueOf(currentDynamic.getLikeCount()) - 1;
					currentDynamic.setLiked("false");
					currentDynamic.setLikeCount(currentLikeCount + "");
					List<PraisePeople> mPraisePeopleList = currentDynamic.getPraisePeoples();
					if (mPraisePeopleList != null) {
						for (int i = 0; i < mPraisePeopleList.size(); i++) {
							// Unlike removes the current user's one entry, matched by user id.
							if (user.getUserId().equals(mPraisePeopleList.get(i).getUserId())) {
								currentDynamic.getPraisePeoples().remove(i);
								break;
							}
						}
					}
				}
				this.notifyDataSetChanged();
			} else {
				StaticClass.showToast2(context, infos.getMsg());
			}
		} else {
			messageFail();
		}
		// Runs on every path through this method, server-side failure included, so the next like
		// tap is accepted.
		isReceFlag = true;
	}

	//请求失败
	private void messageFail() {
		ShowDialog.dismissDialog();
		// Dismisses whatever progress dialog is open and shows a fixed failure toast; every error
		// path for the four requests ends here.
		StaticClass.showToast2(context, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
	}

	//获取点赞的名字
	private String getLikeUserName(List<PraisePeople> praisePeopleList) {
		String result = "";
		// Appends each name followed by the separator and then drops the final character; for
		// names A and B this builds "A、B、" and returns "A、B". getView calls it only when the list
		// is non-empty, since an empty result would make the substring end at -1.
		for (int i = 0; i < praisePeopleList.size(); i++) {
			result = result + praisePeopleList.get(i).getName() + "、";
		}
		return result.substring(0, result.length() - 1);
	}

	//显示评论列表
	private void showComment(ViewHold viewHold, DynamicItem dynamicItem) {
		// The nested adapter wraps the item's own comment list, the same object the comment
		// success handlers edit, so notifyDataSetChanged rebinds it with the changes.
		comment_data = dynamicItem.getComments();
		CommentAdapter commentAdapter = new CommentAdapter(context, comment_data, type, user_id);
		viewHold.comment_list.setAdapter(commentAdapter);
	}

	//加载数据到adapter
	private void initAdapterData(List<DynamicItem> dynamicItem) {
		// The list is created only once; later calls reuse it so that outside references stay
		// valid.
		if (null == this.dynamicItem) {
			this.dynamicItem = new ArrayList<DynamicItem>();
		}
		// Any non-null list, even an empty one, replaces the current contents; a null argument
		// leaves them unchanged.
		if (null != dynamicItem && dynamicItem.size() >= 0) {
			this.dynamicItem.clear();
			this.dynamicItem.addAll(dynamicItem);
		}
	}
}
