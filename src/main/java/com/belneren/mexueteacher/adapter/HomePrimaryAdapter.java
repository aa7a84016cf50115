/*
 * Binds a feed of DynamicItem posts into list rows, each showing avatar, name, label, time, text,
 * a video or picture grid, likes and inline comments. getView inflates or reuses a row, caches its
 * child views in a ViewHolder, then hands it to setHolderData. setHolderData passes the grid
 * layout to setPicData and the comment list to setCommentData. Clickable views carry their row
 * position as a tag and share this adapter as their click handler, so onClick turns taps into
 * OnHomeItemClickListener calls. The logged-in user read in the constructor decides owner-only
 * actions, such as delete versus report. When the empty view is enabled and there is no data, the
 * adapter reports one row and serves a placeholder.
 */
package com.belneren.mexueteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mexue.videoview.MexueVideoView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.BaseAdapter;
import com.belneren.mexueteacher.activity.growup.MviewPager;
import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.GrowthListVideoView;
import com.belneren.mexueteacher.view.MexueUrlTextView;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.CopyUtils;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.NoScrollGridView;
import com.belneren.sdk.view.NormalManagerPopu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the home feed; it is also the shared View.OnClickListener for the row widgets
 * that it tags with a position.
 */
public class HomePrimaryAdapter extends BaseAdapter<DynamicItem> implements View.OnClickListener {
    private           OnHomeItemClickListener listener;
    private boolean isShowJurisdiction = false;
    private boolean isShowEmptyView = false;
    /**
     * Field initializers run after the superclass constructor returns, so these sizes rely on
     * mContext being set by then. Example on a 1080px-wide screen at density 3: PICWIDTH = 1080 -
     * 48*2 = 984, PICDISTANCE = 15, itemWidth = (984 - 30) / 3 = 318.
     */
    private int PICWIDTH = DeviceUtils.getScreenWidth(mContext) - ConvertUtils.dp2px(mContext, 16) * 2;
    private int PICDISTANCE = ConvertUtils.dp2px(mContext, 5);
    /**
     * Width of one cell in a three-column grid: the full picture width minus two gaps, divided by
     * three, using integer division.
     */
    private int itemWidth = (PICWIDTH - (PICDISTANCE * 2)) / 3;
    private UserInformation userInformation;
    private View emptyView;
    private UserInfoItem userInfoItem;

    /**
     * Loads the stored user once. Its id is later compared with post and comment authors. When the
     * user has at least one class, the first class is kept in userInfoItem. The placeholder row is
     * inflated here with no parent, ready for the empty state.
     */
    public HomePrimaryAdapter(Context context) {
        super(context);
        userInformation = TokUseriChSingle.getUserUtils(mContext);
        if (userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0) {
            userInfoItem = (UserInfoItem) userInformation.getClassList().get(0);
        }
        emptyView = LayoutInflater.from(this.mContext).inflate(R.layout.my_home_pager_no_data, null);
    }

    /**
     * Reports one extra row only while the empty view is enabled and the underlying list is empty,
     * so getView gets a chance to return the placeholder.
     */
    @Override
    public int getCount() {
        if (isShowEmptyView && super.getCount() == 0) {
            return 1;
        }
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Uses the base count rather than getCount, so the placeholder is returned for that single
        // fake row instead of reading a missing item.
        if (super.getCount() == 0 && emptyView != null) {
            return emptyView;
        }
        // The placeholder view never gets a tag, so if the list hands it back for reuse it is
        // dropped here and a real row is inflated instead of casting a null holder.
        if (convertView != null && convertView.getTag() == null) {
            convertView = null;
        }
        ViewHolder holder = null;
        // findViewById runs once per inflated row; later binds reuse the cached references from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_item, null);
            holder.growthItemContainer = (LinearLayout) convertView.findViewById(R.id.growth_item);
            holder.userLogoView = (ImageView) convertView.findViewById(R.id.user_logo);
            holder.userNameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.classView = (TextView) convertView.findViewById(R.id.class_view);
            holder.sendTimeView = (TextView) convertView.findViewById(R.id.send_time);
            holder.typeView = (ImageView) convertView.findViewById(R.id.type_view);
            holder.jurisdictionView = (TextView) convertView.findViewById(R.id.jurisdiction_view);
            holder.jurisdictionPrivateLogoView = (ImageView) convertView.findViewById(R.id.jurisdiction_private_logo);
            holder.contentView = (MexueUrlTextView) convertView.findViewById(R.id.content);
            holder.reportLogoView = (ImageView) convertView.findViewById(R.id.report_view);
            holder.praiseContainerView = (LinearLayout) convertView.findViewById(R.id.praise_container);
            holder.praiseLogoView = (ImageView) convertView.findViewById(R.id.praise_logo);
            holder.praiseCountView = (TextView) convertView.findViewById(R.id.praise_count);
            holder.commentContainerView = (LinearLayout) convertView.findViewById(R.id.comment_container);
            holder.commentLogoView = (ImageView) convertView.findViewById(R.id.comment_logo);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_count);
            holder.videoView = (GrowthListVideoView) convertView.findViewById(R.id.video_view);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.pic_gridview);
            holder.commentListContainer = (LinearLayout) convertView.findViewById(R.id.comment_list_container);
            holder.listView = (CustomListView) convertView.findViewById(R.id.comment_listview);
            holder.commentTotal = (TextView) convertView.findViewById(R.id.comment_total);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.emptyContainer = (LinearLayout) convertView.findViewById(R.id.empty_container);
            holder.addSchoolBtn = (TextView) convertView.findViewById(R.id.add_school_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setHolderData(holder, position);
        return convertView;
    }

    /**
     * Fills one row. Each view's visibility is set on every bind because rows are recycled and
     * would otherwise keep the previous item's state. Where several statements touch the same
     * view, the last one wins, so the order of the blocks below decides the result.
     */
    private void setHolderData(ViewHolder holder, int position) {
        final DynamicItem data = getItem(position);
        holder.growthItemContainer.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        holder.emptyContainer.setVisibility(View.GONE);
        // The position tag is what onClick reads back to find the item; every view given this
        // adapter as click listener also gets a tag.
        holder.growthItemContainer.setTag(position);
        holder.growthItemContainer.setOnClickListener(this);
        holder.userLogoView.setTag(position);
        holder.userLogoView.setOnClickListener(this);
        // First pass on visibility for user type "5". The switch below runs later and overrides
        // these settings for the types it lists.
        if ("5".equals(data.getUserType())) {
            holder.typeView.setVisibility(View.GONE);
            holder.sendTimeView.setVisibility(View.GONE);
            holder.praiseContainerView.setVisibility(View.GONE);
            holder.commentContainerView.setVisibility(View.GONE);
        } else {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.sendTimeView.setVisibility(View.VISIBLE);
            holder.praiseContainerView.setVisibility(View.VISIBLE);
            holder.commentContainerView.setVisibility(View.VISIBLE);
        }
        holder.userNameView.setText(data.getCellName());
        holder.sendTimeView.setText(DateUtil.friendlyTime(data.getCreatedTime()));
        // Falls back to loading a fixed placeholder key when the completed photo URL is empty, so
        // the recycled avatar is always replaced.
        if (!TextUtils.isEmpty(UrlUtil.getCompleteUrl(data.getPhotoUrl()))) {
            PicassoHelp.loadImage(mContext,UrlUtil.getCompleteUrl(data.getPhotoUrl()),holder.userLogoView);
        } else {
            PicassoHelp.loadImage(mContext,"mexue",holder.userLogoView);
        }
        // By default the type button shows only on the current user's own posts, where onClick
        // turns it into delete; the switch below can override this for known user types.
        if (userInformation.getUserId().equals(getItem(position).getUserId())) {
            holder.typeView.setVisibility(View.VISIBLE);
        } else {
            holder.typeView.setVisibility(View.GONE);
        }
        // Final visibility by user type: "1" and "3" always show the type button and the first
        // label; "5" shows the label but hides the button; "10" hides the usual chrome and shows
        // only a wide image; any other type keeps the owner-based button and hides the image.
        if (!TextUtils.isEmpty(data.getUserType())) {
            switch (data.getUserType()) {
                case "1":
                case "3":
                    holder.typeView.setVisibility(View.VISIBLE);
                    holder.classView.setVisibility(View.VISIBLE);
                    holder.reportLogoView.setVisibility(View.GONE);
                    holder.sendTimeView.setVisibility(View.VISIBLE);
                    holder.praiseContainerView.setVisibility(View.VISIBLE);
                    holder.commentContainerView.setVisibility(View.VISIBLE);
                    // Only the first label is shown. The text is cleared when there are none, so a
                    // recycled row does not show another post's label.
                    if (data.getListLabel() != null && data.getListLabel().size() > 0) {
                        holder.classView.setText(data.getListLabel().get(0));
                    } else {
                        holder.classView.setText("");
                    }
                    break;
                case "5":
                    holder.typeView.setVisibility(View.GONE);
                    holder.classView.setVisibility(View.VISIBLE);
                    holder.sendTimeView.setVisibility(View.VISIBLE);
                    holder.praiseContainerView.setVisibility(View.VISIBLE);
                    holder.commentContainerView.setVisibility(View.VISIBLE);
                    holder.reportLogoView.setVisibility(View.GONE);
                    if (data.getListLabel() != null && data.getListLabel().size() > 0) {
                        holder.classView.setText(data.getListLabel().get(0));
                    } else {
                        holder.classView.setText("");
                    }
                    break;
                // Type "10" rows replace media and actions with a single image from
                // getMedalPhotoUrl.
                case "10":
                    holder.typeView.setVisibility(View.GONE);
                    holder.classView.setVisibility(View.GONE);
                    holder.sendTimeView.setVisibility(View.GONE);
                    holder.praiseContainerView.setVisibility(View.GONE);
                    holder.commentContainerView.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.GONE);
                    holder.gridView.setVisibility(View.GONE);
                    holder.reportLogoView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.reportLogoView.getLayoutParams();// 需要用LayoutParams类来访问
                    // The image spans the full picture width at a 2:1 ratio; with PICWIDTH 984
                    // that gives 984 by 492.
                    params.width = PICWIDTH;
                    params.height = PICWIDTH / 2;
                    holder.reportLogoView.setLayoutParams(params);
                    String url = UrlUtil.getCompleteUrl(getItem(position).getMedalPhotoUrl());
                    // Loads without a placeholder, in RGB_565 to halve memory per pixel. Tagging
                    // the request with the context lets Picasso pause or cancel it as a group by
                    // that tag.
                    Picasso.with(mContext).load(url).tag(mContext).noPlaceholder().config(Bitmap.Config.RGB_565).into(holder.reportLogoView);
                    break;
                default:
                    holder.reportLogoView.setVisibility(View.GONE);
                    break;
            }
        }
        // Content type 1 means a video. The grid's adapter and click listener are cleared so a
        // recycled row does not keep the previous post's pictures.
        if (data.getContentType() == 1) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.GONE);
            holder.gridView.setAdapter(null);
            holder.gridView.setOnItemClickListener(null);
            holder.videoView.setDate(data.getCompressedVideoUrl(), data.getVideoImg(), data.getVideoWH());
        } else {
            holder.videoView.setVisibility(View.GONE);
            setPicData(data, holder.gridView, position);
        }
        // The activity name is wrapped in ※ marks and given its detail URL before the text is set.
        // Empty content hides the view entirely.
        if (TextUtils.isEmpty(data.getContent())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setActivitysName("※" + data.getYpTitle() + "※");
            holder.contentView.setActivitysInfoUrl(data.getYpDetailUrl());
            holder.contentView.setText(data.getContent());
        }
        // Long-press offers to copy the raw content; the listener is set on every bind, including
        // when the view is hidden.
        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyContentPopu(data.getContent());
                return true;
            }
        });
        holder.praiseContainerView.setTag(position);
        holder.praiseContainerView.setOnClickListener(this);
        holder.commentContainerView.setTag(position);
        holder.commentContainerView.setOnClickListener(this);
        // The selected state drives the praise icon's liked look.
        if (data.isLiked()) {
            holder.praiseLogoView.setSelected(true);
        } else {
            holder.praiseLogoView.setSelected(false);
        }
        holder.praiseCountView.setText(String.valueOf(data.getLikeCount()));
        holder.commentCountView.setText(String.valueOf(data.getCommentCount()));
        setCommentData(data.getComments(), holder, position);
        // getCount here includes the fake empty row, so the divider is hidden only under the last
        // real row.
        if (position == this.getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.typeView.setTag(position);
        holder.typeView.setOnClickListener(this);
        holder.commentTotal.setTag(position);
        holder.commentTotal.setOnClickListener(this);
    }

    /**
     * Builds a fresh picture adapter for each bind and sizes the grid by image count: one image
     * sized by its aspect ratio, two or four images in a two-column block, and any other count in
     * three full-width columns.
     */
    private void setPicData(final DynamicItem data, NoScrollGridView gridView, int position) {
        if (data.getImageList() != null && data.getImageList().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            final HomeItemPicAdapter mAdapter = new HomeItemPicAdapter(mContext);
            mAdapter.setDistance(ConvertUtils.dp2px(mContext, 10));
            mAdapter.setGirdWidth(DeviceUtils.getScreenWidth(mContext));
            LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            switch (data.getImageList().size()) {
                case 1:
                    gridView.setNumColumns(1);
                    mAdapter.setNumColumns(1);
                    // With a single image, landscape images get two cells' width. Example,
                    // 1200x800 with itemWidth 318: width = 651, height = 651*800/1200 = 434.
                    FileModel fileModel = data.getImageList().get(0);
                    if (fileModel.getImageWidth() != 0 && fileModel.getImageHeight() != 0) {
                        if (fileModel.getImageWidth() > fileModel.getImageHeight()) {
                            picParams.width = itemWidth * 2 + PICDISTANCE;
                            mAdapter.setItemWidth(itemWidth * 2 + PICDISTANCE);
                            mAdapter.setItemHeight((itemWidth * 2 + PICDISTANCE) * fileModel.getImageHeight() / fileModel.getImageWidth());
                        } else {
                            picParams.width = itemWidth + PICDISTANCE;
                            mAdapter.setItemWidth(itemWidth + PICDISTANCE);
                            int height = (itemWidth + PICDISTANCE) * fileModel.getImageHeight() / fileModel.getImageWidth();
                            mAdapter.setItemHeight(height > (itemWidth + PICDISTANCE) * 3 ? (itemWidth + PICDISTANCE) * 3 : height);
                        }
                    } else {
                        picParams.width = itemWidth * 2 + PICDISTANCE;
                        mAdapter.setItemWidth(itemWidth * 2 + PICDISTANCE);
                    }
                    break;
                // Two or four images use two columns so four form a 2x2 square rather than a 3+1
                // layout.
                case 2:
                case 4:
                    picParams.width = itemWidth * 2 + PICDISTANCE;
                    gridView.setNumColumns(2);
                    mAdapter.setNumColumns(2);
                    mAdapter.setItemWidth(itemWidth);
                    break;
                default:
                    picParams.width = PICWIDTH;
                    gridView.setNumColumns(3);
                    mAdapter.setNumColumns(3);
                    mAdapter.setItemWidth(itemWidth);
                    break;
            }
            // Layout params and column count are applied before the adapter and list are set, so
            // the first layout pass uses the new size.
            gridView.setLayoutParams(picParams);
            gridView.setAdapter(mAdapter);
            mAdapter.setList(data.getImageList());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<PhotoUrl> images = getImages(data.getImageList());
                    if (images != null && images.size() > 0) {
                        Intent min = new Intent();
                        if (images != null && images.size() > 0) {
                            min.setClass(mContext, MviewPager.class);
                            // getImages builds an ArrayList, so the raw cast succeeds for the
                            // parcelable extra.
                            min.putParcelableArrayListExtra("urls", (ArrayList) images);
                            min.putExtra("position", position);
                            mContext.startActivity(min);
                        }
                    }
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * With no comments, the adapter and both listeners are removed so a recycled row keeps no
     * stale handlers. Otherwise a new HomeItemCommentAdapter is bound to the list.
     */
    private void setCommentData(final List<Comment> comments, ViewHolder holder, final int position) {
        if (comments == null || comments.size() == 0) {
            holder.commentListContainer.setVisibility(View.GONE);
            holder.listView.setAdapter(null);
            holder.listView.setOnItemClickListener(null);
            holder.listView.setOnItemLongClickListener(null);
            holder.commentTotal.setVisibility(View.GONE);
        } else {
            holder.commentListContainer.setVisibility(View.VISIBLE);
            // The "view all N comments" link appears only above five comments; onClick routes it
            // to the same handler as opening the post.
            if (comments.size() > 5) {
                holder.commentTotal.setVisibility(View.VISIBLE);
                holder.commentTotal.setText("查看全部" + comments.size() + "条评论");
            } else {
                holder.commentTotal.setVisibility(View.GONE);
            }
            final HomeItemCommentAdapter mAdapter = new HomeItemCommentAdapter(mContext);
            holder.listView.setAdapter(mAdapter);
            mAdapter.setList(comments);
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // Tapping one's own comment asks to delete it. Tapping another's comment
                    // replies with type 1, where the comment button in onClick uses type 0 with
                    // index 0.
                    if (userInformation.getUserId().equals(mAdapter.getItem(index).getCommenterId())) {
                        listener.deleteComment(position, index);
                    } else {
                        listener.growthComment(1, position, index);
                    }
                }
            });
            holder.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
                    // Both branches make the same call, so a long-press always opens the comment
                    // management menu with type 3, whoever wrote the comment.
                    if (userInformation.getUserId().equals(mAdapter.getItem(index).getCommenterId())) {
                        listener.commentManagerPopu(3, position, index);
                    } else {
                        listener.commentManagerPopu(3, position, index);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Converts file models to PhotoUrl entries with complete URLs. Null entries are skipped, but
     * each entry keeps its index n from the source list. The result is never null and is empty for
     * null or empty input.
     */
    private List<PhotoUrl> getImages(List<FileModel> data) {
        List<PhotoUrl> urls = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int n = 0; n < data.size(); n++) {
                if (data.get(n) != null) {
                    String fileUrl = UrlUtil.getCompleteUrl(data.get(n).getUrl());
                    PhotoUrl photoUrl = new PhotoUrl();
                    photoUrl.setPhotoUrl(fileUrl);
                    photoUrl.setImgId(data.get(n).getImgId());
                    photoUrl.setIsCollect(data.get(n).getIsCollect());
                    photoUrl.setIndex(n);
                    urls.add(photoUrl);
                }
            }
            return urls;
        }
        return urls;
    }

    /**
     * Must be set before rows are tapped: onClick checks for null, but the comment list handlers
     * call the listener directly.
     */
    public void setOnHomeItemClickListener(OnHomeItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Caches a row's child views so rebinding skips findViewById; stored as the row's tag.
     */
    class ViewHolder {
        LinearLayout growthItemContainer;
        ImageView userLogoView;
        TextView sendTimeView;
        TextView classView;
        TextView userNameView;
        ImageView typeView;
        TextView jurisdictionView;
        ImageView jurisdictionPrivateLogoView;
        MexueUrlTextView contentView;
        ImageView reportLogoView;
        LinearLayout praiseContainerView;
        ImageView praiseLogoView;
        TextView praiseCountView;
        LinearLayout commentContainerView;
        ImageView commentLogoView;
        TextView commentCountView;
        GrowthListVideoView videoView;
        NoScrollGridView gridView;
        LinearLayout commentListContainer;
        CustomListView listView;
        TextView commentTotal;
        View bottomLine;
        LinearLayout emptyContainer;
        TextView addSchoolBtn;

    }

    /**
     * Every branch reads the position from the view's tag and forwards to the listener. Taps do
     * nothing while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.growth_item:
                    listener.onItemClick(position);
                    break;
                case R.id.user_logo:
                    listener.onClickUser(position);
                    break;
                // Same ownership test as in binding: the author gets delete, anyone else gets
                // report.
                case R.id.type_view:
                    if (userInformation.getUserId().equals(getItem(position).getUserId())) {
                        listener.growthDelete(position);
                    } else {
                        listener.growthReport(position);
                    }
                    break;
                case R.id.praise_container:
                    listener.growthPraise(position);
                    break;
                case R.id.comment_container:
                    listener.growthComment(0, position, 0);
                    break;
                case R.id.comment_total:
                    listener.onItemClick(position);
                    break;
                // Opens the video player intent for the item's compressed video URL.
                case R.id.video_container:
                    mContext.startActivity(MexueVideoView.getIntent(mContext, getItem(position).getCompressedVideoUrl()));
                    break;
            }
        }
    }


    /**
     * Callbacks for row actions. position is the row in this adapter, and index is the comment
     * within that row. type is 0 from the comment button, 1 from tapping another user's comment,
     * and 3 from a comment long-press.
     */
    public interface OnHomeItemClickListener {
        void growthDelete(int position);

        void growthReport(int postion);

        void growthPraise(int postion);

        void growthComment(int type, int position, int index);

        void onItemClick(int postion);

        void deleteComment(int position, int index);

        void onClickUser(int postion);

        void commentManagerPopu(int type, int position, int index);
    }

    public void setShowJurisdiction(boolean isShowJurisdiction) {
        this.isShowJurisdiction = isShowJurisdiction;
    }

    /**
     * Enables the one-row placeholder while the list is empty; the count only changes on the
     * adapter's next getCount call.
     */
    public void setShowEmptyView(boolean isShowEmptyView) {
        this.isShowEmptyView = isShowEmptyView;
    }

    /**
     * Menu entries come from a string array, with each id set to its array index as text.
     * Whichever entry is picked, the callback copies the given content to the clipboard.
     */
    private void showCopyContentPopu(final String content) {
        List<PopuItemBean> popuItemBeans = new ArrayList<>();
        String[] popuArray = mContext.getResources().getStringArray(R.array.comment_report_copy_array);
        for (int i = 0; i < popuArray.length; i++) {
            popuItemBeans.add(new PopuItemBean(String.valueOf(i), popuArray[i]));
        }
        NormalManagerPopu normalManagerPopu = new NormalManagerPopu(mContext, "", popuItemBeans, new NormalManagerPopu.IListener() {
            @Override
            public void onItemClicked(PopuItemBean itemBean, int position) {
                CopyUtils.copy(mContext, content);
            }
        });
        normalManagerPopu.show();
    }
}
