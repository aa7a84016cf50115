/*
 * Backs a list of posted activity records with item rows, or with a single empty-state page when
 * there are no records. The host fills it through setData, and getView binds each record's author,
 * time, text, images, likes, comments, private flag and delete or report button into a cached
 * ViewHold. Taps on delete, like and comment actions go back to the host through
 * OnDramaActivitysListener, either directly or by way of CommentDialog calling volleyComment. Taps
 * on images, avatars and the report choice start other activities for a result. Layout sizes for
 * the image grid are worked out once in the constructor and reused by setPicData.
 */
package com.belneren.mexueteacher.activity.drama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.CommonAdapter;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.activity.growup.MviewPager;
import com.belneren.mexueteacher.activity.growup.ReportReason;
import com.belneren.mexueteacher.adapter.HomeItemPicAdapter;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.growup.CommentAdapter;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.DelectDramaPop;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;
import com.belneren.mexueteacher.widge.dialog.CommentDialog;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DramaActivitysAdapter extends BaseAdapter implements CommonAdapter {

    public static final int DELETEDYNAMIC = 1;
    public static final int DELETECOMMENT = 2;
    /**
     * Type code that marks a liker as a parent; handleLikeLine uses it to split likers into the
     * parent line, while "1" selects the teacher line.
     */
    public static String PARENT_USERTYPE = "3";
    // 日志的集合实体
    private List<DramaActivitysBean> dynamicItem;
    // 上下文
    private Context context;
    // 点击的事件
    private OnDramaActivitysListener listener;
    // 用户的信息
    private UserInformation user;
    // 判断是否是老师
    private String userType = "";
    // 判断是成长还是班级的标志
    private String type = "";
    // 图片gridview的长度
    private int PICWIDTH;
    // 2个图片之间的距离
    private int PICDISTANCE;
    // 每个图片的宽度
    private int itemWidth;
    /**
     * Row that getView returns in place of items while the list is empty; it starts hidden and is
     * shown or reset only through setViewNoDataVisible and newDefaultPage.
     */
    private  NoDataAndErrorPage errorPage;


    /**
     * Works out the image sizes from the screen width. For example, on a 1080 px wide screen with
     * 3 px per dp: PICWIDTH = 1080 - 48 * 2 = 984, PICDISTANCE = 15, and itemWidth = (984 - 15 *
     * 2) / 3 = 318 (integer division).
     */
    public DramaActivitysAdapter(Context context) {
        this.context = context;
        // The field is still null here, so this call only creates the empty backing list that
        // getCount and getView rely on.
        initAdapterData(dynamicItem);
        // Passed to each row's CommentAdapter when that row is built.
        type = "growth";

        // 拿到用户的一些信息
        user = new UserInformation(context);
        // 得到用户的类型 父母、老师
        userType = user.getUserType();
        // 得到图片的宽度
        PICWIDTH = DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 16) * 2;
        // 三个图片之间的距离
        PICDISTANCE = ConvertUtils.dp2px(context, 5);
        // 一个图片的宽度
        itemWidth = (PICWIDTH - PICDISTANCE * 2) /3;

        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }


    /**
     * Replaces the contents of the adapter's own list with the given items and redraws;
     * current_selection is not read.
     */
    public void setData(List<DramaActivitysBean> dynamicItem, String current_selection) {
        initAdapterData(dynamicItem);
        notifyDataSetChanged();
    }

    /**
     * An empty list still reports one row, so the list asks for a view at position 0 and getView
     * answers with the empty-state page.
     */
    @Override
    public int getCount() {

        return dynamicItem.size() > 0 ? dynamicItem.size() : 1;

    }

    @Override
    public DramaActivitysBean getItem(int position) {
        return dynamicItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Either returns the empty-state page, or builds or reuses a row and binds the record at the
     * given position into it. The row's click listeners are replaced on each bind, so they always
     * point at the record that the row currently shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This early return also keeps getItem(0) from being called on an empty list.
        if(dynamicItem.size() == 0 && errorPage != null){
            return errorPage;
        }else {
            // A recycled view with no tag was not built by the branch below and holds no ViewHold,
            // so it is dropped and a new row is inflated in place of a failing cast.
            if(convertView!= null && convertView.getTag() == null){
                convertView = null;
            }
            final ViewHold viewHold;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_drama_activitys, parent, false);
                viewHold.userName = (TextView) convertView
                        .findViewById(R.id.grow_up_userName);
                viewHold.childName = (TextView) convertView
                        .findViewById(R.id.grow_up_relationship);
                viewHold.time = (TextView) convertView
                        .findViewById(R.id.grow_up_time);
                viewHold.content = (TextView) convertView
                        .findViewById(R.id.grow_up_content);
                viewHold.imageGridView = (NoScrollGridView) convertView
                        .findViewById(R.id.grow_up_imagelist);
                viewHold.avatarImage = (ImageView) convertView
                        .findViewById(R.id.grow_up_avatar);
                viewHold.avatarTea = (ImageView) convertView
                        .findViewById(R.id.group_is_teacher);
                viewHold.Label1 = (TextView) convertView
                        .findViewById(R.id.grow_up_theme);
                viewHold.delect_dynamic = (ImageView) convertView
                        .findViewById(R.id.grow_up_delect);
                viewHold.growupPrivateRe = (RelativeLayout) convertView.findViewById(R.id.re_growth_private);
                viewHold.more_dynamic = (Button) convertView
                        .findViewById(R.id.grow_up_more);
                viewHold.mLikeNum = (TextView) convertView
                        .findViewById(R.id.grow_up_like_tex);
                viewHold.mPingLun = (TextView) convertView
                        .findViewById(R.id.grow_up_comm_tex);

                viewHold.like_comment_background = (LinearLayout) convertView
                        .findViewById(R.id.growup_like_comment_background);
                viewHold.like_userName = (TextView) convertView
                        .findViewById(R.id.growup_like_userName);
                viewHold.comment_list = (CustomListView) convertView
                        .findViewById(R.id.growup_comment_list);
                viewHold.check_all_comments = (TextView) convertView
                        .findViewById(R.id.growup_comment_check_all);
                // Each row owns its own comment adapter, and showComment refills it for the record
                // being shown.
                viewHold.commentAdapter = new CommentAdapter((FragmentActivity)context, null, type,"");
                viewHold.comment_list.setAdapter(viewHold.commentAdapter);
                viewHold.growup_item_line = (View) convertView.findViewById(R.id.growup_item_line);
                viewHold.bottom_line = (View) convertView.findViewById(R.id.bottom_line);
                viewHold.tran_line = (View) convertView.findViewById(R.id.growth_line_tran);
                viewHold.growth_tag = (RelativeLayout) convertView.findViewById(R.id.growth_tag);
                viewHold.ivMedal = (ImageView) convertView.findViewById(R.id.group_medal);
                viewHold.growup_like_lin = (RelativeLayout) convertView.findViewById(R.id.growup_like_lin_tea);
                viewHold.like_userName_tea = (TextView) convertView
                        .findViewById(R.id.growup_like_userName_tea);
                //字体加粗
                TextPaint tp = viewHold.like_userName_tea.getPaint();
                tp.setFakeBoldText(true);

                // Stored so that recycled rows skip the findViewById lookups on later binds.
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            // 拿到当前的列表

            List<DramaActivitysBean> restoreDynamincItem = new ArrayList<DramaActivitysBean>();

            restoreDynamincItem.addAll(dynamicItem);

            // 得到当前的item
            final DramaActivitysBean dynamicItem = getItem(position);

            // The top divider is hidden on the first row, and the bottom line is shown only on the
            // last row.
            if (position == 0){
                viewHold.growup_item_line.setVisibility(View.GONE);
            }else{
                viewHold.growup_item_line.setVisibility(View.VISIBLE);
            }
            if (position == getCount()-1){
                viewHold.bottom_line.setVisibility(View.VISIBLE);
            }else{
                viewHold.bottom_line.setVisibility(View.GONE);
            }

            //初始化主题的位置
            viewHold.Label1.setVisibility(View.GONE);
            // 初始化删除日志按钮
            viewHold.delect_dynamic.setVisibility(View.GONE);

            if (dynamicItem != null) {

                //如果是老师
                if (userType.equals("teacher")) {
                    // 动态记录的发布者为老师 父母看到的是班级的 发布者是老师
                    viewHold.userName.setText(dynamicItem.getCellName());
                    viewHold.childName.setVisibility(View.GONE);
                }

                String time = DateUtil.friendlyTime(dynamicItem
                        .getCreatedTime());
                viewHold.time.setText(time);

                // With no text, the content view is hidden and a spacer line is shown in its
                // place.
                if(TextUtils.isEmpty(dynamicItem.getContent())){
                    viewHold.content.setVisibility(View.GONE);
                    viewHold.tran_line.setVisibility(View.VISIBLE);
                }else{
                    viewHold.content.setVisibility(View.VISIBLE);
                    viewHold.tran_line.setVisibility(View.GONE);
                    viewHold.content.setText(dynamicItem
                            .getContent());
                }
                // A long press on the text opens a copy popup for that text and consumes the
                // event.
                viewHold.content.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CopyPopWin copyPopWin = new CopyPopWin((Activity) context, v, dynamicItem.getContent());
                        return true;
                    }
                });

                // Caps the like label. For example, 12000 likes show "9999+", 42 show "42", and 0
                // shows the placeholder string in place of a number.
                if (dynamicItem.getLikeCount() > 0) {
                    if(dynamicItem.getLikeCount()>9999){
                        viewHold.mLikeNum.setText("9999+");
                    }else{
                        viewHold.mLikeNum.setText(dynamicItem
                                .getLikeCount() + "");
                    }

                } else {
                    viewHold.mLikeNum.setText(context.getResources().getString(R.string.grow_up_zan));
                }
                if (dynamicItem.getCommentCount() > 0) {
                    viewHold.mPingLun.setText(dynamicItem
                            .getCommentCount() + "");
                } else {
                    viewHold.mPingLun.setText(context.getResources().getString(R.string.grow_up_pinglun));
                }



                // The selected state gives the like button its liked look.
                if (dynamicItem.isLiked()) {
                    viewHold.mLikeNum.setSelected(true);
                } else {
                    viewHold.mLikeNum.setSelected(false);
                }

                List<PraisePeople> PraisePeople = dynamicItem.getPraisePeoples();

                List<Comment> comments = dynamicItem.getComments();
                // The like and comment panel is shown when the record has any likers or any
                // comments. Inside it, each part hides itself when its own list is empty.
                if ((PraisePeople != null && PraisePeople.size() > 0) || (comments != null && comments.size() > 0)) {
                    viewHold.like_comment_background.setVisibility(View.VISIBLE);
                    handleLikeLine(PraisePeople, viewHold, position, dynamicItem);
                    if(comments != null && comments.size()>0){
                        viewHold.comment_list.setVisibility(View.VISIBLE);
                        showComment(viewHold, comments);
                    }else{
                        viewHold.check_all_comments.setVisibility(View.GONE);
                        viewHold.comment_list.setVisibility(View.GONE);
                    }
                } else {
                    viewHold.like_comment_background.setVisibility(View.GONE);
                }

                viewHold.check_all_comments.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int commentSize = 0;
                        if (dynamicItem.getComments() != null) {
                            commentSize = dynamicItem.getComments().size();
                        }

                    }
                });

                // The avatar URL is completed by UrlUtil, while the medal URL is used as given.
                String avatarUrl = UrlUtil.getCompleteUrl(dynamicItem.getPhotoUrl());
                String medalUrl = dynamicItem.getMedalPhotoUrl();
                boolean isMedalShow=PrefUtil.getBooleanPref(context, "if_open_growth_medal", false);

                if (!TextUtils.isEmpty(avatarUrl))
                    PicassoHelp.loadImage(context,avatarUrl,viewHold.avatarImage);
                // When the medal preference is off, the medal view keeps whatever visibility the
                // layout or an earlier bind left.
                if(isMedalShow) {
                    if (!TextUtils.isEmpty(medalUrl)) {
                        viewHold.ivMedal.setVisibility(View.VISIBLE);
                        PicassoHelp.loadImage(context, medalUrl, viewHold.ivMedal);
                    } else {
                        viewHold.ivMedal.setVisibility(View.GONE);
                    }
                }

                String  isTea = dynamicItem.getUserType();
                // User type "1" shows the teacher badge. INVISIBLE keeps the space so the layout
                // does not shift.
                if ("1".equals(isTea)){
                    viewHold.avatarTea.setVisibility(View.VISIBLE);
                }else {
                    viewHold.avatarTea.setVisibility(View.INVISIBLE);
                }
                // 判断是否有图片
                final List<FileModel> imageList = dynamicItem.getImageList();
                int imageSize = imageList == null ? 0 : imageList.size();
                // A record with no images hides the grid; otherwise setPicData sizes it and fills
                // it.
                if (imageList == null || imageSize == 0) {
                    viewHold.imageGridView.setVisibility(View.GONE);
                } else {
                    setPicData(dynamicItem, viewHold.imageGridView, position);
                }

                //显示主题
                List<String> listLabel = dynamicItem.getListLabel();

                // Only the first label is shown, even when the record has more than one.
                if (listLabel == null || listLabel.size() == 0){
                    viewHold.Label1.setVisibility(View.GONE);
                    viewHold.growth_tag.setVisibility(View.GONE);
                }else{
                    viewHold.growth_tag.setVisibility(View.VISIBLE);
                    viewHold.Label1.setVisibility(View.VISIBLE);
                    viewHold.Label1.setText(listLabel.get(0));
                }

                // 判断这条动态记录是否是自己发布的 是否可以删除
                String userId = dynamicItem.getUserId();
                // The poster of the record gets the delete button. Others get the report button,
                // except when the record's user type is empty, "5" or "1".
                if (!TextUtils.isEmpty(userId)
                        && userId.equals(user.getUserId())) {
                    viewHold.delect_dynamic.setVisibility(View.VISIBLE);
                    viewHold.more_dynamic.setVisibility(View.GONE);
                } else {
                    viewHold.delect_dynamic.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(dynamicItem.getUserType())) {
                        viewHold.more_dynamic.setVisibility(View.GONE);
                    } else if (dynamicItem.getUserType().equals("5") || dynamicItem.getUserType().equals("1")) {
                        viewHold.more_dynamic.setVisibility(View.GONE);
                    } else {
                        viewHold.more_dynamic.setVisibility(View.VISIBLE);
                    }
                }

                // The position is stored on the view and read back when it is clicked, so the
                // listener receives the position this row was last bound to.
                viewHold.delect_dynamic.setTag(position);
                viewHold.delect_dynamic.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag();
                        // 如果点击删除按钮
                        if (listener != null) {
                            listener.deleteDynamic(position);
                        }

                    }
                });
                // The popup's confirm action opens ReportReason for a result with REPORT_REASON as
                // the request code, so the host activity receives the chosen reason.
                viewHold.more_dynamic.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DelectDramaPop DelectDramaPop = new DelectDramaPop(
                                (Activity) context,
                                new DelectDramaPop.OnDelectListener() {
                                    @Override
                                    public void delete() {
                                        Intent intent = new Intent();
                                        intent.setClass(context,
                                                ReportReason.class);
                                        intent.putExtra("title",
                                                context.getResources().getString(R.string.report));
                                        intent.putExtra("content", context.getResources().getString(R.string.please_choose_to_report_the_reason));
                                        ((FragmentActivity) context)
                                                .startActivityForResult(intent, ReportReason.REPORT_REASON);
                                        ((FragmentActivity) context).overridePendingTransition(
                                                R.anim.in_from_right, R.anim.out_to_left);
                                    }
                                });
                        DelectDramaPop.show();
                    }
                });
                // 设置图片点击监听
                viewHold.imageGridView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int index, long id) {
                                List<PhotoUrl> imgIdurls = getImages(imageList);


                                if (imgIdurls != null && imgIdurls.size() > 0) {
                                    String childId = null;
                                    //如果孩子id为空 那么以前是父母自己的图片 则孩子id传userId
                                    if(TextUtils.isEmpty(dynamicItem.getChildId())){
                                        childId = dynamicItem.getUserId();
                                    }else{
                                        childId = dynamicItem.getChildId();
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(context, MviewPager.class);
                                    intent.putParcelableArrayListExtra("urls",
                                            (ArrayList<? extends Parcelable>) imgIdurls);
                                    intent.putExtra("position", index);
                                    intent.putExtra("itemPosition", position);
                                    intent.putExtra("recordId", dynamicItem.getRecordId());
                                    intent.putExtra("childId", childId);
                                    intent.putExtra("senderId", dynamicItem.getUserId());
                                    intent.putExtra("current_selection", position + "");
                                    intent.putExtra("userType", dynamicItem.getUserType());
                                    intent.putExtra("isallowCollect", dynamicItem.isIsallowCollect());
                                    ((FragmentActivity) context).startActivityForResult(intent,
                                            1003);


                                }

                            }

                        });
                // 评论按钮的点击监听
                viewHold.mPingLun.setTag(position);
                // Opens the comment dialog in mode "0", a new comment on the record with no target
                // comment or user.
                viewHold.mPingLun.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        showCommnetEdit(position, "0", "", "", "");
                    }
                });

                viewHold.mLikeNum.setTag(position);
                // The like toggle is left to the host. The analytics event is logged only when the
                // record still reads as not liked after praise(position) returns.
                viewHold.mLikeNum.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag();
                        // 点赞按钮监听
                        if (listener != null) {
                            listener.praise(position);
                            if (!dynamicItem.isLiked()) {
                                MobclickAgent.onEvent(context, "growth_list_like");//成长
                            }
                        }
                    }
                });

                // Opens the poster's home page for result code 1004. Its details are read through
                // getItem at click time, using the position stored in the tag.
                viewHold.avatarImage.setTag(position);
                viewHold.avatarImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        Map<String, String> map =new HashMap<>();
                        map.put("headsculpture","成长");
                        UMengUtils.onEvent(context, "click_headsculpture_34",map);
                        Intent intent = new Intent();
                        intent.setClass(context, GrowUpTeacherHome.class);
                        intent.putExtra("userId", getItem(position).getUserId());
                        intent.putExtra("photoUrl", getItem(position)
                                .getPhotoUrl());
                        intent.putExtra("publisher", getItem(position).getTitleName());
                        intent.putExtra("isTeacher", getItem(position).getUserType());
                        intent.putExtra("clickPosition",
                                position);
                        intent.putExtra("fromWitchFrag",
                                position);
                        ((FragmentActivity) context).startActivityForResult(intent,
                                1004);
                        ((FragmentActivity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
                // The list's tag holds the outer record position, while the click gives the
                // position of the comment inside it.
                viewHold.comment_list.setTag(position);
                viewHold.comment_list.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        int gPosition = (Integer) parent.getTag();
                        if (DramaActivitysAdapter.this.getItem(gPosition).getComments() != null) {
                            Comment comment = DramaActivitysAdapter.this.getItem(gPosition).getComments().get(position);
                            if (comment != null) {
                                String replyUserId = comment.getCommenterId();
                                String commenter = comment.getName();
                                String commentId = comment.getCommentId();
                                // Tapping one's own comment asks the host to delete it. Tapping
                                // anyone else's opens a reply in mode "1" addressed to that
                                // commenter.
                                if (replyUserId != null && replyUserId.equals(user.getUserId())) {
                                    if (listener != null) {
                                        listener.deleteComment(gPosition, position);
                                    }
                                } else {
                                    showCommnetEdit(gPosition, "1", commentId, replyUserId, commenter);
                                }

                            }
                        }
                    }

                });
                viewHold.comment_list.setTag(position);
                viewHold.comment_list.setOnItemLongClickListener(new OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        int gPosition = (Integer) parent.getTag();
                        // The null checks go through getItem(gPosition), while the copied text is
                        // read from the record captured for this row.
                        if (getItem(gPosition).getComments() == null || getItem(gPosition).getComments().get(position) == null) {
                            return true;
                        }
                        String copyContent = dynamicItem.getComments().get(position).getContent();
                        CopyPopWin copyPopWin = new CopyPopWin((FragmentActivity) context, view, copyContent);
                        return true;
                    }
                });
                // A record whose isPrivate is "1" shows the private marker over the row.
                if (this.dynamicItem != null && this.dynamicItem.get(position) != null && "1".equals(this.dynamicItem.get(position).getIsPrivate())) {
                    //私有变色
                    viewHold.growupPrivateRe.setVisibility(View.VISIBLE);
                } else {
                    viewHold.growupPrivateRe.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * 设置图片数据
     */
    private void setPicData(final DramaActivitysBean data, NoScrollGridView gridView, int position) {
        //判断是否含有图片
        if (data.getImageList() != null && data.getImageList().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            //创建适配器
            HomeItemPicAdapter mAdapter = new HomeItemPicAdapter(context);
            mAdapter.setDistance(ConvertUtils.dp2px(context, 10));
            mAdapter.setGirdWidth(DeviceUtils.getScreenWidth(context));
            LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            // Chooses the grid shape from the image count, using the sizes from the constructor
            // (itemWidth 318 and PICDISTANCE 15 in the constructor's example).
            switch (data.getImageList().size()) {
                case 1:
                    gridView.setNumColumns(1);
                    mAdapter.setNumColumns(1);
                    FileModel fileModel = data.getImageList().get(0);
                    // Without known image dimensions, one image gets the two-column width (2 * 318
                    // + 15 = 651) and no explicit height.
                    if (fileModel.getImageWidth() == 0 || fileModel.getImageHeight() == 0) {
                        picParams.width = itemWidth * 2 + PICDISTANCE;
                        mAdapter.setItemWidth(itemWidth * 2 + PICDISTANCE);
                    } else if (fileModel.getImageWidth() > fileModel.getImageHeight()) {
                        picParams.width = itemWidth * 2 + PICDISTANCE;
                        mAdapter.setItemWidth(itemWidth * 2 + PICDISTANCE);
                        mAdapter.setItemHeight((itemWidth * 2 + PICDISTANCE) * fileModel.getImageHeight() / fileModel.getImageWidth());
                    } else {
                        // A portrait or square image gets one column plus the gap (333), and its
                        // height is capped at three times that width. For example, 600x2400 would
                        // give 1332, which is capped to 999.
                        picParams.width = itemWidth + PICDISTANCE;
                        mAdapter.setItemWidth(itemWidth + PICDISTANCE);
                        int height = (itemWidth + PICDISTANCE) * fileModel.getImageHeight() / fileModel.getImageWidth();
                        mAdapter.setItemHeight(height > (itemWidth + PICDISTANCE) * 3 ? (itemWidth + PICDISTANCE) * 3 : height);
                    }
                    break;
                // Two or four images are laid out two per row so they form a square block of 651
                // px width.
                case 2:
                case 4:
                    picParams.width = itemWidth * 2 + PICDISTANCE;
                    gridView.setNumColumns(2);
                    mAdapter.setNumColumns(2);
                    mAdapter.setItemWidth(itemWidth);
                    break;
                // Three, or five or more, images use three columns across the full picture width.
                default:
                    picParams.width = PICWIDTH;
                    gridView.setNumColumns(3);
                    mAdapter.setNumColumns(3);
                    mAdapter.setItemWidth(itemWidth);
                    break;
            }
            gridView.setLayoutParams(picParams);
            gridView.setAdapter(mAdapter);
            mAdapter.setList(data.getImageList());
            //设置监听
            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    List<PhotoUrl> imgIdurls = getImages(data.getImageList());
                    if (imgIdurls != null && imgIdurls.size() > 0) {
                        Intent intent = new Intent();
                        if (imgIdurls != null && imgIdurls.size() > 0) {
                            intent.setClass(context, MviewPager.class);
                            intent.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>) imgIdurls);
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
     * Returns null for a null or empty input. Otherwise it returns the likers whose user type
     * equals the given code, which may be an empty list; a liker with a null type never matches.
     */
    private List<PraisePeople> getPeopleByUserType(
            List<PraisePeople> PraisePeople, String userType) {
        if (PraisePeople == null || PraisePeople.size() == 0) {
            return null;
        }
        List<PraisePeople> result = new ArrayList<PraisePeople>();
        for (PraisePeople people : PraisePeople) {
            if (userType.equals(people.getUserType())) {
                result.add(people);
            }
        }
        return result;
    }

    /**
     * Builds the input hint from the mode: "0" gives the plain comment prompt, "1" gives the reply
     * text followed by the commenter's name and a colon, and any other mode gives an empty hint.
     * It then shows CommentDialog, which sends the text back through volleyComment on this
     * adapter.
     */
    private void showCommnetEdit(int position, String commnetType,
                                 String commentId, String replyUserId, String commenter) {
        String editTextHint = "";
        if (commnetType.equals("0")) {
            editTextHint = context.getResources().getString(R.string.grow_up_pinglun);
        } else if (commnetType.equals("1")) {
            editTextHint = new StringBuffer().append(context.getResources().getString(R.string.reply)).append(commenter).append(":").toString();
        }
        // 在当前位置增加评论
        String recordId = getItem(position).getRecordId();

        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        CommentDialog editNameDialog = new CommentDialog(this, context, editTextHint,
                recordId, DramaActivitysAdapter.this.getItem(position), commnetType, commentId, replyUserId, position);
        editNameDialog.show(ft, "commentDialog");

    }

    /**
     * Holds the row's views so that getView finds them once per inflated row. commentAdapter
     * belongs to that row's comment list.
     */
    private static class ViewHold {
        private ImageView avatarTea;
        private ImageView avatarImage;
        private TextView Label1;
        private TextView userName;
        private TextView childName;
        private TextView content;
        private ImageView delect_dynamic;
        private Button more_dynamic;
        private TextView time;
        private TextView mLikeNum;
        private TextView mPingLun;
        private NoScrollGridView imageGridView;
        private LinearLayout like_comment_background;
        private TextView like_userName;
        private CustomListView comment_list;
        private TextView check_all_comments;
        private CommentAdapter commentAdapter;
        private View growup_item_line;
        private View bottom_line;
        private View tran_line;
        private TextView like_userName_tea;
        private RelativeLayout growup_like_lin;
        private RelativeLayout growth_tag, growupPrivateRe;
        private ImageView ivMedal;
    }

    /**
     * 移除adapter中的一条日志，或日志中的一张图片
     *
     * @param dynamicItemPosition 日志在列表中的位置
     * @param imagePosition       图片在日志中的位置
     */
    public DramaActivitysBean removeItem(int dynamicItemPosition,
                                           int imagePosition) {

        // If the record has more than one image and imagePosition is in range, only that image is
        // dropped and null is returned. Otherwise the whole record is removed and returned. For
        // example, with 3 images and imagePosition 1 one image goes, while with a single image the
        // record itself goes.
        DramaActivitysBean removedItem = null;
        if (dynamicItem != null && dynamicItem.size() > 0
                && dynamicItemPosition < dynamicItem.size()) {

            // 如果不删除整条日志，而是删除一张图片或多张图片中的其中一张，那么在删除一张图片后需要把需要把数据内的该数据删除
            DramaActivitysBean currentItem = dynamicItem
                    .get(dynamicItemPosition);
            if (currentItem == null) {
                return removedItem;
            }
            List<FileModel> imageList = currentItem
                    .getImageList();

            if (imageList != null && imageList.size() > 1 && imagePosition < imageList.size()) {
                currentItem.getImageList().remove(
                        imagePosition);
            } else {

                if (dynamicItemPosition < dynamicItem.size()) {
                    removedItem = dynamicItem
                            .remove(dynamicItemPosition);
                }

            }

        }
        // The list is redrawn even when nothing was removed because a position was out of range.
        notifyDataSetChanged();
        return removedItem;
    }

    /**
     * Hides the whole like line when there are no likers. Otherwise it splits them into parents
     * (type "3") and teachers (type "1") and fills a text line for each; likers with any other
     * type appear in neither line.
     */
    private void handleLikeLine(List<PraisePeople> praisePeople, ViewHold viewHold, int position, DramaActivitysBean dynamicItem) {
        if (praisePeople == null || praisePeople.size() == 0) {
            viewHold.growup_like_lin.setVisibility(View.GONE);
            return;
        }
        viewHold.growup_like_lin.setVisibility(View.VISIBLE);
        List<PraisePeople> parent = getPeopleByUserType(praisePeople, PARENT_USERTYPE);//家长喜欢集合
        List<PraisePeople> teacher = getPeopleByUserType(praisePeople,"1");//老师喜欢集合
        handleLikeLine(parent, viewHold.like_userName, position, dynamicItem);
        handleLikeLine(teacher, viewHold.like_userName_tea, position, dynamicItem);
    }

    /**
     * Up to 30 likers are all listed by name. Above 30, only the first ten names appear, followed
     * by an "etc N people" tail in a separate color. For example, 35 likers give ten names, two
     * spaces, the etc text, 35 and the people text.
     */
    private void handleLikeLine(List<PraisePeople> praisePeople, TextView like_userName, int position, DramaActivitysBean dynamicItem) {
        if (praisePeople==null||praisePeople.size()==0) {
            like_userName.setVisibility(View.GONE);
            return;
        }else{
            like_userName.setVisibility(View.VISIBLE);
        }
        String likeName =getLikeUserName(praisePeople);
        if (praisePeople.size()>30){
             String likeN = new StringBuilder(likeName).append("  ").append(context.getResources().getString(R.string.etc)).append(praisePeople.size()).append(context.getResources().getString(R.string.peoples_other)).toString();
             String startStr = "  " + context.getResources().getString(R.string.etc);
             // The color span starts at the two spaces before the etc text and runs to the end, so
             // only the tail is colored.
             int start = likeN.indexOf(startStr);
             SpannableString msp = new SpannableString(likeN);
             msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)),
                     start, likeN.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            like_userName.setText(msp);
            like_userName.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (praisePeople.size() > 0) {
                        int size = praisePeople.size();
                    }
                }
            });
        }else{
            like_userName.setText(likeName);
        }

    }

    /**
     * Joins liker names, each followed by the separator resource. Above 30 likers only indexes 0
     * to 9 are read, and null entries are skipped.
     */
    private String getLikeUserName(List<PraisePeople> PraisePeople1) {
        String likeUserName = "";
        if (PraisePeople1!=null && PraisePeople1.size()>30) {
            for(int i=0;i<10;i++){
                if (PraisePeople1.get(i)!=null) {
                    likeUserName += PraisePeople1.get(i).getName()+context.getResources().getString(R.string.douhao);
                }
            }
        }else{
            for(int i=0;i<PraisePeople1.size();i++){
                if (PraisePeople1.get(i)!=null) {
                    likeUserName += PraisePeople1.get(i).getName()+context.getResources().getString(R.string.douhao);
                }
            }
        }
        // Drops one final character, the trailing separator added after the last name.
        return likeUserName.substring(0, likeUserName.length()-1);
    }

    /**
     * More than 20 comments show a "look over all N comments" link and pass only the first five to
     * the row's adapter; 20 or fewer are passed in full and the link is hidden. For example, 25
     * comments show five of them and a link naming 25.
     */
    private void showComment(ViewHold viewHold, List<Comment> comments) {
        List<Comment> listComment = new ArrayList<Comment>();
        // 展示所有评论的监听
        if (comments != null && comments.size() > 20) {
            viewHold.check_all_comments.setText(new StringBuilder(context.getResources().getString(R.string.look_over_all)).append(comments.size()).append(context.getResources().getString(R.string.item_comments)).toString());
            viewHold.check_all_comments.setVisibility(View.VISIBLE);
            for (int i = 0; i < 5; i++) {
                listComment.add(comments.get(i));
            }
            viewHold.commentAdapter.setAdapterData(listComment);
        } else {
            viewHold.check_all_comments.setVisibility(View.GONE);
            viewHold.commentAdapter.setAdapterData(comments);
        }
    }

    /**
     * 数据初始化
     */
    private void initAdapterData(List<DramaActivitysBean> dynamicItem) {
        // The backing list is created once and then kept; later calls refill it in place.
        if (this.dynamicItem == null) {
            this.dynamicItem = new ArrayList<DramaActivitysBean>();
        }
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter. A null argument leaves the current contents as they are.
        if (dynamicItem != null && dynamicItem.size() >= 0) {
            this.dynamicItem.clear();
            this.dynamicItem.addAll(dynamicItem);
        }
    }

    /**
     * Returns the adapter's own list, so changes made by a caller show up on the next redraw.
     */
    public List<DramaActivitysBean> getData() {

        return this.dynamicItem;
    }

    /**
     * Turns the record's files into viewer entries, each with a completed URL, image id and
     * collect flag. Each entry's index is its place in the original list, so indexes can have gaps
     * where null files were skipped. An empty list is returned for a null or empty input.
     */
    private List<PhotoUrl> getImages(List<FileModel> imageList) {

        List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
        if (imageList != null && imageList.size() > 0) {
            for (int n = 0; n < imageList.size(); n++) {
                if (imageList.get(n) != null) {
                    String fileUrl = UrlUtil
                            .getCompleteUrl(imageList.get(n).getUrl());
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
        return urlss;

    }

    /**
     *
     * 日志操作监听接口 列表中的操作包括添加删除评论、增加赞、删除日志
     */
    public interface OnDramaActivitysListener{
        /**
         * 删除评论
         *
         * @param dynamicPosition
         *            日志在列表中的位置
         * @param commentPosition
         *            评论在日志所在列表中的位置
         */
        void deleteComment(int dynamicPosition, int commentPosition);

        /**
         * 对某一条日志增加赞
         *
         * @param position
         *            日志所在列表中的位置
         */
        void praise(int position);

        /**
         * 删除某一条日志
         *
         * @param postion
         *            日志所在列表中的位置
         */

        void deleteDynamic(int postion);

        /**
         * 评论
         *
         * @param position
         * @param content
         * @param recordId
         * @param d
         * @param commnetType
         * @param commentId
         * @param commenterId
         * @param replyUserId
         */
        void comment(int position, String content, String recordId, DramaActivitysBean d, String commnetType, String commentId, String commenterId, String replyUserId);

    }

    /**
     * This and the next two methods forward to the empty-state page, so they take effect only
     * while that page is what getView returns.
     */
    public void setListenerAdapter(NoDataAndErrorPage.ListenerAdapter listenerAdapter){
        if(null != errorPage){
            errorPage.setListenerAdapter(listenerAdapter);
        }
    }

    public void setViewNoDataVisible(int state){
        if(errorPage != null){
            errorPage.setViewNoDataVisible(state);
        }
    }

    public void newDefaultPage(){
        if(errorPage != null){
            errorPage.newDefaultPage();
        }
    }

    public void setOnDramaActivitysListener(OnDramaActivitysListener listener) {

        this.listener = listener;
    }

    @Override
    public void volleyComment(String content, String recordId,
                              DynamicItem currentDynamic, String commnetType, String commentId,
                              String commenterId, String replyUserId) {
    }

    /**
     * Called back by CommentDialog with the text the user entered. It passes the row position and
     * all comment details on to the host's comment handler, and does nothing when no listener is
     * set.
     */
    @Override
    public void volleyComment(String content, String recordId, DramaActivitysBean currentDynamic, String commnetType, String commentId, String commenterId, String replyUserId, int position) {
        if (listener != null)
            listener.comment(position, content, recordId, currentDynamic,
                    commnetType, commentId, commenterId, replyUserId);
    }
}
