/*
 * Turns a list of growth posts into rows for a feed screen and sends the network requests behind
 * each row's actions. getView binds a post's text, avatar, images or video, tags, likes and
 * comments, or an ad card for the first rows, or the error page when the list is empty. Row
 * actions post to the "growth" API: like or unlike, comment or reply, delete a post, and delete a
 * comment. The replies come back through one shared listener. Handlers change the in-memory post,
 * refresh the list and broadcast the change. Fields such as currentDynamic, commentPosition,
 * infoPosition, dynamicId and action carry state from the click to the reply handler, so each
 * reply applies to the post touched most recently.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.DramaActivitysBean;
import com.belneren.mexueteacher.activity.growup.CommonAdapter;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.activity.growup.GrowupPagerFragment;
import com.belneren.mexueteacher.activity.growup.MviewPager;
import com.belneren.mexueteacher.adapter.HomeItemPicAdapter;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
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
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.AdsFrameLayout;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.GrowthListVideoView;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.view.MexueUrlTextView;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;
import com.belneren.mexueteacher.widge.dialog.CommentDialog;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the CommonAdapter handed to CommentDialog, which is why volleyComment is public.
 */
public class GrowUpTeacherAdapter extends BaseAdapter implements CommonAdapter {

    private GrowupPagerFragment growUpOfTeacher;
    private int infoPosition;
    private String userId = "";
    private String type = "";
    /**
     * Enum ordinals passed as the request action id; onSuccess compares them to choose how to
     * parse each reply.
     */
    private static final int GrowDelete = ConstulInfo.ActionNet.GrowDelete.ordinal();
    private static final int GrowDeleteComment = ConstulInfo.ActionNet.GrowDeleteComment.ordinal();
    private static final int MviewpagerLike = ConstulInfo.ActionNet.MviewpagerLike.ordinal();
	private static final int CommitSend = ConstulInfo.ActionNet.CommitSend.ordinal();
    //评论
    private static final String TEACHER_TYPE = "1";
    private FragmentActivity context;
    private LayoutInflater inflater;
    private List<DynamicItem> dynamicItem;
    private UserInformation user;
    private int PICWIDTH;
    private int PICDISTANCE;
    private int itemWidth;
    private Resources resources;
    /**
     * Set from the post's liked flag on each like tap and updated in likeSuccess; the server
     * action is chosen from it.
     */
    private boolean isPraise = false;
    /**
     * Like names shown inline before the line switches to the "etc. N people" form.
     */
    private static final int PRAISECOUNT = 3;
    /**
     * Most comments shown under a post; beyond this the "check all" link appears and opens the
     * detail.
     */
    private static final int COMMENTCOUNT = 10;
    private String mZan;
    private String mPingjia;
    private String str_reply;
    private String str_dou;
    private String mTea;
    /**
     * "like" or "unlike" from the last like tap; sent to the server and read again in likeSuccess
     * to choose how to update the post.
     */
    private String action = "";
    /**
     * Gate for the like button: cleared when a like request is sent and set again on its reply, so
     * a second tap is ignored while one is pending.
     */
    private boolean isReceFlag = true;
    /**
     * +1 for like, -1 for unlike; passed to the analytics increment once the server confirms.
     */
    private int actionType;
    private String etc;
    private String people;
    private String checkAll;
    private String itemComments;
    /**
     * Record id of the post being deleted; set by the confirm dialog and read by
     * volleyDelectDynamic and the delete broadcast.
     */
    private String dynamicId;
    private RequestManager rmInstance;
    /**
     * Index of the comment last tapped in any row; the delete dialog and DelectCommentSuccess read
     * it later.
     */
    private int commentPosition;
    /**
     * Post touched by the latest like, comment or delete-comment request; the reply handlers
     * change this object in place.
     */
    private DynamicItem currentDynamic;
    private static final String PARENT_TYPE = "3";
    /**
     * View returned as the single row when the list is empty; it has no ViewHold tag.
     */
    private NoDataAndErrorPage errorPage;
	/**
	 * When true, the first two rows may be ad cards and two view types are reported.
	 */
	private boolean mIsFirst;


    /**
     * The list passed in is copied into the adapter's own list, so later changes to the caller's
     * list do not show until setData.
     */
    public GrowUpTeacherAdapter(GrowupPagerFragment growUpOfTeacher, FragmentActivity context, List<DynamicItem> dynamicItem, String type, String userId) {
        this.context = context;

        // Must run before anything reads dynamicItem; it creates the backing list when the field
        // is still null.
        this.initAdapterData(dynamicItem);

        this.growUpOfTeacher = growUpOfTeacher;
        this.type = type;
        this.userId = userId;

        inflater = LayoutInflater.from(this.context);
        user = new UserInformation(context);
        // Content width is the screen minus 16dp on each side; with 1080px at density 3 that is
        // 1080 - 96 = 984. The gap is 15px and one cell is (984 - 30) / 3 = 318.
        PICWIDTH = DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 16) * 2;
        PICDISTANCE = ConvertUtils.dp2px(context, 5);
        itemWidth = (PICWIDTH - PICDISTANCE * 2) / 3;
        resources = context.getResources();
        mZan = resources.getString(R.string.grow_up_zan);
        mPingjia = resources.getString(R.string.grow_up_pinglun);
        str_reply = resources.getString(R.string.reply);
        str_dou = resources.getString(R.string.douhao);
        mTea = resources.getString(R.string.grow_is_tea);
        etc = resources.getString(R.string.etc);
        people = resources.getString(R.string.peoples_other);
        checkAll = resources.getString(R.string.look_over_all);
        itemComments = resources.getString(R.string.item_comments);

        rmInstance = RequestManager.getInstance();
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    /**
     * Replaces the rows with a copy of the given list and redraws. A null list keeps the current
     * rows. mTea is reloaded if it is empty, since likeSuccess appends it to the user's name.
     */
    public void setData(List<DynamicItem> dynamicItem) {
        if(TextUtils.isEmpty(mTea) && resources != null){
            mTea = resources.getString(R.string.grow_is_tea);
        }

        initAdapterData(dynamicItem);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
		// An empty list still reports one row so getView can return the error page in that slot.
		return dynamicItem.size() > 0 ? dynamicItem.size(): (1); // 为空状态留1条
    }

    @Override
    public DynamicItem getItem(int position) {
        return dynamicItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
	@Override
	public int getItemViewType(int position) {
		// A row is an ad card only when mIsFirst is on, it is one of the first two positions, and
		// its item carries an ads object. Every other row uses the post layout.
		return mIsFirst && position < 2 && !dynamicItem.isEmpty() && dynamicItem.get(position).getGetAdsListItem() != null ? 1 : 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// ListView sizes its recycle pools from this count, so setIsFirst should be called before
		// the adapter is attached.
		return mIsFirst ? 2 : 1;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Empty state: the shared error page stands in for the single reported row.
        if (dynamicItem.size() == 0 && errorPage != null) {
            return errorPage;
        }
        // A recycled view with no tag cannot be bound through ViewHold, so it is dropped and a new
        // row is inflated.
        if (convertView != null && convertView.getTag() == null) {
            convertView = null;
        }
		
		// Ad rows and post rows share the ViewHold class, but each fills only its own fields.
		// ListView recycles views by type, so a tag always matches its layout.
		int itemViewType = getItemViewType(position);
		if (itemViewType == 1) {
			ViewHold viewHold;
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(R.layout.item_ads, parent, false);
				viewHold.growup_item_line = (LinearLayout) convertView.findViewById(R.id.growup_item_line);
				viewHold.adsFrameLayout = (AdsFrameLayout) convertView.findViewById(R.id.fl_ad);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			
			DynamicItem dynamicItem = getItem(position);
			// The ad height is 70dp converted to pixels; the top divider is hidden only on the
			// first row.
			viewHold.adsFrameLayout.setData(dynamicItem.getGetAdsListItem(), ConvertUtils.dp2px(context, 70), 0);
			if(position == 0){
				viewHold.growup_item_line.setVisibility(View.GONE);
			}else {
				viewHold.growup_item_line.setVisibility(View.VISIBLE);
			}
		} else {
			ViewHold viewHold;
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(R.layout.grow_up_item, parent, false);
				viewHold.userName = (TextView) convertView.findViewById(R.id.grow_up_userName);
				viewHold.childName = (TextView) convertView.findViewById(R.id.grow_up_relationship);
				viewHold.time = (TextView) convertView.findViewById(R.id.grow_up_time);
				viewHold.content = (MexueUrlTextView) convertView.findViewById(R.id.grow_up_content);
				viewHold.mGridView = (MGridView) convertView.findViewById(R.id.grow_up_imagelist);
				viewHold.avatarImage = (ImageView) convertView.findViewById(R.id.grow_up_avatar);
				viewHold.avatarTea = (ImageView) convertView.findViewById(R.id.group_is_teacher);
				viewHold.Label1 = (TextView) convertView.findViewById(R.id.grow_up_theme);
				viewHold.delect_dynamic = (ImageView) convertView.findViewById(R.id.grow_up_delect);
				viewHold.growupPrivateRe = (RelativeLayout) convertView.findViewById(R.id.re_growth_private);
				viewHold.dynamic_more = (Button) convertView.findViewById(R.id.grow_up_more);
				viewHold.mLikeNum = (TextView) convertView.findViewById(R.id.grow_up_like_tex);
				viewHold.mPingLun = (TextView) convertView.findViewById(R.id.grow_up_comm_tex);
				viewHold.mZanRela = convertView.findViewById(R.id.zan_rela);
				viewHold.mPinjiaRela = convertView.findViewById(R.id.pinglun_rela);
				viewHold.mLikeIma = (ImageView) convertView.findViewById(R.id.grow_up_like_ima);
				viewHold.like_comment_background = (LinearLayout) convertView.findViewById(R.id.growup_like_comment_background);
				viewHold.like_userName = (TextView) convertView.findViewById(R.id.growup_like_userName);
				viewHold.comment_list = (CustomListView) convertView.findViewById(R.id.growup_comment_list);
				viewHold.check_all_comments = (TextView) convertView.findViewById(R.id.growup_comment_check_all);
				viewHold.commentAdapter = new CommentAdapter(context,null,type,userId);
				viewHold.growup_item_line = convertView.findViewById(R.id.growup_item_line);
				viewHold.bottomLine = convertView.findViewById(R.id.bottom_line);
				viewHold.growup_like_lin = (RelativeLayout) convertView.findViewById(R.id.growup_like_lin_tea);
				viewHold.tran_line = convertView.findViewById(R.id.growth_line_tran);//当文字内容为空的时候，用来代替的线
				viewHold.growth_tag = (RelativeLayout) convertView.findViewById(R.id.growth_tag);
				viewHold.ivMedal = (ImageView) convertView.findViewById(R.id.group_medal);//勋章
				viewHold.like_userName_tea = (TextView) convertView.findViewById(R.id.growup_like_userName_tea);//成长点赞
				// Bold is faked on the paint because the text has no bold typeface; the setting
				// stays on the recycled view.
				final TextPaint tp = viewHold.like_userName_tea.getPaint();
				tp.setFakeBoldText(true);
				viewHold.videoView = (GrowthListVideoView) convertView.findViewById(R.id.video_view);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}

			final DynamicItem item;
			// A null slot binds as an empty post, so the code below reads defaults and does not
			// hit a null.
			if (dynamicItem.get(position) == null) {
				item = new DynamicItem();
			} else {
				item = dynamicItem.get(position);
			}
			if(position == 0){
				viewHold.growup_item_line.setVisibility(View.GONE);
			}else {
				viewHold.growup_item_line.setVisibility(View.VISIBLE);
			}
			// Only the last row shows the bottom line. getCount is the real size here because the
			// empty case has already returned.
			if(position == getCount()-1){
				viewHold.bottomLine.setVisibility(View.VISIBLE);
			} else{
				viewHold.bottomLine.setVisibility(View.GONE);
			}
			viewHold.Label1.setVisibility(View.GONE);//暂设置不显示
			viewHold.delect_dynamic.setVisibility(View.GONE);
			viewHold.dynamic_more.setVisibility(View.GONE);

			viewHold.userName.setText(item.getCellName());
			viewHold.childName.setVisibility(View.GONE);
			// 用自己写的方法处理时间
			String time = DateUtil.friendlyTime(item.getCreatedTime());
			viewHold.time.setText(time);
			String content_growth = item.getContent();
			// Empty text and the literal string "null" both count as no text; a thin line replaces
			// the text so the spacing holds.
			if ("".equals(content_growth) || "null".equals(content_growth)) {
				viewHold.content.setVisibility(View.GONE);
				viewHold.tran_line.setVisibility(View.VISIBLE);
			}else {
				viewHold.content.setVisibility(View.VISIBLE);
				viewHold.tran_line.setVisibility(View.GONE);
				viewHold.content.setActivitysId(item.getYpId());//添加节目clickedlink
				viewHold.content.setActivitysName("※"+item.getYpTitle()+"※");
				viewHold.content.setActivitysInfoUrl(item.getYpDetailUrl());
				viewHold.content.setText(item.getContent());
			}
			//设置内容长按
			viewHold.content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					new CopyPopWin(context,v,item.getContent());
					return true;
				}
			});
			// A count of 0 shows the "like" label instead of a number, and counts above 9999 are
			// capped, so 12000 shows as "9999+".
			int likeCount = item.getLikeCount();
			if (likeCount == 0) {
				viewHold.mLikeNum.setText(mZan);
			} else {
				if (item.getLikeCount() > 9999) {
					//超过9999    显示9999+
					viewHold.mLikeNum.setText("9999+");
				} else {
					viewHold.mLikeNum.setText(String.valueOf(item.getLikeCount()));
				}
			}

			// A comment count of 0 shows the "comment" label instead of a number.
			int pingNum = item.getCommentCount();
			if (pingNum == 0) {
				viewHold.mPingLun.setText(mPingjia);
			} else {
				viewHold.mPingLun.setText(pingNum + "");
			}
			if (item.isLiked()) {
				viewHold.mLikeIma.setSelected(true);
			} else {
				viewHold.mLikeIma.setSelected(false);
			}


            List<PraisePeople> PraisePeople = item.getPraisePeoples();

            List<Comment> comments = item.getComments();
            // The like and comment area shows when a post has at least one like or one comment.
            // Each part is then shown or hidden by itself.
            if ((PraisePeople != null && PraisePeople.size() > 0) || (comments!= null && comments.size() > 0) ) {
                viewHold.like_comment_background.setVisibility(View.VISIBLE);

                handleLikeLine(PraisePeople,viewHold,position,item);

                if (comments != null && comments.size() > 0) {
                    viewHold.comment_list.setVisibility(View.VISIBLE);
                    // The adapter is detached and set again so the list re-measures for this row's
                    // comments on a recycled view.
                    viewHold.comment_list.setAdapter(null);
                    viewHold.comment_list.setAdapter(viewHold.commentAdapter);
                    showComment(viewHold, comments);
                } else {
                    viewHold.check_all_comments.setVisibility(View.GONE);
                    viewHold.comment_list.setVisibility(View.GONE);
                }
            } else {
                viewHold.like_comment_background.setVisibility(View.GONE);
            }

			// The link is visible only when there are more than COMMENTCOUNT comments; the size
			// check here matches that rule.
			viewHold.check_all_comments.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (item.getComments() != null && item.getComments().size() > COMMENTCOUNT) {
						distinguishIntent(position, item);
					}
				}

			});

			String avatarUrl = UrlUtil.getCompleteUrl(item.getPhotoUrl());
			String medalUrl = item.getMedalPhotoUrl();

			PicassoHelp.loadImage(context, avatarUrl, viewHold.avatarImage);
			// The medal is shown or hidden only when the pref is on. With it off, visibility is
			// not touched, and a recycled row keeps its last state.
			if(PrefUtil.getBooleanPref(context, "if_open_growth_medal", false)){
				if(!TextUtils.isEmpty(medalUrl)){
					viewHold.ivMedal.setVisibility(View.VISIBLE);
					Picasso.with(context).load(medalUrl).fit().centerInside().into(viewHold.ivMedal);
				}else {
					viewHold.ivMedal.setVisibility(View.GONE);
				}
			}
			String isTea = item.getUserType();//1为老师
			// User type "1" marks a teacher; INVISIBLE keeps the badge's space so the name does
			// not shift.
			if ("1".equals(isTea)) {
				viewHold.avatarTea.setVisibility(View.VISIBLE);
			} else {
				viewHold.avatarTea.setVisibility(View.INVISIBLE);
			}

			String userId = item.getUserId();//发布者id
			// The poster sees a delete icon. A post whose user type is "3" shows the more button.
			// Everyone else sees neither.
			if (TextUtils.equals(userId, user.getUserId())) {//自己的成长，显示删除图标
				viewHold.delect_dynamic.setVisibility(View.VISIBLE);
				viewHold.dynamic_more.setVisibility(View.GONE);
			} else if ("3".equals(item.getUserType())) {//显示更多按钮
				viewHold.delect_dynamic.setVisibility(View.GONE);
				viewHold.dynamic_more.setVisibility(View.VISIBLE);
			} else {
				viewHold.delect_dynamic.setVisibility(View.GONE);
				viewHold.dynamic_more.setVisibility(View.GONE);//不显示
			}
			viewHold.delect_dynamic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//删除成长
					showDelectDialog(position, "delect_dynamic", item);
				}
			});
			viewHold.dynamic_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// On the personal page inside GrowUpTeacherHome the activity shows the
						// menu; otherwise the fragment does. Any exception is printed and the tap
						// does nothing.
						if ("personal".equals(type) && context instanceof GrowUpTeacherHome) {
							((GrowUpTeacherHome) context).showDelectPop(position);
						} else {
							growUpOfTeacher.showDelectPop(position);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			final List<FileModel> imageList = item.getImageList();
			// Content type 1 is a video. The grid's adapter and listener are cleared so a recycled
			// row does not keep image cells.
			if(item.getContentType() == 1){
				viewHold.videoView.setVisibility(View.VISIBLE);
				viewHold.mGridView.setVisibility(View.GONE);
				viewHold.mGridView.setAdapter(null);
				viewHold.mGridView.setOnItemClickListener(null);
				viewHold.videoView.setDate(item.getCompressedVideoUrl(),item.getVideoImg(),item.getVideoWH());
			}else {
				viewHold.videoView.setVisibility(View.GONE);
				setPicData(item, viewHold.mGridView, position);
			}

            //设置标签
            List<String> labelList = item.getListLabel();
            if (labelList == null || labelList.size() == 0) {
                viewHold.Label1.setVisibility(View.GONE);
                viewHold.growth_tag.setVisibility(View.GONE);
            } else {
                viewHold.growth_tag.setVisibility(View.VISIBLE);
                viewHold.Label1.setVisibility(View.VISIBLE);
                viewHold.Label1.setText(labelList.get(0));
            }

			// Set after setPicData, so this listener replaces the one set there. Both open the
			// image viewer at the tapped index.
			viewHold.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parentView, View view, int index, long id) {
					List<PhotoUrl> images = getImages(imageList);
					if (images != null && images.size() > 0) {
						Intent min = new Intent();
						min.setClass(context, MviewPager.class);
						min.putParcelableArrayListExtra("urls", (ArrayList) images);
						min.putExtra("position", index);
						context.startActivity(min);
					}

				}
			});

			// Type "0" is a top-level comment with no reply target, so the id, user and name are
			// empty.
			viewHold.mPinjiaRela.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showCommnetEdit(item, "0", "", "", "");
				}
			});

			// isReceFlag allows one like request at a time. The action is chosen from the post's
			// current liked state and stays in fields until likeSuccess reads it.
			viewHold.mZanRela.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					isPraise = item.isLiked();
					if (isReceFlag) {
						if (isPraise == true) {
							//取消点赞
							action = "unlike";
							actionType = -1;
						} else {
							//进行点赞
							action = "like";
							actionType = 1;

							//友盟统计点赞
							MobclickAgent.onEvent(context, "growth_list_like");
						}
						String recordId = item.getRecordId();

						volleyLikeDynamic(recordId,item);
						isReceFlag = false;
					}

				}
			});

			viewHold.avatarImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opening the poster's profile works only in the "growth" list. It is started
					// from the root fragment with request code 1003, so the result goes back to
					// that fragment.
					if ("growth".equals(type) && growUpOfTeacher != null) {
						Map<String, String> value = new HashMap<>();
						value.put("headsculpture", "成长");
						UMengUtils.onEvent(context, "click_headsculpture_34", value);
						Intent intent = new Intent();
						intent.setClass(context, GrowUpTeacherHome.class);
						intent.putExtra("userId", item.getUserId());
						intent.putExtra("photoUrl", item.getPhotoUrl());
						intent.putExtra("publisher", item.getTitleName());
						intent.putExtra("isTeacher",item.getUserType());
						intent.putExtra("fromWitchFrag",growUpOfTeacher.getPosition());
						Fragment rootFragment = growUpOfTeacher.getRootFragment();
						if(rootFragment!=null)
							rootFragment.startActivityForResult(intent,1003);
						if (context != null)
							context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				}
			});

			viewHold.comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					// Kept in the field for the delete dialog. Index i of the shown list is also
					// index i of the post's comments, since showComment keeps the first
					// COMMENTCOUNT in order.
					commentPosition = index;
					if (item.getComments() != null) {
						Comment comment = item.getComments().get(index);
						if (comment != null) {
							String replyUserId = comment.getCommenterId();
							String commenter = comment.getName();
							String commentId = comment.getCommentId();
							// A tap on your own comment asks to delete it; a tap on anyone else's
							// starts a reply (type "1") addressed to that commenter.
							if (replyUserId.equals(user.getUserId())) {
								//删除评论
								showDelectDialog(position, "delect_comment", item);
							} else {
								//写评论
								showCommnetEdit(item, "1", commentId, replyUserId, commenter);
							}
						}
					}

				}

			});

			//评论长按事件
			viewHold.comment_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
					// Long press copies the comment's text through the popup; the event is always
					// consumed.
					if (item.getComments() != null && item.getComments().get(index) != null) {
						String copyContent = item.getComments().get(index).getContent();
						new CopyPopWin(context, view, copyContent);
					}
					return true;
				}
			});

			//设置隐私显示
			if (dynamicItem != null && dynamicItem.get(position) != null && "1".equals(dynamicItem.get(position).getIsPrivate())) {
				viewHold.growupPrivateRe.setVisibility(View.VISIBLE);
			} else {
				viewHold.growupPrivateRe.setVisibility(View.GONE);
			}
		}

        return convertView;

    }

    /**
     * Opens the post's detail by record id. "growth" goes through the fragment. "personal" goes
     * through GrowUpTeacherHome when that is the host, else the fragment. Other types do nothing.
     */
    private void distinguishIntent(int position, DynamicItem dynamicItem) {
        if (type.equals("growth")) {
            if (growUpOfTeacher != null) {
                growUpOfTeacher.intentDetail(dynamicItem.getRecordId(), position);
            }
        } else if (type.equals("personal")) {
            if (context instanceof GrowUpTeacherHome) {
                ((GrowUpTeacherHome) context).intentDetail(dynamicItem.getRecordId(), position);
            } else {
                growUpOfTeacher.intentDetail(dynamicItem.getRecordId(), position);
            }
        }

    }

    /**
     * Picks column count and cell size by image count. With itemWidth 318 and a gap of 15, two or
     * four images use 2 columns in a 651px grid. Three or more (except four) use 3 columns across
     * the full content width. A list with no images hides the grid.
     */
    private void setPicData(final DynamicItem data, MGridView gridView, final int position) {
        if (data.getImageList() != null && data.getImageList().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            HomeItemPicAdapter mAdapter = new HomeItemPicAdapter(context);
            mAdapter.setDistance(ConvertUtils.dp2px(context, 10));
            mAdapter.setGirdWidth(DeviceUtils.getScreenWidth(context));
            LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();

            // Each call creates a new HomeItemPicAdapter, so a recycled grid never keeps the
            // previous post's images.
            switch (data.getImageList().size()){
                case 1://1张
                    gridView.setNumColumns(1);
                    mAdapter.setNumColumns(1);
                    //判断宽高
                    FileModel fileModel = data.getImageList().get(0);
                    // A single image with unknown size gets the two-cell width (651) and no height
                    // is set on the cell.
                    if(fileModel.getImageWidth() == 0 || fileModel.getImageHeight() == 0){
                        picParams.width =  itemWidth * 2 + PICDISTANCE;
                        mAdapter.setItemWidth(itemWidth * 2 + PICDISTANCE);
                    }else {
                        //判断宽高
                        if(fileModel.getImageWidth() > fileModel.getImageHeight()){
                            //手机主页item中显示的图片宽高
                            picParams.width = itemWidth * 2 + PICDISTANCE;
                            mAdapter.setItemWidth(itemWidth * 2 + PICDISTANCE);
                            // Landscape: width 651, and the height keeps the ratio, so 1200x800
                            // gives 651 * 800 / 1200 = 434.
                            mAdapter.setItemHeight(((itemWidth * 2 + PICDISTANCE) * fileModel.getImageHeight()) / fileModel.getImageWidth());
                        }else {
                            picParams.width = itemWidth + PICDISTANCE;
                            mAdapter.setItemWidth(itemWidth + PICDISTANCE);
                            //高度最多为宽度的3倍
                            int height = ((itemWidth + PICDISTANCE) * fileModel.getImageHeight()) / fileModel.getImageWidth();
                            mAdapter.setItemHeight(height > (itemWidth + PICDISTANCE)*3 ? (itemWidth + PICDISTANCE)*3:height);
                        }
                    }
                    break;
                // Four images use the 2x2 layout like two, giving a square grid and not a 3+1
                // layout.
                case 4://4张
                case 2://2张
                    picParams.width = itemWidth * 2 + PICDISTANCE;
                    gridView.setNumColumns(2);
                    mAdapter.setNumColumns(2);
                    mAdapter.setItemWidth(itemWidth);
                    break;
                case 3://3张
                case 5://5张
                case 6://6张
                case 7://7张
                case 8://8张
                case 9://9张
                default:
                    picParams.width = PICWIDTH;
                    gridView.setNumColumns(3);
                    mAdapter.setNumColumns(3);
                    mAdapter.setItemWidth(itemWidth);
                    break;
            }

            // The width is set on the grid itself, so the narrower two-column or single grids stay
            // centered in the row.
            gridView.setLayoutParams(picParams);//设置gridview的实际宽度，从而居中
            gridView.setAdapter(mAdapter);
            mAdapter.setList(data.getImageList());

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    List<PhotoUrl> urls = getImages(data.getImageList());
                    if (urls != null && urls.size() > 0) {
                        Intent intent = new Intent();
                        if (urls != null && urls.size() > 0) {
                            intent.setClass(context, MviewPager.class);
                            intent.putParcelableArrayListExtra("urls", (ArrayList) urls);
                            intent.putExtra("position", i);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }

    }

    /**
     * Type "0" leaves the hint empty. Type "1" uses the reply word, then the commenter's name and
     * a colon. The dialog gets this adapter along with the record and reply target ids.
     */
    private void showCommnetEdit(DynamicItem dynamicItem, String commnetType, String commentId, String replyUserId, String commenter) {
        String editTextHint = "";
        if ("0".equals(commnetType)) {

            editTextHint = "";
        } else if ("1".equals(commnetType)) {
            editTextHint = str_reply + commenter + ":";
        }
        String recordId = dynamicItem.getRecordId();
        // The dialog is shown through a fragment transaction with a fade. Calling this while the
        // activity state is being saved could make the commit fail.
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        CommentDialog dialog = new CommentDialog(this, context, editTextHint, recordId, dynamicItem, commnetType, commentId, replyUserId);
        if (dialog != null) {
            dialog.show(ft, "commentDialog");
        }


    }

    /**
     * One confirm dialog serves both deletes; the type string sets the prompt and which request
     * the delete button sends. The parameter type hides the field type here.
     */
    private void showDelectDialog(final int position, final String type, final DynamicItem dynamicItem) {
        View diaView = View.inflate(context, R.layout.growth_delect_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(diaView);
        TextView hint = (TextView) diaView.findViewById(R.id.dialog_text);
        dialog.show();
        if ("delect_dynamic".equals(type)) {
            hint.setText(context.getResources().getString(R.string.growth_delect_item));
        } else if ("delect_comment".equals(type)) {
            hint.setText(context.getResources().getString(R.string.growth_delect_comment));
        }
        diaView.findViewById(R.id.growth_delect_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        diaView.findViewById(R.id.growth_delect_dialog_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Stored in fields because the request and its reply read them later. infoPosition
                // is the row to remove and dynamicId the post id.
                infoPosition = position;
                dynamicId = dynamicItem.getRecordId();
                if ("delect_dynamic".equals(type)) {
                    volleyDelectDynamic();
                } else if ("delect_comment".equals(type)) {
                    //删除评论的方法
                    try {
                        // The comment to delete is looked up with commentPosition, set when the
                        // comment was tapped. The try catches index errors if the list has
                        // changed.
                        if (dynamicItem.getComments() != null && dynamicItem.getComments().get(commentPosition) != null) {
                            String commentId = dynamicItem.getComments().get(commentPosition).getCommentId();
                            volleyDelectComment(dynamicId, commentId, dynamicItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Sends m=remove for dynamicId; deleGrowSuccess handles the reply, which is routed by
     * GrowDelete.
     */
    private void volleyDelectDynamic() {
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "remove");
        params.put("recordId", dynamicId);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false,
                ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GrowDelete);
    }

    /**
     * Sends m=removeComment. The post is kept in currentDynamic so DelectCommentSuccess can remove
     * the comment at commentPosition.
     */
    private void volleyDelectComment(String recordId, String commentId, DynamicItem dybean) {
        currentDynamic = dybean;
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "removeComment");
        params.put("recordId", recordId);
        params.put("commentId", commentId);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false,
                ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GrowDeleteComment);
    }

    //点赞
    private void volleyLikeDynamic(String recordId,DynamicItem dybean) {
        // currentDynamic is set before sending, and the action field chosen on tap goes with the
        // request. likeSuccess reads both again.
        currentDynamic = dybean;
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "like");
        params.put("recordId", recordId);
        params.put("action", action);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false,
                ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MviewpagerLike);
    }
	
	/**
	 * Sends a comment on a growth post. Type "1" is a reply and also sends the target comment id,
	 * commenter id and reply user id. CommentSuccess applies the reply to currentDynamic.
	 */
	@Override
    public void volleyComment(String content, String recordId, DynamicItem dybean, String commnetType, String commentId, String commenterId, String replyUserId) {
        currentDynamic = dybean;
        //评论提交统计
        MobclickAgent.onEvent(context,"growth_list_comment_send");
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "comment");
        params.put("recordId", recordId);
        params.put("content", content);
        params.put("commentType", commnetType);
        if (commnetType.equals("1")) {
            params.put("commentId", commentId);
            params.put("commenterId", commenterId);
            params.put("replyUserId", replyUserId);
        }
        rmInstance.post(ConstulInfo.URL_API+ "growth", params, requestListener, false,
                ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,CommitSend);
    }
	
	/**
	 * CommonAdapter overload for drama items; this adapter leaves it empty.
	 */
	@Override
	public void volleyComment(String content, String recordId, DramaActivitysBean bean, String commnetType, String commentId, String commenterId, String replyUserId, int position) {
		// 暂无处理
		
	}
	
	/**
	 * One listener for every request this adapter sends; actionId says which handler parses the
	 * reply.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            Log.v("http result : " + getClass().getSimpleName(), response);
            // An empty body is treated as a failure. The like gate is released here because the
            // general reset below is skipped on this path.
            if (TextUtils.isEmpty(response)) {
                GrowUpTeacherAdapter.this.messageFail();
                GrowUpTeacherAdapter.this.isReceFlag = true;
            } else {
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJson = jsonValidator.validate(response);
                // Only text that JsonValidator accepts is parsed. Parse exceptions are printed and
                // no handler runs, so no failure toast is shown for them.
                if (isJson) {
                    Gson gson = new Gson();
                    // 使用gson解析
                    JsonReader reader = new JsonReader(new StringReader(response));
                    try {

                        // The parsed type follows the request: GeneralMsg for both deletes,
                        // ReleaseGetIntegral for likes, Comment for a new comment.
                        if (actionId == GrowDelete) {
                            GeneralMsg info = gson.fromJson(reader, GeneralMsg.class);
                            GrowUpTeacherAdapter.this.deleGrowSuccess(info);
                        } else if (actionId == MviewpagerLike) {
                            // 点赞
                            ReleaseGetIntegral info = gson.fromJson(reader, ReleaseGetIntegral.class);
                            GrowUpTeacherAdapter.this.likeSuccess(info);

                        } else if (actionId == CommitSend) {
                            Comment comment = gson.fromJson(reader, Comment.class);
                            GrowUpTeacherAdapter.this.CommentSuccess(comment);
                        } else if (actionId == GrowDeleteComment) {
                            GeneralMsg generalMsg = gson.fromJson(reader, GeneralMsg.class);
                            GrowUpTeacherAdapter.this.DelectCommentSuccess(generalMsg);
                        }
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    GrowUpTeacherAdapter.this.messageFail();
                }
                // Lets the like button send again after any response, whether or not it
                // parsed.
                GrowUpTeacherAdapter.this.isReceFlag = true;
            }
        }

        // On a transport error only a like releases the gate; every error dismisses the progress
        // dialog and shows the network toast.
        @Override
        public void onError(String errorMsg, String url, int actionId) {
            if (actionId == MviewpagerLike) {
                GrowUpTeacherAdapter.this.isReceFlag = true;

            }
            GrowUpTeacherAdapter.this.messageFail();
        }
    };

    /**
     * A null reply counts as a network failure. On success "true" the post is removed locally,
     * other screens are told through the "delete_growth" broadcast, and paging is reset so the
     * next load starts over.
     */
    private void deleGrowSuccess(GeneralMsg info) {
        if (info != null) {
            ShowDialog.dismissDialog();
            // The success flag is compared as the string "true"; otherwise the server's message is
            // shown.
            if ("true".equals(info.getSuccess())) {
				Intent intent = new Intent("delete_growth");
				intent.putExtra("growthId", dynamicId);
				intent.putExtra("growthSource","growthUserInfo");
				context.sendBroadcast(intent);
                // The row is removed only if infoPosition is still in range, in case the list
                // shrank while the request was pending.
                if (dynamicItem != null) {
                    if (dynamicItem.size() > 0 && infoPosition < dynamicItem.size())
                        dynamicItem.remove(infoPosition);

                    // The personal page also sets a static flag and the "updata_growth" pref so
                    // the growth list refreshes, then resets paging on the activity or fragment.
                    if ("personal".equals(type)) {
                        GrowUpTeacherHome.isDelectGrowth = true;
                        PrefUtil.saveUpdataGrowth(context, "updata_growth", true);
                        if (context != null && context instanceof GrowUpTeacherHome) {
                            ((GrowUpTeacherHome) context).resetPageNum();
                        } else if (growUpOfTeacher != null) {
                            growUpOfTeacher.resetPageNum();
                        }
                    } else if(TextUtils.equals("growth",type) && growUpOfTeacher != null){//成长列表删除后刷新数据
						growUpOfTeacher.resetPageNum();
					}
                    notifyDataSetChanged();
                } else {
                    messageFail();
                }

            } else {
                StaticClass.showToast2(context, info.getMsg());
            }
        } else {
            messageFail();
        }
    }

    //删除评论回调
    private void DelectCommentSuccess(GeneralMsg generalMsg) {
        // The broadcast reads the comment id at commentPosition before removal. The removal and
        // the count decrease by one follow only if the index is in range.
        ShowDialog.dismissDialog();
        if (generalMsg.getSuccess().equals("true")) {
			Intent intent = new Intent("delete_comment");
			intent.putExtra("growthId", currentDynamic.getRecordId());
			intent.putExtra("commentId", currentDynamic.getComments().get(commentPosition).getCommentId());
			intent.putExtra("growthSource","growthUserInfo");
			context.sendBroadcast(intent);
            if (commentPosition < currentDynamic.getComments().size()) {
                currentDynamic.getComments().remove(commentPosition);

                int commentCount = currentDynamic.getCommentCount();
                commentCount--;
                currentDynamic.setCommentCount(commentCount);

                notifyDataSetChanged();
            }
        } else {
            StaticClass.showToast2(context, generalMsg.getMsg());
        }
    }


    /**
     * On success the saved "comment" draft is cleared, the new comment is added to currentDynamic
     * with the count raised by one, and the comment object is broadcast so other screens can add
     * it too.
     */
    private void CommentSuccess(Comment comment) {
        if (comment != null) {
            ShowDialog.dismissDialog();
            if (comment.isSuccess()) {
                if(TsApplication.applicationContext!=null && TsApplication.applicationContext.getmCommentDraft()!=null)
                    TsApplication.applicationContext.getmCommentDraft().remove("comment");
                MixpanelUtil.MixpanelComment(context);
                MixpanelUtil.MixpanelCommentIncrement(context);
                int commentCount = currentDynamic.getCommentCount();
                commentCount++;
                currentDynamic.setCommentCount(commentCount);
                currentDynamic.getComments().add(comment);
                notifyDataSetChanged();
                // Points earned are shown in a toast for 3000 ms.
                if (comment.isIntegralReward()) {
                    StaticClass.ShowIntegralToast(context, comment.getAction(), "+" + comment.getIntegral(), 3000);
                }

				Intent intent = new Intent("comment_growth");
				intent.putExtra("growthId", currentDynamic.getRecordId());
				intent.putExtra("commentBean", comment);
				intent.putExtra("growthSource","growthUserInfo");
				context.sendBroadcast(intent);
            } else {
                StaticClass.showToast2(context, comment.getMsg());
            }
        } else {
            messageFail();
        }
    }

    /**
     * Returns null for a null or empty input; otherwise a list of the entries whose user type
     * equals userType, which may be empty.
     */
    private List<PraisePeople> getPeopleByUserType(List<PraisePeople> peoples,String userType){
        if(peoples == null || peoples.size() == 0)
            return null;

        List<PraisePeople> result = new ArrayList<>();
        for (PraisePeople people : peoples){
            if(userType.equals(people.getUserType())){
                result.add(people);
            }
        }

        return result;
    }

    /**
     * Changes currentDynamic to match the confirmed like or unlike, refreshes, and broadcasts
     * "praise_growth". The like gate is released at the end whatever the outcome.
     */
    private void likeSuccess(ReleaseGetIntegral info) {
        if (info != null) {
            ShowDialog.dismissDialog();
            if (user == null)
                return;
            if (info.isSuccess()) {

                //点赞
                MixpanelUtil.MixpanelLike(context);
                MixpanelUtil.MixpanelLikeIncrement(context, actionType);
                if (currentDynamic != null) {
                    // A like adds an entry for the current user with the teacher suffix on the
                    // name and type "1", and raises the count by one; 7 becomes 8.
                    if ("like".equals(action)) {
                        isPraise = true;
                        PraisePeople praisePeople = new PraisePeople();
                        praisePeople.setUserId(user.getUserId());
                        praisePeople.setName(user.getRealName() + mTea);
                        praisePeople.setPhotoUrl(user.getPhotoUrl());
                        praisePeople.setUserType(TEACHER_TYPE);
                        int newLikeCount = Integer.valueOf(currentDynamic.getLikeCount())+1;
                        currentDynamic.setLiked(true);
                        currentDynamic.setLikeCount(newLikeCount);
                        currentDynamic.getPraisePeoples().add(praisePeople);

                        notifyDataSetChanged();
                        if (info.isIntegralReward()) {
                            StaticClass.ShowIntegralToast(context, info.getAction(), "+" + info.getIntegral(), 3000);
                        }
						Intent intent = new Intent("praise_growth");
						intent.putExtra("growthId", currentDynamic.getRecordId());
						intent.putExtra("growthSource","growthUserInfo");
						context.sendBroadcast(intent);
                    } else {
                        // An unlike lowers the count by one and removes entries whose user id
                        // matches the current user.
                        isPraise = false;
                        int newLikeCount = Integer.valueOf(currentDynamic.getLikeCount())-1;
                        currentDynamic.setLiked(false);
                        currentDynamic.setLikeCount(newLikeCount);
                        List<PraisePeople> praisePeoples = currentDynamic.getPraisePeoples();
                        if(praisePeoples != null){
                            for(int i = 0;i < praisePeoples.size();i++){
                                if(praisePeoples.get(i) != null && praisePeoples.get(i).getUserId() != null && praisePeoples.get(i).getUserId().equals(user.getUserId()))
                                    currentDynamic.getPraisePeoples().remove(i);
                            }
                        }
                        notifyDataSetChanged();
						Intent intent = new Intent("praise_growth");
						intent.putExtra("growthId", currentDynamic.getRecordId());
						intent.putExtra("growthSource","growthUserInfo");
						context.sendBroadcast(intent);
                    }
                }
            } else {
                StaticClass.showToast2(context, info.getMsg());
            }
        } else {
            messageFail();
        }
        isReceFlag = true;
    }

    /**
     * Used for every failure path: closes the progress dialog and shows a fixed network-error
     * toast.
     */
    private void messageFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(context, "网络连接异常，请稍后重试");
    }

    /**
     * Joins up to PRAISECOUNT names, each followed by str_dou, then drops the last character. For
     * five likers A to E only A, B and C are joined. Callers pass a non-empty list.
     */
    private String getLikeUserName(List<PraisePeople> PraisePeople1) {

        String likeUserName = "";
        // Null entries are skipped only when there are more than three names; in the other branch
        // every entry is read.
        if (PraisePeople1 != null && PraisePeople1.size() > PRAISECOUNT) {
            for (int i = 0; i < PRAISECOUNT; i++) {
                //前三个。
                if (PraisePeople1.get(i) != null) {
                    likeUserName += PraisePeople1.get(i).getName() + str_dou;
                }

            }
        } else {
            for (int i = 0; i < PraisePeople1.size(); i++) {
                likeUserName += PraisePeople1.get(i).getName() + str_dou;
            }
        }
        return likeUserName.substring(0, likeUserName.length() - 1);
    }

    /**
     * Over COMMENTCOUNT comments, the link shows the full total and the list gets only the first
     * ten; 14 comments read "check all 14" with 10 rows. Ten or fewer are passed as they are.
     */
    private void showComment(ViewHold viewHold, List<Comment> comments) {
        List<Comment> listComment = new ArrayList<>();
        if (comments != null && comments.size() > COMMENTCOUNT) {
            //只显示10条
            viewHold.check_all_comments.setText(checkAll + comments.size() + itemComments);
            viewHold.check_all_comments.setVisibility(View.VISIBLE);
            for (int i = 0; i < COMMENTCOUNT; i++) {
                listComment.add(comments.get(i));
            }
            viewHold.commentAdapter.setAdapterData(listComment);
        } else {
            viewHold.check_all_comments.setVisibility(View.GONE);
            viewHold.commentAdapter.setAdapterData(comments);

        }

    }

    /**
     * Cached child views for both row layouts. An ad row fills only growup_item_line and
     * adsFrameLayout; a post row fills the rest.
     */
    private static class ViewHold {
        private TextView userName;
        private TextView childName;
        private TextView time;//时间
        private MexueUrlTextView content;// 文字内容
        private MGridView mGridView;//图片
        private ImageView avatarImage;
        private View bottomLine;
        private ImageView avatarTea;
        private TextView Label1;
        private ImageView delect_dynamic;
        private Button dynamic_more;
        private TextView mLikeNum;//点赞个数显示控件
        private TextView mPingLun;//评论个数
        private View mZanRela;//点赞按钮
        private View mPinjiaRela;//评论按钮
        private ImageView mLikeIma;//点赞图片
        private LinearLayout like_comment_background;
        private CommentAdapter commentAdapter;
        private CustomListView comment_list;
        private TextView like_userName, like_userName_tea;
        private View growup_item_line;
        private RelativeLayout growup_like_lin;
        private TextView check_all_comments;
        private RelativeLayout growth_tag;
        private ImageView ivMedal;
        private GrowthListVideoView videoView;
        private AdsFrameLayout adsFrameLayout;
        private RelativeLayout growupPrivateRe;
		private View tran_line;
    }

    /**
     * Converts the post's files into viewer entries with a complete URL, image id, collect flag
     * and index n. A null or empty list gives an empty list, never null.
     */
    private List<PhotoUrl> getImages(List<FileModel> imageList) {
        List<PhotoUrl> urlss = new ArrayList<>();

        if (imageList != null && imageList.size() > 0) {
            for (int n = 0; n < imageList.size(); n++) {
                String fileUrl = UrlUtil.getCompleteUrl(imageList.get(n).getUrl());
                PhotoUrl photoUrl = new PhotoUrl();
                photoUrl.setPhotoUrl(fileUrl);
                photoUrl.setImgId(imageList.get(n).getImgId());
                photoUrl.setIsCollect(imageList.get(n).getIsCollect());
                photoUrl.setIndex(n);
                urlss.add(photoUrl);
            }
        }
        return urlss;
    }

    /**
     * These three pass-throughs configure the empty-state page created in the constructor.
     */
    public void setListenerAdapter(NoDataAndErrorPage.ListenerAdapter listenerAdapter) {
        if (errorPage != null) {
            errorPage.setListenerAdapter(listenerAdapter);
        }
    }

    public void setViewNoDataVisible(int state) {
        if (errorPage != null) {
            errorPage.setViewNoDataVisible(state);
        }
    }

    public void newDefaultPage() {
        if (errorPage != null) {
            errorPage.newDefaultPage();
        }
    }

    /**
     * Hides the whole like row when nobody has liked the post; otherwise fills the name line.
     */
    private void handleLikeLine(List<PraisePeople> praisePeople, ViewHold viewHold, int position, DynamicItem dynamicItem) {
        if (praisePeople == null || praisePeople.size() == 0) {

            viewHold.growup_like_lin.setVisibility(View.GONE);
            return;
        }
        viewHold.growup_like_lin.setVisibility(View.VISIBLE);

        handleLikeLine(praisePeople, viewHold.like_userName, position, dynamicItem);
    }

    /**
     * More than three likers show three names, then the "etc." text with the total, "people" and
     * "点赞". The colored span runs from the two spaces before "etc." to the end. For 5 likers the
     * suffix includes 5, and tapping the line opens the detail.
     */
    private void handleLikeLine(List<PraisePeople> praisePeople, TextView like_userName, int position, DynamicItem dynamicItem) {
        if (praisePeople == null || praisePeople.size() == 0) {
            like_userName.setVisibility(View.GONE);
            return;
        }
        like_userName.setVisibility(View.VISIBLE);
        String likeName = getLikeUserName(praisePeople);
        if (praisePeople.size() > 3) {
            String likeN = likeName + "  " + etc + praisePeople.size() + people + "点赞";
            String startStr = "  " + etc;
            int start = likeN.indexOf(startStr);
            SpannableString msp = new SpannableString(likeN);
            msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)), start, likeN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            like_userName.setText(msp);
            like_userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (praisePeople.size() > 3) {
                        distinguishIntent(position, dynamicItem);
                    }
                }
            });
        } else {

            like_userName.setText(likeName);
            // The click listener is cleared because the view may be recycled from a row that had
            // more than three likers.
            like_userName.setOnClickListener(null);
        }

    }
	
	/**
	 * Changes the number of view types, so call it before the list first reads getViewTypeCount.
	 */
	public void setIsFirst(boolean b) {
		mIsFirst = b;
	}

	/**
	 * Returns the adapter's own list, not a copy; changes to it show after notifyDataSetChanged.
	 */
	public List<DynamicItem> getData() {
		return dynamicItem;
	}

	/**
	 * Keeps one list instance for the adapter's whole life and refills it in place. getData
	 * returns that same object.
	 */
	private void initAdapterData(List<DynamicItem> dynamicItem){
		if(this.dynamicItem == null){
			this.dynamicItem = new ArrayList<>();
		}
		// A null input leaves the current contents as they are; an empty list clears them.
		if(dynamicItem == null || dynamicItem.size() < 0)
			return;
		this.dynamicItem.clear();
		this.dynamicItem.addAll(dynamicItem);
	}
	
}
