/*
 * Renders a feed of growth posts, each a DynamicItem, in a list, and sends the like, comment,
 * delete-post and delete-comment requests that the rows trigger. getView binds either an ad row or
 * a post row (text, image grid or video, likers and comments) and wires click handlers on it. The
 * handlers record the target item and positions in shared fields, then post to the "growth"
 * endpoint with an action id. One shared listener routes each response by that id to a success
 * handler. That handler edits the in-memory item, refreshes the list and broadcasts the change. An
 * empty list is shown as a single error-page row.
 */
package com.belneren.mexueteacher.activity.growup;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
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
import com.belneren.mexueteacher.adapter.HomeItemPicAdapter;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.growup.CommentAdapter;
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
import java.util.List;
import java.util.Map;

/**
 * CommentDialog is given this adapter in showCommnetEdit, and the volleyComment overrides at the
 * end of the class are the CommonAdapter methods through which a typed comment comes back here to
 * be sent.
 */
public class GrowAdapter extends BaseAdapter implements CommonAdapter {
    /**
     * Kept as a FragmentActivity because showCommnetEdit needs its support fragment manager; the
     * "personal" branches also cast it to GrowUpTeacherHome.
     */
    private FragmentActivity context;
    /**
     * The signed-in user. Its id decides which rows show the delete icon and which comments open
     * the delete dialog, and likeSuccess builds the new liker entry from its name and photo.
     */
    private UserInformation user;
    /**
     * Passed to every CommentAdapter created in getView; inside getView a local variable of the
     * same name shadows it.
     */
    private String userId = "";
    /**
     * Source of the list; "growth" and "personal" select different avatar, detail-navigation,
     * more-button and post-delete behaviour, and any other value gets only the common part.
     */
    private String type = "";
    private LayoutInflater inflater;

    /**
     * These three sizes are recomputed each time an image row is bound. With a 1080 px screen
     * where 16 dp is 48 px and 5 dp is 15 px: PICWIDTH = 1080 - 96 = 984, PICDISTANCE = 15,
     * itemWidth = (984 - 30) / 3 = 318.
     */
    private int PICDISTANCE;
    private int PICWIDTH;
    private int itemWidth;

    /**
     * Owned by the adapter: initAdapterData copies the caller's items into this list, so later
     * edits to the caller's list do not reach it; the DynamicItem objects themselves are shared.
     */
    private List<DynamicItem> dynamicItem;
    //数据

    private Resources resources;
    /**
     * Localized labels read once in the constructor so that getView and the like/comment helpers
     * do not look them up on every bind.
     */
    private String mZan;
    private String mPingjia;
    private String str_reply;
    private String str_dou;
    private String mTea;
    /**
     * etc and people wrap the liker count when there are more than 30 likers; checkAll and
     * itemComments wrap the total count in the "view all" link.
     */
    private String etc;
    private String people;
    private String checkAll;
    private String itemComments;

    /**
     * Row index recorded when a delete is confirmed; deleGrowSuccess removes this index when the
     * server confirms.
     */
    private int infoPosition;
    /**
     * Index of the last tapped comment in any row. It is shared by all rows and is read later by
     * the delete dialog and by DelectCommentSuccess, so it must still match the comment the user
     * picked when the response arrives.
     */
    private int commentPosition;
    /**
     * Record id of the post being deleted; volleyDelectDynamic sends it and deleGrowSuccess puts
     * it in the delete broadcast.
     */
    private String dynamicId;
    /**
     * The item targeted by the most recent like, comment or comment-delete request; the success
     * handlers change its counts and lists in place.
     */
    private DynamicItem currentDynamic;
    /**
     * User type codes as sent by the server: "1" marks a teacher and "3" a parent; they select the
     * badge, the more button and the liker line.
     */
    private static final String TEACHER_TYPE = "1";
    private static final String PARENT_TYPE = "3";
    //对于提交数据操作
    private static final int GrowDelete = ConstulInfo.ActionNet.GrowDelete.ordinal();
    private static final int GrowDeleteComment = ConstulInfo.ActionNet.GrowDeleteComment.ordinal();
    private static final int MviewpagerLike = ConstulInfo.ActionNet.MviewpagerLike.ordinal();
    private static final int CommitSend = ConstulInfo.ActionNet.CommitSend.ordinal();

    /**
     * Shared request manager that sends all four kinds of request.
     */
    private RequestManager rmInstance;
    /**
     * Copied from the tapped item's liked flag before a like request and updated in likeSuccess.
     */
    private boolean isPraise = false;
    /**
     * Like gate: a like tap does nothing while this is false. It is cleared when a like request is
     * sent and set again at the end of every onSuccess, in likeSuccess, and in onError for like
     * requests only.
     */
    private boolean isReceFlag = true;


    /**
     * action is "like" or "unlike" and is sent as a request parameter; likeSuccess reads it to
     * choose how to update the item. actionType is +1 or -1 and goes to the analytics increment.
     */
    private String action = "";
    private int actionType;

    /**
     * Host fragment used for the more-button popup, detail navigation and page-number reset; some
     * paths check it for null and others do not.
     */
    private  GrowBaseFragment growUpOfTeacher;
    /**
     * Returned as the only row while the list is empty.
     */
    private NoDataAndErrorPage    errorPage;
    /**
     * One listener serves every request this adapter sends, so success and error are told apart
     * only by actionId.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String result, Map<String, String> headers,
                              String url, int actionId) {
            Log.v("http result : " + getClass().getSimpleName(), result);
            // An empty body counts as failure: the progress dialog is dismissed and the
            // network-error toast is shown.
            if (TextUtils.isEmpty(result)) {
                messageFail();
                return;
            }
            // Checked before Gson runs, so a non-JSON body ends in messageFail and never reaches a
            // parse exception.
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(result);
            if (isJson) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(result));
                try {
                    // Each branch parses into the model of that request and hands it to its
                    // handler; an unknown actionId parses nothing and only resets the like gate
                    // below.
                    if (actionId == GrowDelete) {
                        GeneralMsg info = gson.fromJson(reader, GeneralMsg.class);
                        deleGrowSuccess(info);
                    } else if (actionId == MviewpagerLike) {
                        ReleaseGetIntegral info = gson.fromJson(reader, ReleaseGetIntegral.class);
                        likeSuccess(info);
                    } else if (actionId == CommitSend) {
                        Comment comment = gson.fromJson(reader, Comment.class);
                        CommentSuccess(comment);
                    } else if (actionId == GrowDeleteComment) {
                        GeneralMsg generalMsg = gson.fromJson(reader, GeneralMsg.class);
                        DelectCommentSuccess(generalMsg);
                    }
                } catch (JsonIOException e) {
                    e.printStackTrace();
                    messageFail();
                    notifyDataSetChanged();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    messageFail();
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    messageFail();
                    notifyDataSetChanged();
                }
            } else {
                messageFail();
            }
            // Reopens the like gate after any response that arrives here, whatever its action or
            // outcome.
            isReceFlag = true;
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {

            // Only a failed like reopens the gate; for the other actions a failure just dismisses
            // the dialog and shows the toast.
            if (actionId == MviewpagerLike) {
                isReceFlag = true;
            }
            messageFail();

        }
    };
    /**
     * Set by setOnGrowListener; told of avatar taps only when type is "growth" and the fragment is
     * present.
     */
    private OnGrowListener listener;

    public GrowAdapter(GrowBaseFragment growUpOfTeacher, FragmentActivity context, List<DynamicItem> info, String type, String userId) {
        this.context = context;
        // Fills the owned list first; a null info leaves it empty, so the adapter starts on the
        // error-page row.
        initAdapterData(info);
        this.growUpOfTeacher=growUpOfTeacher;
        this.type = type;
        this.userId = userId;
        inflater = LayoutInflater.from(this.context);
        user = new UserInformation(context);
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

        // 实例化网络请求
        rmInstance = RequestManager.getInstance();
        // Created hidden; its content and visibility are changed later through
        // setViewNoDataVisible, newDefaultPage and setListenerAdapter.
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);

    }

    /**
     * Replaces all rows with the given list and redraws. mTea is reloaded if empty because
     * likeSuccess appends it to the user's name; a null message keeps the old rows.
     */
    public void setData(List<DynamicItem> message) {
        if (TextUtils.isEmpty(mTea) && resources != null)
            mTea = resources.getString(R.string.grow_is_tea);
        initAdapterData(message);
        notifyDataSetChanged();
    }

    public int getCount() {
        // An empty list still reports one row so that getView can return the error page in it;
        // otherwise the count equals the list size.
        return dynamicItem.size() > 0 ? dynamicItem.size() : 1;
    }

    public DynamicItem getItem(int position) {
        // Not safe to call for the placeholder row: with an empty list getCount reports 1, but
        // index 0 does not exist.
        return dynamicItem.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * When true, the first two positions may be ad rows and the view-type count becomes 2.
     */
    private boolean mIsFirst;

    @Override
    public int getItemViewType(int position) {

        // Ad type is 1 only when ads are enabled, the position is 0 or 1, the list is not empty
        // and that item carries ad data. Example: with mIsFirst true, position 1 holding ads gives
        // 1, and position 2 gives 0 even with ads.
        return mIsFirst && position < 2 && !dynamicItem.isEmpty() && dynamicItem.get(position).getGetAdsListItem() != null ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {

        // ListView reads this count when the adapter is set, so setIsFirst should be called before
        // the adapter is attached.
        return mIsFirst ? 2 : 1;
    }

    public View getView(final int position, View contentView, ViewGroup arg2) {
        // With no data the error page is the whole list, whatever the recycled view was.
        if (0 == dynamicItem.size() && null != errorPage) {
            return errorPage;
        }
        ViewHold viewHold;

        // Rows built here always carry a ViewHold tag; an untagged recycled view, such as the
        // error page, is dropped so that a proper row is inflated.
        if (contentView != null && contentView.getTag() == null) {
            contentView = null;
        }
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            if (contentView == null) {
                viewHold = new ViewHold();
                // Ad rows fill only the divider and the ad frame in their holder; every other
                // holder field stays null.
                contentView = inflater.inflate(R.layout.item_ads, arg2, false);
                viewHold.growup_item_line = (LinearLayout) contentView.findViewById(R.id.growup_item_line);
                viewHold.adsFrameLayout = (AdsFrameLayout) contentView.findViewById(R.id.fl_ad);
                contentView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) contentView.getTag();
            }
            final DynamicItem item = getItem(position);
            // The ad frame gets the item's ad list with zero dp converted to px; the 5 is passed
            // through unexplained.
            viewHold.adsFrameLayout.setData(item.getGetAdsListItem(), ConvertUtils.dp2px(context, 0f), 5);
            // The top divider is hidden on the first row so that the list does not start with a
            // line.
            if (position == 0) {
                viewHold.growup_item_line.setVisibility(View.GONE);
            } else {
                viewHold.growup_item_line.setVisibility(View.VISIBLE);
            }
        } else {
            if (contentView == null) {
                viewHold = new ViewHold();

                contentView = inflater.inflate(R.layout.grow_up_item, arg2, false);
                //实例化每一个view
                viewHold.userName = (TextView) contentView.findViewById(R.id.grow_up_userName);
                viewHold.childName = (TextView) contentView.findViewById(R.id.grow_up_relationship);
                viewHold.time = (TextView) contentView.findViewById(R.id.grow_up_time);
                viewHold.content = (MexueUrlTextView) contentView.findViewById(R.id.grow_up_content);
                viewHold.mGridView = (MGridView) contentView.findViewById(R.id.grow_up_imagelist);
                viewHold.avatarImage = (ImageView) contentView.findViewById(R.id.grow_up_avatar);
                viewHold.avatarTea = (ImageView) contentView.findViewById(R.id.group_is_teacher);
                viewHold.Label1 = (TextView) contentView.findViewById(R.id.grow_up_theme);
                viewHold.delect_dynamic = (ImageView) contentView.findViewById(R.id.grow_up_delect);
                viewHold.growupPrivateRe = (RelativeLayout) contentView.findViewById(R.id.re_growth_private);
                viewHold.dynamic_more = (Button) contentView.findViewById(R.id.grow_up_more);
                viewHold.mLikeNum = (TextView) contentView.findViewById(R.id.grow_up_like_tex);
                viewHold.mPingLun = (TextView) contentView.findViewById(R.id.grow_up_comm_tex);

                viewHold.mZanRela = contentView.findViewById(R.id.zan_rela);
                viewHold.mPinjiaRela = contentView.findViewById(R.id.pinglun_rela);

                viewHold.mLikeIma = (ImageView) contentView.findViewById(R.id.grow_up_like_ima);
                viewHold.like_comment_background = (LinearLayout) contentView.findViewById(R.id.growup_like_comment_background);
                viewHold.like_userName = (TextView) contentView.findViewById(R.id.growup_like_userName);
                viewHold.comment_list = (CustomListView) contentView.findViewById(R.id.growup_comment_list);
                viewHold.check_all_comments = (TextView) contentView.findViewById(R.id.growup_comment_check_all);
                // Each post row gets its own CommentAdapter once, at inflation; on reuse,
                // showComment replaces its data instead of creating a new adapter.
                viewHold.commentAdapter = new CommentAdapter(context, null, type, this.userId);
                viewHold.comment_list.setAdapter(viewHold.commentAdapter);
                viewHold.growup_item_line = contentView.findViewById(R.id.growup_item_line);
                viewHold.bottomLine = contentView.findViewById(R.id.bottom_line);
                viewHold.growup_like_lin = (RelativeLayout) contentView.findViewById(R.id.growup_like_lin_tea);
                viewHold.tran_line = contentView.findViewById(R.id.growth_line_tran);
                viewHold.growth_tag = (RelativeLayout) contentView.findViewById(R.id.growth_tag);
                viewHold.ivMedal = (ImageView) contentView.findViewById(R.id.group_medal);
                viewHold.videoView = (GrowthListVideoView) contentView.findViewById(R.id.video_view);
                viewHold.like_userName_tea = (TextView) contentView.findViewById(R.id.growup_like_userName_tea);
                // The teacher-liker line is drawn with fake bold through its paint rather than
                // through a typeface.
                TextPaint tp = viewHold.like_userName_tea.getPaint();
                tp.setFakeBoldText(true);
                contentView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) contentView.getTag();
            }
            DynamicItem dynamic;
            // A null entry is bound as an empty DynamicItem so that the getters below still have
            // an object to read.
            if (dynamicItem.get(position) == null) {
                dynamic = new DynamicItem();
            } else {
                dynamic = dynamicItem.get(position);
            }

            if (position == 0) {
                viewHold.growup_item_line.setVisibility(View.GONE);
            } else {
                viewHold.growup_item_line.setVisibility(View.VISIBLE);
            }
            // Only the last row shows the bottom divider.
            if (position == getCount() - 1) {
                viewHold.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHold.bottomLine.setVisibility(View.GONE);
            }
            // Label, delete icon and more button are reset before each bind because a recycled row
            // keeps the visibility set for its previous item.
            viewHold.Label1.setVisibility(View.GONE);
            viewHold.delect_dynamic.setVisibility(View.GONE);
            viewHold.dynamic_more.setVisibility(View.GONE);

            viewHold.userName.setText(dynamic.getCellName());
            viewHold.childName.setVisibility(View.GONE);

            String time = DateUtil.friendlyTime(dynamic.getCreatedTime());
            viewHold.time.setText(time);
            String content = dynamic.getContent();

            // Blank text or the literal string "null" hides the content view and shows tran_line
            // in its place; a null content is not caught here and goes to the else branch.
            if ("".equals(content) || "null".equals(content)) {
                viewHold.content.setVisibility(View.GONE);
                viewHold.tran_line.setVisibility(View.VISIBLE);
            } else {
                viewHold.content.setTopicCanClick(false);
                viewHold.content.setVisibility(View.VISIBLE);
                viewHold.tran_line.setVisibility(View.GONE);
                // The activity title wrapped in ※ marks and its detail URL are given to the text
                // view before setText.
                viewHold.content.setActivitysName("※" + dynamic.getYpTitle() + "※");
                viewHold.content.setActivitysInfoUrl(dynamic.getYpDetailUrl());
                viewHold.content.setText(dynamic.getContent());
            }

            // Effectively-final copy of the bound item for the listeners below; each listener is
            // replaced on every bind, so it always points at the current item.
            final DynamicItem item = dynamic;
            // A long press opens the copy popup for the post text and consumes the event.
            viewHold.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new CopyPopWin(context, view, item.getContent());
                    return true;
                }
            });


            // Zero likes shows the "like" label, and counts above 9999 are capped: 12000 displays
            // as "9999+", 250 as "250".
            if (dynamic.getLikeCount() == 0) {
                viewHold.mLikeNum.setText(mZan);
            } else if (dynamic.getLikeCount() > 9999) {
                viewHold.mLikeNum.setText("9999+");
            } else {
                viewHold.mLikeNum.setText(String.valueOf(dynamic.getLikeCount()));
            }
            // The comment count has no cap; zero shows the "comment" label instead of a number.
            int pingNum = dynamic.getCommentCount();
            if (pingNum == 0) {
                viewHold.mPingLun.setText(mPingjia);
            } else {
                viewHold.mPingLun.setText(String.valueOf(pingNum));
            }

            if (dynamic.isLiked()){
                viewHold.mLikeIma.setImageResource(R.drawable.growth_praise_selected);
            }else{
                viewHold.mLikeIma.setImageResource(R.drawable.growth_praise_normal);
            }

            List<PraisePeople> PraisePeople = dynamic.getPraisePeoples();
            List<Comment> comments = dynamic.getComments();
            // The shaded block appears if the post has at least one liker or one comment;
            // handleLikeLine hides the liker part on its own when there are none.
            if ((PraisePeople != null && PraisePeople.size() > 0) ||
                    (comments != null && comments.size() > 0)) {
                viewHold.like_comment_background.setVisibility(View.VISIBLE);
                handleLikeLine(PraisePeople, viewHold, position, dynamic);
                if (comments != null && comments.size() > 0) {
                    viewHold.comment_list.setVisibility(View.VISIBLE);
                    showComment(viewHold, comments);
                } else {
                    viewHold.check_all_comments.setVisibility(View.GONE);
                    viewHold.comment_list.setVisibility(View.GONE);
                }
            } else {
                viewHold.like_comment_background.setVisibility(View.GONE);
            }
            // Only navigates when there are more than 20 comments, the same threshold at which
            // showComment shows the link.
            viewHold.check_all_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == item.getComments() || item.getComments().size() <= 20) {
                        return;
                    } else {
                        distinguishIntent(position, item);
                    }
                }
            });
            // The avatar path is made into a full URL by UrlUtil; the medal URL is used as given.
            String avatarUrl = UrlUtil.getCompleteUrl(dynamic.getPhotoUrl());
            String medalUrl = dynamic.getMedalPhotoUrl();
            PicassoHelp.loadImage(context, avatarUrl, viewHold.avatarImage);
            // The medal is shown only when the "if_open_growth_medal" preference is on and the
            // item has a medal URL; with the preference off, ivMedal is left as it was.
            if (PrefUtil.getBooleanPref(context, "if_open_growth_medal", false)){
                if (!TextUtils.isEmpty(medalUrl)) {
                    viewHold.ivMedal.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(medalUrl).fit().centerInside().into(viewHold.ivMedal);
                } else {
                    viewHold.ivMedal.setVisibility(View.GONE);
                }
            }


            String isTea = dynamic.getUserType();
            // Non-teachers get INVISIBLE rather than GONE, so the badge still takes its space in
            // the layout.
            if (TEACHER_TYPE.equals(isTea)) {
                viewHold.avatarTea.setVisibility(View.VISIBLE);
            } else {
                viewHold.avatarTea.setVisibility(View.INVISIBLE);
            }

            // The local userId is the poster's id. The signed-in user sees the delete icon on
            // their own posts; on others' posts the more button appears only when the poster is a
            // parent.
            String userId = dynamic.getUserId();
            if (TextUtils.equals(userId, user.getUserId())) {
                viewHold.delect_dynamic.setVisibility(View.VISIBLE);
                viewHold.dynamic_more.setVisibility(View.GONE);

            } else {
                //发布者是家长时显示更多按钮
                if (PARENT_TYPE.equals(dynamic.getUserType())) {
                    viewHold.delect_dynamic.setVisibility(View.GONE);
                    viewHold.dynamic_more.setVisibility(View.VISIBLE);
                } else {
                    viewHold.delect_dynamic.setVisibility(View.GONE);
                    viewHold.dynamic_more.setVisibility(View.GONE);
                }
            }
            // Both listeners are set on every bind even when their view is hidden; they only fire
            // when the view is visible.
            viewHold.delect_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelectDialog(position, "delect_dynamic", item);
                }
            });
            viewHold.dynamic_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //个人
                    try {
                        // "personal" lists are hosted by GrowUpTeacherHome, so the popup goes to
                        // that activity; other types go to the fragment. A failed cast or a null
                        // fragment is caught and printed.
                        if ("personal".equals(type)) {

                            ((GrowUpTeacherHome) context).showDelectPop(position);

                            //首页和班级
                        } else {
                            growUpOfTeacher.showDelectPop(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Content type 1 is a video, which hides the image grid; anything else uses the image
            // grid, which is hidden when there are no images.
            if (dynamic.getContentType() == 1) {
                viewHold.videoView.setVisibility(View.VISIBLE);
                viewHold.mGridView.setVisibility(View.GONE);
                viewHold.videoView.setDate(dynamic.getCompressedVideoUrl(), dynamic.getVideoImg(), dynamic.getVideoWH());
            } else {
                final List<FileModel> imageList = dynamic.getImageList();

                if (imageList != null && !imageList.isEmpty()) {
                    viewHold.mGridView.setVisibility(View.VISIBLE);

                    // Content width is the screen width minus 16 dp on each side; three cells and
                    // two gaps fill it.
                    PICWIDTH = DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 16) * 2;
                    PICDISTANCE = ConvertUtils.dp2px(context, 5);

                    itemWidth = (PICWIDTH - PICDISTANCE * 2) / 3;

                    viewHold.videoView.setVisibility(View.GONE);
                    viewHold.mGridView.setVisibility(View.VISIBLE);
                    // A new grid adapter is made on every bind; its distance and grid width are
                    // set separately from the cell sizes below.
                    HomeItemPicAdapter mAdapter = new HomeItemPicAdapter(context);
                    mAdapter.setDistance(ConvertUtils.dp2px(context, 10));
                    mAdapter.setGirdWidth(DeviceUtils.getScreenWidth(context));

                    android.widget.LinearLayout.LayoutParams picParams = (android.widget.LinearLayout.LayoutParams) viewHold.mGridView.getLayoutParams();

                    if (imageList == null || imageList.size() == 0) {

                    } else if (imageList.size() == 1) {              //只有一个图片
                        // One image: a single column. With unknown dimensions it is drawn 2 cells
                        // plus a gap wide, e.g. 318 * 2 + 15 = 651 px, with no height set.
                        viewHold.mGridView.setNumColumns(1);
                        mAdapter.setNumColumns(1);
                        FileModel fileModel = imageList.get(0);
                        if (fileModel.getImageWidth() == 0
                                || fileModel.getImageHeight() == 0) {
                            picParams.width = itemWidth * 2 + PICDISTANCE;
                            mAdapter.setItemWidth(itemWidth * 2 + PICDISTANCE);
                        } else {         //横屏
                            // Landscape uses width 651 and scales the height with integer
                            // division, e.g. 1200x800 gives 651 * 800 / 1200 = 434. Portrait or
                            // square uses 318 + 15 = 333, e.g. 800x1200 gives 333 * 1200 / 800 =
                            // 499.
                            if (fileModel.getImageWidth() > fileModel.getImageHeight()) {
                                picParams.width = itemWidth * 2
                                        + PICDISTANCE;
                                mAdapter.setItemWidth(itemWidth * 2
                                        + PICDISTANCE);
                                mAdapter.setItemHeight((itemWidth * 2
                                        + PICDISTANCE)
                                        * fileModel.getImageHeight()
                                        / fileModel.getImageWidth());
                            } else {            //竖屏
                                picParams.width = itemWidth + PICDISTANCE;
                                mAdapter.setItemWidth(itemWidth
                                        + PICDISTANCE);
                                mAdapter.setItemHeight((itemWidth
                                        + PICDISTANCE)
                                        * fileModel.getImageHeight()
                                        / fileModel.getImageWidth());
                            }
                        }
                    } else if (imageList.size() == 2 || imageList.size() == 4) {
                        picParams.width = itemWidth * 2
                                + PICDISTANCE;
                        viewHold.mGridView.setNumColumns(2);
                        mAdapter.setNumColumns(2);
                        mAdapter.setItemWidth(itemWidth);
                    } else {
                        picParams.width = PICWIDTH;
                        viewHold.mGridView.setNumColumns(3);
                        mAdapter.setNumColumns(3);
                        mAdapter.setItemWidth(itemWidth);
                    }
                    // The new width is applied before the adapter and its list are attached.
                    viewHold.mGridView.setLayoutParams(picParams);
                    viewHold.mGridView.setAdapter(mAdapter);
                    mAdapter.setList(imageList);

                    viewHold.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int index, long id) {
                            // Tapping any cell opens the pager with every image of the post and
                            // starts it at the tapped index.
                            List<PhotoUrl> url = getImages(imageList);
                            if (url != null && url.size() > 0) {
                                Intent i = new Intent();
                                i.setClass(context, MviewPager.class);
                                // The extra needs an ArrayList of Parcelables; getImages always
                                // returns an ArrayList, which makes the raw cast hold.
                                i.putParcelableArrayListExtra("urls", (ArrayList) url);
                                i.putExtra("position", index);
                                context.startActivity(i);
                            }

                        }
                    });
                } else {
                    viewHold.mGridView.setVisibility(View.GONE);

                }
            }
            // Only the first label is shown, even when the list has more.
            List<String> labelList = dynamic.getListLabel();
            if (labelList != null && labelList.size() != 0) {
                viewHold.growth_tag.setVisibility(View.VISIBLE);
                viewHold.Label1.setVisibility(View.VISIBLE);
                viewHold.Label1.setText(labelList.get(0));
            } else {
                viewHold.Label1.setVisibility(View.GONE);
                viewHold.growth_tag.setVisibility(View.GONE);
            }
            //评论事件
            viewHold.mPinjiaRela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "0" with blank ids opens the dialog for a new top-level comment rather
                    // than a reply.
                    showCommnetEdit(item, "0", "", "", "");
                }
            });
            //点赞事件
            viewHold.mZanRela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's current liked state decides between unlike and like. The request
                    // is sent only when no other like is in flight, and the gate stays closed
                    // until a response or a like error.
                    isPraise = item.isLiked();
                    if (isReceFlag) {
                        if (isPraise) {
                            action = "unlike";
                            actionType = -1;
                        } else {
                            action = "like";
                            actionType = 1;
                            MobclickAgent.onEvent(context, "growth_list_like");
                        }
                        String recordId = item.getRecordId();
                        volleyLikeDynamic(recordId, item);
                        isReceFlag = false;
                    }
                }
            });
            // The position is stored in the view's tag and read back in the listener, so a
            // recycled avatar always reports the row it currently shows.
            viewHold.avatarImage.setTag(position);
            viewHold.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    //仅growth类型回调头像点击
                    if ("growth".equals(type)) {
                        if (null != growUpOfTeacher) {

                            if (null != listener) {
                                listener.onGrow(pos);

                            }
                        }
                    }
                }
            });
            //设置评论列表的点击事件
            viewHold.comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // Stored before any check so that the delete dialog and DelectCommentSuccess
                    // know which comment was tapped. With over 20 comments only the first 5 are
                    // listed, so the list index still matches the full list.
                    commentPosition = index;
                    if (null == item.getComments()) {
                        return;
                    }
                    Comment comment = item.getComments().get(index);
                    if (null != comment) {
                        String replyUserId = comment.getCommenterId();
                        String commenter = comment.getName();
                        String commentId = comment.getCommentId();
                        // Tapping one's own comment offers deletion; any other comment opens a
                        // reply dialog (type "1") addressed to its author.
                        if (replyUserId.equals(user.getUserId())) {
                            showDelectDialog(position, "delect_comment", item);
                        } else {
                            showCommnetEdit(item, "1", commentId, replyUserId, commenter);
                        }
                    }
                }
            });
            viewHold.comment_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A long press on a comment opens the copy popup for its text and consumes the
                    // event.
                    if (item.getComments() != null && item.getComments().get(i) != null) {
                        String copyContent = item.getComments().get(i).getContent();
                        new CopyPopWin(context, view, copyContent);
                    }
                    return true;
                }
            });

            // Items whose isPrivate value is "1" show the private marker.
            if (null != dynamicItem && null != dynamicItem.get(position) && "1".equals(dynamicItem.get(position).getIsPrivate())) {
                viewHold.growupPrivateRe.setVisibility(View.VISIBLE);
            } else {
                viewHold.growupPrivateRe.setVisibility(View.GONE);
            }
        }
        return contentView;

    }

    /**
     * "growth" lists open the detail through the fragment; "personal" lists use the activity when
     * it is a GrowUpTeacherHome and otherwise the fragment; any other type does nothing.
     */
    private void distinguishIntent(int position, DynamicItem item) {
        if (type.equals("growth")) {
            if (null != growUpOfTeacher) {
                growUpOfTeacher.intentDetail(item.getRecordId(), position);
            }
        } else if (type.equals("personal")) {
            if (context instanceof GrowUpTeacherHome) {
                ((GrowUpTeacherHome) context).intentDetail(item.getRecordId(), position);
            } else {
                growUpOfTeacher.intentDetail(item.getRecordId(), position);
            }
        }

    }

    /**
     * 评论点击事件的弹框,输入框处于弹起的状态
     *
     * @param dynamic
     * @param commnetType 0是无评论，1是回复
     * @param commentId   回复评论的id
     * @param replyUserId 回复的用户id
     * @param commenter   回复的用户昵称，用于控件提示文本
     */
    private void showCommnetEdit(DynamicItem dynamic, String commnetType, String commentId, String replyUserId, String commenter) {
        // The hint is "评论" for a new comment and the reply label plus the author's name and a
        // colon for a reply; any other type leaves it empty.
        String editTextHint = "";
        if ("0".equals(commnetType)) {
            editTextHint = "评论";
        } else if ("1".equals(commnetType)) {
            editTextHint = str_reply + commenter + ":";
        }
        String recordId = dynamic.getRecordId();
        // The dialog is shown through a fade transaction under the tag "commentDialog";
        // CommentDialog later calls volleyComment on this adapter with the text.
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        CommentDialog dialog = new CommentDialog(this, context, editTextHint, recordId, dynamic, commnetType, commentId, replyUserId);
        if (null != dialog) {
            dialog.show(ft, "commentDialog");
        }
    }


    /**
     * The type string chooses both the message and, on confirm, which request is sent. The dialog
     * is shown before its text is set; the text view is already inflated, so this still works.
     */
    private void showDelectDialog(final int position, final String type, final DynamicItem currentDynamic) {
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
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        diaView.findViewById(R.id.growth_delect_dialog_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // The row index and record id are saved in fields before the request because the
                // response handler has no other way to know which row to remove.
                infoPosition = position;
                dynamicId = currentDynamic.getRecordId();
                if ("delect_dynamic".equals(type)) {
                    volleyDelectDynamic();
                } else if ("delect_comment".equals(type)) {
                    try {
                        // The comment is picked by the shared commentPosition set by the last
                        // comment tap; a missing list or null entry ends silently.
                        if (null == currentDynamic.getComments() || currentDynamic.getComments().get(commentPosition) == null) {
                            return;
                        }
                        String commentId = currentDynamic.getComments().get(commentPosition).getCommentId();
                        volleyDelectComment(dynamicId, commentId, currentDynamic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the record id saved in dynamicId. The progress dialog opened here is closed by
     * deleGrowSuccess or messageFail.
     */
    private void volleyDelectDynamic() {

        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "remove");
        params.put("recordId", dynamicId);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GrowDelete);
    }

    private void volleyDelectComment(String recordId, String commentId, DynamicItem currentDynamic) {
        // currentDynamic is saved so that DelectCommentSuccess edits this item's comment list and
        // count.
        this.currentDynamic = currentDynamic;
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "removeComment");
        params.put("recordId", recordId);
        params.put("commentId", commentId);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, GrowDeleteComment);
    }

    //点赞
    private void volleyLikeDynamic(String recordId, DynamicItem currentDynamic) {
        // The server action is taken from the action field set by the like tap, not from an
        // argument.
        this.currentDynamic = currentDynamic;
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "like");
        params.put("recordId", recordId);
        params.put("action", action);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MviewpagerLike);
    }

    /**
     * 发送评论，存在两种情况，即直接评论或者是针对别人的评论回复
     *
     * @param content     不可为空
     * @param recordId    不可为空
     * @param commentType 1 或者 0
     * @param commentId:  commentType 是1时不能为空，是0时，请忽略此参数
     * @param commenterId
     * @param replyUserId 都不可忽略
     */
    @Override
    public void volleyComment(String content, String recordId, DynamicItem dynamic, String commentType, String commentId, String commenterId, String replyUserId) {
        // The three reply fields are sent only when commentType is "1"; for a top-level comment
        // only record id, content and type go out. The target item is kept in currentDynamic for
        // CommentSuccess.
        this.currentDynamic = dynamic;
        MobclickAgent.onEvent(context, "growth_list_comment_send");
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "comment");
        params.put("recordId", recordId);
        params.put("content", content);
        params.put("commentType", commentType);
        if (commentType.equals("1")) {
            params.put("commentId", commentId);
            params.put("commenterId", commenterId);
            params.put("replyUserId", replyUserId);
        }
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, CommitSend);
    }

    /**
     * 删除成功后的操作
     *
     * @param info
     */
    private void deleGrowSuccess(GeneralMsg info) {
        // A null result only shows the failure toast; the progress dialog is closed only once a
        // result exists.
        if (info != null) {
            ShowDialog.dismissDialog();
            if ("true".equals(info.getSuccess())) {
                if (dynamicItem != null) {
                    // Other screens are told of the deletion by broadcast before the row is
                    // removed here.
                    Intent intent = new Intent("delete_growth");
                    intent.putExtra("growthId", dynamicId);
                    intent.putExtra("growthSource", "topicDetail");
                    context.sendBroadcast(intent);

                    // The saved index is checked against the current size because the list may
                    // have been replaced by setData between the tap and the response.
                    if (dynamicItem.size() > 0 && infoPosition < dynamicItem.size()) {
                        dynamicItem.remove(infoPosition);
                    }
                    // On a "personal" list a static flag and a preference record that a post was
                    // deleted, and paging is reset through the activity or the fragment; "growth"
                    // lists reset only the fragment.
                    if ("personal".equals(type)) {
                        GrowUpTeacherHome.isDelectGrowth = true;
                        PrefUtil.saveUpdataGrowth(context, "updata_growth", true);

                        if (null != context
                                && context instanceof GrowUpTeacherHome) {

                            ((GrowUpTeacherHome) context)
                                    .resetPageNum();

                        } else if (null != growUpOfTeacher) {

                            growUpOfTeacher.resetPageNum();

                        }
                    } else if (TextUtils.equals("growth", type)) {
                        if (null != growUpOfTeacher) {

                            growUpOfTeacher.resetPageNum();
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    messageFail();
                }

            } else {

                // The server refused the deletion, so its own message is shown instead of the
                // generic one.
                StaticClass.showToast2(context, info.getMsg());

            }
        } else {

            messageFail();
        }
    }

    /**
     * 删除评论功能
     *
     * @param generalMsg
     */
    private void DelectCommentSuccess(GeneralMsg generalMsg) {
        ShowDialog.dismissDialog();
        if (generalMsg.getSuccess().equals("true")) {
            // The comment id is read for the broadcast before the comment is removed; then the
            // count drops by one, e.g. 6 becomes 5.
            if (commentPosition < currentDynamic.getComments().size()) {
                Intent intent = new Intent("delete_comment");
                intent.putExtra("growthId", currentDynamic.getRecordId());
                intent.putExtra("commentId", currentDynamic.getComments().get(commentPosition).getCommentId());
                intent.putExtra("growthSource", "topicDetail");
                context.sendBroadcast(intent);
                currentDynamic.getComments().remove(commentPosition);
                int commentCount = currentDynamic.getCommentCount() - 1;
                currentDynamic.setCommentCount(commentCount);
                notifyDataSetChanged();
            }
        } else {
            StaticClass.showToast2(context, generalMsg.getMsg());
        }


    }

    /**
     * 成功评论后的操作
     *
     * @param comment
     */
    private void CommentSuccess(Comment comment) {
        if (comment != null) {
            ShowDialog.dismissDialog();
            // On success any saved comment draft is cleared, the count goes up by one, the new
            // comment is added to the end of the item's list and the list is redrawn.
            if (comment.isSuccess()) {
                //将写到一半的评论清除
                if (null != TsApplication.applicationContext &&
                        null != TsApplication.applicationContext.getmCommentDraft()) {
                    TsApplication.applicationContext.getmCommentDraft().remove("comment");
                }

                MixpanelUtil.MixpanelComment(context);
                MixpanelUtil.MixpanelCommentIncrement(context);

                int commentCount = currentDynamic.getCommentCount() + 1;
                currentDynamic.setCommentCount(commentCount);
                currentDynamic.getComments().add(comment);
                notifyDataSetChanged();
                // Points earned are shown for 3000 ms, formatted as "+" plus the amount.
                if (comment.isIntegralReward()) {
                    StaticClass.ShowIntegralToast(context, comment.getAction(), "+" + comment.getIntegral(), 3000);
                }
                // The broadcast carries the new comment itself so that other screens can append it
                // without reloading.
                Intent intent = new Intent("comment_growth");
                intent.putExtra("growthId", currentDynamic.getRecordId());
                intent.putExtra("commentBean", comment);
                intent.putExtra("growthSource", "topicDetail");
                context.sendBroadcast(intent);


            } else {
                StaticClass.showToast2(context, comment.getMsg());
            }
        } else {
            messageFail();
        }
    }

    //从所有点赞用户中筛选指定类型的人
    private List<PraisePeople> getPeopleByUserType(List<PraisePeople> peoples, String userType) {
        // Null for a missing or empty input, otherwise a new list that is possibly empty;
        // handleLikeLine hides the line in both cases.
        if (null == peoples || peoples.size() == 0) {
            return null;
        }
        List<PraisePeople> result = new ArrayList<PraisePeople>();
        for (PraisePeople people : peoples) {
            if (userType.equals(people.getUserType())) {
                result.add(people);
            }
        }
        return result;
    }

    /**
     * 点赞或取消赞成功后的操作
     *
     * @param info
     */
    private void likeSuccess(ReleaseGetIntegral info) {
        if (info != null) {
            ShowDialog.dismissDialog();
            // Leaving here skips the gate reset at the end, but onSuccess still reopens it
            // afterwards.
            if (null == user) {
                return;
            }
            if (info.isSuccess()) {
                MixpanelUtil.MixpanelLike(context);
                MixpanelUtil.MixpanelLikeIncrement(context, actionType);

                if (currentDynamic != null) {
                    // A liker entry is built from the signed-in user with the teacher suffix and
                    // teacher type, so it appears on the teacher line; count, flag and liker list
                    // are updated before the redraw.
                    if ("like".equals(action)) {
                        isPraise = true;
                        PraisePeople praisePeople = new PraisePeople();
                        praisePeople.setUserId(user.getUserId());
                        praisePeople.setName(user.getRealName() + mTea);
                        praisePeople.setPhotoUrl(user.getPhotoUrl());
                        praisePeople.setUserType(TEACHER_TYPE);

                        int newLikeCount = currentDynamic.getLikeCount() + 1;
                        currentDynamic.setLiked(true);
                        currentDynamic.setLikeCount(newLikeCount);
                        currentDynamic.getPraisePeoples().add(praisePeople);
                        notifyDataSetChanged();

                        Intent intent = new Intent("praise_growth");
                        intent.putExtra("growthId", currentDynamic.getRecordId());
                        intent.putExtra("growthSource", "topicDetail");
                        context.sendBroadcast(intent);

                        if (info.isIntegralReward()) {
                            StaticClass.ShowIntegralToast(context, info.getAction(), "+" + info.getIntegral(), 3000);
                        }

                    } else {
                        // Unlike lowers the count by one and removes the liker entries that carry
                        // the signed-in user's id.
                        isPraise = false;
                        int newLikeCount = currentDynamic.getLikeCount() - 1;
                        currentDynamic.setLiked(false);
                        currentDynamic.setLikeCount(newLikeCount);
                        List<PraisePeople> praisePeoples = currentDynamic.getPraisePeoples();
                        if (praisePeoples != null) {
                            for (int i = 0; i < praisePeoples.size(); i++) {
                                if (praisePeoples.get(i) != null && praisePeoples.get(i).getUserId() != null
                                        && praisePeoples.get(i).getUserId().equals(user.getUserId())) {
                                    currentDynamic.getPraisePeoples().remove(i);
                                }
                            }
                        }

                        Intent intent = new Intent("praise_growth");
                        intent.putExtra("growthId", currentDynamic.getRecordId());
                        intent.putExtra("growthSource", "topicDetail");
                        context.sendBroadcast(intent);
                        notifyDataSetChanged();
                    }
                }
            } else {
                StaticClass.showToast2(context, info.getMsg());
            }
        } else {
            messageFail();
        }
        // Reopens the like gate for every outcome that reaches the end of this method.
        isReceFlag = true;
    }

    /**
     * 服务器提交错误时的信息
     */
    private void messageFail() {
        // Closes any progress dialog and shows a fixed "network error, try again later" toast.
        ShowDialog.dismissDialog();
        StaticClass.showToast2(context, "网络连接异常，请稍后重试");
    }

    //拼接点赞人的姓名
    private String getLikeUserName(List<PraisePeople> peoples) {
        // Each name is followed by the separator and the last character is cut off. With two names
        // and a one-character separator, "A，B，" becomes "A，B". Above 30 likers only the first 10
        // names are used.
        String likeUserName = "";
        if (peoples != null && peoples.size() > 30) {
            for (int i = 0; i < 10; i++) {
                if (peoples.get(i) != null) {
                    likeUserName = likeUserName + peoples.get(i).getName() + str_dou;
                }
            }
        } else {
            // This branch expects a non-null, non-empty list, which the callers guarantee; an
            // empty list would give the final substring an end index of -1.
            for (int i = 0; i < peoples.size(); i++) {
                likeUserName = likeUserName + peoples.get(i).getName() + str_dou;
            }
        }
        return likeUserName.substring(0, likeUserName.length() - 1);
    }

    /**
     * 加载评论列表
     *
     * @param viewHold
     * @param comments
     */
    private void showComment(ViewHold viewHold, List<Comment> comments) {
        // Over 20 comments: the link shows the total count and only the first 5 comments are
        // listed. Otherwise the link is hidden and all comments are listed.
        List<Comment> listComment = new ArrayList<Comment>();
        if (comments != null && comments.size() > 20) {
            viewHold.check_all_comments.setText(checkAll + comments.size() + itemComments);
            viewHold.check_all_comments.setVisibility(View.VISIBLE);
            for (int i = 0; i < 5; i++) {
                listComment.add(comments.get(i));
            }
            viewHold.commentAdapter.setAdapterData(listComment);
            return;
        }
        viewHold.check_all_comments.setVisibility(View.GONE);
        viewHold.commentAdapter.setAdapterData(comments);
    }

    private void initAdapterData(List<DynamicItem> dynamicItem) {
        // The list is created once and reused, so getData keeps returning the same instance across
        // setData calls.
        if (this.dynamicItem == null) {
            this.dynamicItem = new ArrayList<>();
        }
        // Any non-null list, empty ones included, replaces the current contents; null keeps them.
        if (dynamicItem != null && dynamicItem.size() >= 0) {
            this.dynamicItem.clear();
            this.dynamicItem.addAll(dynamicItem);
        }
    }

    /**
     * Each file becomes a PhotoUrl with a full URL, its image id, collect flag and its index in
     * the post; a null or empty input gives an empty list, never null.
     */
    private List<PhotoUrl> getImages(List<FileModel> imagesList) {
        List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
        if (imagesList != null && imagesList.size() > 0) {

            for (int n = 0; n < imagesList.size(); n++) {
                String fileUrl = UrlUtil.getCompleteUrl(imagesList.get(n).getUrl());
                PhotoUrl photoUrl = new PhotoUrl();
                photoUrl.setPhotoUrl(fileUrl);
                photoUrl.setImgId(imagesList.get(n).getImgId());
                photoUrl.setIsCollect(imagesList.get(n).getIsCollect());
                photoUrl.setIndex(n);
                urlss.add(photoUrl);
            }
            return urlss;
        } else {
            return urlss;
        }
    }

    /**
     * Cached view references stored in each row's tag; ad rows set only growup_item_line and
     * adsFrameLayout, post rows set everything else.
     */
    private static class ViewHold {
        private TextView  userName;                //用户名
        private TextView  childName;               //孩子名
        private TextView  time;                    //时间
        private TextView  Label1;                  //主题
        private MexueUrlTextView  content;                 //动态内容
        private RelativeLayout growupPrivateRe;    //私密动态标记
        private MGridView mGridView;               //图片列表
        private ImageView avatarImage;             //会员头像
        private ImageView avatarTea;               //教师头像上面的认证标记
        private ImageView delect_dynamic;          //删除图标
        private TextView  mLikeNum;                //赞
        private TextView  mPingLun;                //评论
        private Button    dynamic_more;           //更多按钮
        private View      mZanRela;                //赞的整个布局
        private View      mPinjiaRela;             //评论的整个布局
        private ImageView mLikeIma;                //赞的图标
        private LinearLayout like_comment_background; //点赞和评论列表的背景
        private TextView  like_userName;           //点赞的用户姓名
        private TextView  like_userName_tea;           //点赞的老师用户姓名
        private CustomListView     comment_list;             //评论列表
        private CommentAdapter     commentAdapter;           //评论的adapter
        private TextView  check_all_comments;      //查看全部评论
        private View      growup_item_line;        //顶部分割线
        private View      bottomLine;              //底部分割线
        private RelativeLayout     growup_like_lin;         //点赞行布局
        private View      tran_line;                //文本为空是占的线
        private RelativeLayout     growth_tag;        //标签布局
        private ImageView ivMedal; //勋章
        private GrowthListVideoView  videoView;
        private AdsFrameLayout adsFrameLayout;     //广告


    }

    /**
     * 设置是否显示广告条目
     */
    public void setIsFirst(boolean isFirst) {
        // Changes the view-type count, so it should be set before the adapter is attached.
        mIsFirst = isFirst;
    }

    public List<DynamicItem> getData() {
        // Returns the adapter's own list, not a copy; changes made by the caller show up after the
        // next notifyDataSetChanged.
        return dynamicItem;
    }

    /**
     * Receives the position of the row whose avatar was tapped.
     */
    public interface OnGrowListener {
        public void onGrow(int position);
    }

    public void setOnGrowListener(OnGrowListener listener) {
        this.listener = listener;
    }

    /**
     * 设置空数据页的监听
     *
     * @param listenerAdapter
     */
    public void setListenerAdapter(NoDataAndErrorPage.ListenerAdapter listenerAdapter) {
        // These three methods forward to the error page and are ignored if it does not exist.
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
        if (null != errorPage) {

            errorPage.newDefaultPage();
        }
    }


    /**
     * 对点赞处理逻辑：按家长和老师分别显示点赞人，无人点赞时隐藏点赞布局
     *
     * @param dynamic
     * @param position
     * @param viewHold
     */
    private void handleLikeLine(List<PraisePeople> praisePeople, ViewHold viewHold, int position, DynamicItem dynamic) {
        // Likers are split by type into a parent line and a teacher line, each filled by the
        // overload below; likers of any other type appear on neither line.
        if (praisePeople == null || praisePeople.size() == 0) {
            viewHold.growup_like_lin.setVisibility(View.GONE);
        } else {
            viewHold.growup_like_lin.setVisibility(View.VISIBLE);
            final List<PraisePeople> parent = getPeopleByUserType(praisePeople, PARENT_TYPE);
            final List<PraisePeople> teacher = getPeopleByUserType(praisePeople, TEACHER_TYPE);
            handleLikeLine(parent, viewHold.like_userName, position, dynamic);
            handleLikeLine(teacher, viewHold.like_userName_tea, position, dynamic);

        }
    }

    /**
     * Over 30 likers: the first 10 names are followed by the etc label, the total and the people
     * label, and that suffix is colored. Tapping opens the detail screen. With 30 or fewer all
     * names are shown and the click listener is cleared so that a recycled row does not keep it.
     */
    private void handleLikeLine(final List<PraisePeople> praisePeople, TextView like_userName, final int position, final DynamicItem dynamic) {
        if (praisePeople == null || praisePeople.size() == 0) {
            like_userName.setVisibility(View.GONE);
        } else {
            like_userName.setVisibility(View.VISIBLE);

            String likeName = getLikeUserName(praisePeople);
            if (praisePeople.size() > 30) {
                String likeN = likeName + "  " + etc + praisePeople.size() + people;
                String startStr = "  " + etc;
                // The colored span runs from where the appended suffix begins to the end of the
                // text.
                int start = likeN.indexOf(startStr);
                SpannableString msp = new SpannableString(likeN);
                msp.setSpan(
                        new ForegroundColorSpan(
                                context.getResources().getColor(R.color.growth_more_people)),
                        start, likeN.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                like_userName.setText(msp);
                like_userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (praisePeople.size() > 30) {
                            distinguishIntent(position, dynamic);
                        }
                    }
                });
            } else {
                like_userName.setText(likeName);
                like_userName.setOnClickListener(null);
            }
        }
    }

    /**
     * The drama-bean variant does nothing here; this adapter sends comments only through the
     * DynamicItem variant.
     */
    @Override
    public void volleyComment(String content, String recordId, DramaActivitysBean bean, String commnetType,
            String commentId, String commenterId, String replyUserId, int position) {
    }

}
