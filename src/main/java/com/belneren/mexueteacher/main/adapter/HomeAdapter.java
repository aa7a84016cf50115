/*
 * Drives a RecyclerView feed of HomeItemBean entries and picks, from each entry's type, either an
 * empty-state row or a full post row. The adapter owns a private item list that setItems replaces
 * and addItems extends, each followed by a full refresh. onCreateViewHolder and onBindViewHolder
 * delegate to createHolder and bindHolder, which pass the entry to the holder's own bind. A post
 * row's bind sets the header, text, privacy label, likes and comment counts, then fills either a
 * video view or an image grid, and then a comment list. Clicks on the row's parts carry the
 * bind-time position as the view tag and go to a HomeActionListener set through setActionListener.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.GrowthListVideoView;
import com.belneren.mexueteacher.view.MexueUrlTextView;
import com.belneren.mexueteacher.widget.NoScrollGridView;
import com.belneren.mexueteacher.widget.NoScrollListView;
import com.belneren.mexueteacher.widget.playvideo.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Image count that gets the two-column square layout, the same as two images.
     */
    private static final int FOUR_IMAGE_COUNT = 4;

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list: setItems copies entries into it instead of keeping the caller's
     * list, and getItems hands out this same list.
     */
    private List<HomeItemBean> items = new ArrayList<HomeItemBean>();
    private int contentWidth;
    private int commentSpacing;
    private int gridWidth;
    private int gridGap;
    private int imageCellWidth;
    /**
     * Read at bind time; while false, every row hides the privacy logo and label.
     */
    private boolean privateMode = false;
    private HomeActionListener actionListener;
    private boolean isSelectable = false;

    /**
     * Computes all pixel sizes once from the screen width, so rows laid out later assume the width
     * at construction time.
     */
    public HomeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        contentWidth = ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dpToPx(this.context, 26.0F);
        commentSpacing = ScreenUtils.dpToPx(this.context, 10.0F);
        gridWidth = ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dpToPx(this.context, 16.0F) * 2;
        gridGap = ScreenUtils.dpToPx(this.context, 5.0F);
        // If the screen is 1080 px wide and dpToPx yields 48 for 16 dp and 15 for 5 dp, gridWidth
        // is 1080 − 96 = 984, gridGap is 15 and imageCellWidth is (984 − 30) / 3 = 318, so three
        // cells plus two gaps fill the grid.
        imageCellWidth = (gridWidth - gridGap * 2) / 3;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size − 1, as List.get does.
     */
    public HomeItemBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Clears before copying so the adapter keeps its own list even if the caller later changes
     * theirs; a null argument throws NullPointerException from addAll after the old entries are
     * already removed.
     */
    public void setItems(List<HomeItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and refreshes every row rather than only the new range, which also
     * rebinds the former last row so its bottom divider reappears.
     */
    public void addItems(List<HomeItemBean> deltaItems) {
        this.items.addAll(deltaItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changes made through it reach the screen only after a notify
     * call.
     */
    public List<HomeItemBean> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The cast holds because createHolder builds only HomeViewHolder subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomeViewHolder) holder, position);
    }

    /**
     * Maps type -1 to the empty-state row and type 0 to the post row; any other type leaves the
     * holder null.
     */
    public HomeViewHolder createHolder(ViewGroup container, int viewType) {
        HomeViewHolder holder = null;
        switch (viewType) {
            case -1:
                holder = new HomeEmptyHolder(inflater.inflate(R.layout.item_empty_home, container, false));
                break;
            case 0:
                holder = new GrowthHolder(inflater.inflate(R.layout.home_item, container, false));
                break;
        }

        return holder;
    }

    public void bindHolder(HomeViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * The entry's own type is used as the view type, so it has to be -1 or 0 to match
     * createHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The new mode affects rows only when they are next bound; this setter does not refresh the
     * list.
     */
    public void setPrivateMode(boolean privacyMode) {
        this.privateMode = privacyMode;
    }

    /**
     * 绑定图片列表
     */
    private void bindImages(final HomeItemBean homeItem, NoScrollGridView gridView) {

        // A null or empty image list hides the grid. Otherwise each bind builds a new
        // PicShowAdapter2 and sizes it by image count: one image gets a single column sized from
        // its aspect ratio, two or four get two columns across two cell widths, and three, five or
        // more get three columns across the full grid width.
        if (homeItem.getImages() != null && homeItem.getImages().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            PicShowAdapter2 adapter = new PicShowAdapter2(context);
            adapter.setSpacing(ScreenUtils.dpToPx(context, 10.0F));
            adapter.setScreenWidth(ScreenUtils.getScreenWidth(context));
            // The grid's parent must be a LinearLayout, since the params are cast to
            // LinearLayout.LayoutParams and edited in place.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            switch (homeItem.getImages().size()) {
                case 1:
                    lp.width = gridWidth;
                    gridView.setNumColumns(1);
                    adapter.setColumnCount(1);
                    PicShowBean item = homeItem.getImages().get(0);
                    // A zero width or height means the dimensions are unknown, and this check also
                    // keeps the divisions below from dividing by zero.
                    if (item.getImageWidth() != 0 && item.getImageHeight() != 0) {
                        if (item.getImageWidth() > item.getImageHeight()) {// 宽图
                            // With imageCellWidth 318 and gridGap 15, a 1200×800 image gets width
                            // 651 and height 651 × 800 / 1200 = 434.
                            lp.width = 2 * imageCellWidth + gridGap;
                            adapter.setItemWidth(2 * imageCellWidth + gridGap);
                            adapter.setItemHeight((2 * imageCellWidth + gridGap) * item.getImageHeight()
                                    / item.getImageWidth());
                        } else {// 竖图
                            // Square images also land here, since their width is not greater than
                            // their height.
                            lp.width = imageCellWidth + gridGap;
                            adapter.setItemWidth(imageCellWidth + gridGap);
                            int height = ((imageCellWidth + gridGap) * item.getImageHeight()) / item.getImageWidth();
                            // 高图片显示限制三倍
                            if (height > ((imageCellWidth + gridGap) * 3)) {
                                adapter.setItemHeight((imageCellWidth + gridGap) * 3);
                            } else {
                                adapter.setItemHeight(height);
                            }
                        }
                    } else {
                        // With unknown dimensions the image takes the wide width, and no item
                        // height is set here.
                        lp.width = 2 * imageCellWidth + gridGap;
                        adapter.setItemWidth(2 * imageCellWidth + gridGap);
                    }
                    break;
                case FOUR_IMAGE_COUNT: // 四张图片时显示成田字格；
                case 2:
                    lp.width = 2 * imageCellWidth + gridGap;
                    gridView.setNumColumns(2);
                    adapter.setColumnCount(2);
                    adapter.setItemWidth(imageCellWidth);
                    break;
                default:
                    lp.width = gridWidth;
                    gridView.setNumColumns(3);
                    adapter.setColumnCount(3);
                    adapter.setItemWidth(imageCellWidth);
                    break;
            }
            // The params are applied again because a recycled row may still carry the width set
            // for an earlier entry.
            gridView.setLayoutParams(lp);
            gridView.setAdapter(adapter);
            adapter.setList(homeItem.getImages());


            // On each tap this copies the id, url and collect flag of every image of this bind's
            // entry into new PicShowBean objects and opens the viewer at the tapped index.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    ArrayList<PicShowBean> list = new ArrayList<PicShowBean>();
                    for (int i = 0; i < homeItem.getImages().size(); i++) {
                        PicShowBean bean = new PicShowBean();
                        bean.setImgId(homeItem.getImages().get(i).getImgId());
                        bean.setImgUrl(homeItem.getImages().get(i).getUrl());
                        bean.setCollect(homeItem.getImages().get(i).isCollect());
                        list.add(bean);
                    }

                    context.startActivity(PicShowActivity.createIntent(context, list,
                            position,
                            homeItem.getUserId(),
                            homeItem.getRecordId()));
                    StatisticsHelper.reportEventWithTime("home_growthPhoto");
                }
            });

        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定评论列表
     */
    private void bindComments(HomeItemBean item, LinearLayout commentContainerView, NoScrollListView commentListView,
                              TextView commentTotal, final int itemPosition) {
        // Null or empty comments hide the container and detach the adapter and listeners, so a
        // recycled row can neither show nor react to an earlier entry's comments.
        if (item.getComments() != null && item.getComments().size() != 0) {
            commentContainerView.setVisibility(View.VISIBLE);

            // The footer appears only when more than five comments are present: with 6 loaded
            // comments and a comment count of 40 it shows 40, while 5 or fewer hide it.
            if (item.getComments().size() > 5) {
                commentTotal.setVisibility(View.VISIBLE);
                commentTotal.setText("查看全部" + item.getCommentCount() + "条评论");

            } else {
                commentTotal.setVisibility(View.GONE);
            }

            GrowthCommentAdapter commentAdapter = new GrowthCommentAdapter(context);
            commentListView.setAdapter(commentAdapter);
            commentAdapter.setList(item.getComments());
            // itemPosition is the row position captured at bind time; the listener also gets the
            // tapped comment index, with action code 4 for a tap and 5 for a long press.
            commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    actionListener.onCommentItemAction(4, itemPosition, position);
                }
            });

            commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    actionListener.onCommentItemAction(5, itemPosition,
                            position);
                    // Returning true consumes the long press, so no tap is delivered after it.
                    return true;
                }
            });
        } else {
            commentContainerView.setVisibility(View.GONE);
            commentListView.setAdapter(null);
            commentListView.setOnItemClickListener(null);
            commentListView.setOnItemLongClickListener(null);
            commentTotal.setVisibility(View.GONE);
        }

    }

    /**
     * While no listener is set, onClick ignores row clicks.
     */
    public void setActionListener(HomeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    // 优先使用存在的本地视频，其次压缩后的视频，最后原视频
    private String getPlayableVideoUrl(HomeItemBean item) {
        // A local path is used only when its file exists on disk; otherwise the choice falls
        // through to compressed, then original, the same as when no local path is given. For
        // example, a deleted local file with an empty compressed URL yields getVideoUrl().
        if (!TextUtils.isEmpty(item.getNativeVideoUrl())) {
            if (new File(item.getNativeVideoUrl()).exists()) {
                return item.getNativeVideoUrl();
            } else {
                if (!TextUtils.isEmpty(item.getCompressedVideoUrl())) {
                    return item.getCompressedVideoUrl();
                }

                return item.getVideoUrl();
            }
        } else {
            if (!TextUtils.isEmpty(item.getCompressedVideoUrl())) {
                return item.getCompressedVideoUrl();
            }

            return item.getVideoUrl();
        }
    }

    /**
     * Common base for both row kinds, so bindHolder can bind any row through a single bind call.
     */
    public abstract class HomeViewHolder extends RecyclerView.ViewHolder {

        public HomeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs on every bind, including for recycled rows, so each implementation has to set every
         * view state it touches.
         */
        public abstract void bind(HomeItemBean item, int position);

    }

    /**
     * Post row that acts as its own click listener and dispatches by the id of the clicked view.
     */
    public class GrowthHolder extends HomeViewHolder implements View.OnClickListener {

        @BindView(R.id.growth_item)
        LinearLayout growthItemContainer;
        @BindView(R.id.user_logo)
        ImageView userLogoView;
        @BindView(R.id.teacher_type)
        ImageView teacherType;
        @BindView(R.id.user_name)
        TextView userNameView;
        @BindView(R.id.class_view)
        TextView classView;
        @BindView(R.id.send_time)
        TextView sendTimeView;
        @BindView(R.id.type_view)
        ImageView typeView;
        @BindView(R.id.content)
        MexueUrlTextView contentView;
        @BindView(R.id.jurisdiction_private_logo)
        ImageView jurisdictionPrivateLogoView;
        @BindView(R.id.jurisdiction_view)
        TextView jurisdictionView;
        @BindView(R.id.praise_container)
        LinearLayout praiseContainerView;
        @BindView(R.id.praise_logo)
        ImageView praiseLogoView;
        @BindView(R.id.praise_count)
        TextView praiseCountView;
        @BindView(R.id.comment_container)
        LinearLayout commentContainerView;
        @BindView(R.id.comment_logo)
        ImageView commentLogoView;
        @BindView(R.id.comment_count)
        TextView commentCountView;
        @BindView(R.id.report_view)
        ImageView reportLogoView;
        @BindView(R.id.video_view)
        GrowthListVideoView videoView;
        @BindView(R.id.pic_gridview)
        NoScrollGridView gridView;
        @BindView(R.id.comment_list_container)
        LinearLayout commentListContainer;
        @BindView(R.id.comment_listview)
        NoScrollListView listView;

        @BindView(R.id.comment_total)
        TextView commentTotal;
        @BindView(R.id.bottom_line)
        View bottomLine;

        /**
         * Entry from the latest bind, read by the video case in onClick.
         */
        HomeItemBean item;

        public GrowthHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields, which stay null until this call.
            ButterKnife.bind(this, itemView);
            gridView.setFocusableInTouchMode(false);
            listView.setFocusableInTouchMode(false);
        }

        @Override
        public void bind(HomeItemBean item, int position) {
            // Stored first so that the click handler sees the entry shown by this bind.
            this.item = item;
            // The privacy widgets are set on every bind because rows are reused: in private mode a
            // value of "1" shows the logo and the label text, "0" shows an empty label, and an
            // empty value hides both.
            if (privateMode) {
                // 设置私密标志和文字
                if (!TextUtils.isEmpty(item.getIsPrivate())) {
                    switch (item.getIsPrivate()) {
                        case "0":
                            jurisdictionPrivateLogoView.setVisibility(View.GONE);
                            jurisdictionView.setVisibility(View.VISIBLE);
                            jurisdictionView.setText("");
                            break;
                        case "1":
                            jurisdictionPrivateLogoView.setVisibility(View.VISIBLE);
                            jurisdictionView.setVisibility(View.VISIBLE);
                            jurisdictionView.setText("私密");
                            break;
                    }
                } else {
                    jurisdictionPrivateLogoView.setVisibility(View.GONE);
                    jurisdictionView.setVisibility(View.GONE);
                    jurisdictionView.setText("");
                }

            } else {
                jurisdictionPrivateLogoView.setVisibility(View.GONE);
                jurisdictionView.setVisibility(View.GONE);
                jurisdictionView.setText("");
            }
            // 根据用户类型设置各控件的显示
            if (!TextUtils.isEmpty(item.getUserType())) {
                switch (item.getUserType()) {
                    case "3":
                        typeView.setVisibility(View.VISIBLE);
                        classView.setVisibility(View.VISIBLE);
                        reportLogoView.setVisibility(View.GONE);
                        sendTimeView.setVisibility(View.VISIBLE);
                        praiseContainerView.setVisibility(View.VISIBLE);
                        commentContainerView.setVisibility(View.VISIBLE);

                        // Only the first tag becomes the class text.
                        if (item.getTags() != null && item.getTags().size() > 0) {
                            classView.setText(item.getTags().get(0));
                        }
                        teacherType.setVisibility(View.GONE);

                        break;
                    case "1":
                        // For this type, the type icon shows only when the post's user id equals
                        // the user id stored in UserInformation.
                        if (UserInformation.getInstance().getUserId().equals(item.getUserId())) {
                            typeView.setVisibility(View.VISIBLE);
                        } else {
                            typeView.setVisibility(View.GONE);
                        }
                        classView.setVisibility(View.VISIBLE);
                        reportLogoView.setVisibility(View.GONE);
                        sendTimeView.setVisibility(View.VISIBLE);
                        praiseContainerView.setVisibility(View.VISIBLE);
                        commentContainerView.setVisibility(View.VISIBLE);

                        if (item.getTags() != null && item.getTags().size() > 0) {
                            classView.setText(item.getTags().get(0));
                        }
                        teacherType.setVisibility(View.VISIBLE);

                        break;
                    case "5":
                        typeView.setVisibility(View.GONE);
                        classView.setVisibility(View.VISIBLE);
                        sendTimeView.setVisibility(View.VISIBLE);
                        praiseContainerView.setVisibility(View.VISIBLE);
                        commentContainerView.setVisibility(View.VISIBLE);
                        reportLogoView.setVisibility(View.GONE);

                        if (item.getTags() != null && item.getTags().size() > 0) {
                            classView.setText(item.getTags().get(0));
                        }
                        teacherType.setVisibility(View.GONE);

                        break;
                    case "10":
                        typeView.setVisibility(View.GONE);
                        classView.setVisibility(View.GONE);
                        sendTimeView.setVisibility(View.GONE);
                        praiseContainerView.setVisibility(View.GONE);
                        commentContainerView.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                        reportLogoView.setVisibility(View.VISIBLE);
                        // The image spans the full grid width at half that height, for example 984
                        // × 492 with the example width above.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) reportLogoView.getLayoutParams();
                        lp.width = gridWidth;
                        lp.height = gridWidth / 2;
                        reportLogoView.setLayoutParams(lp);
                        ImageLoader.loadImageWithDefault(
                                UrlHelper.getImageUrl(item.getMedalPhotoUrl()), reportLogoView);
                        teacherType.setVisibility(View.GONE);

                        break;
                    default:
                        break;
                }
            }
            // A null user type hides the whole row and its divider, while an empty string still
            // counts as present here.
            if (item.getUserType() != null) {
                growthItemContainer.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                growthItemContainer.setTag(position);
                growthItemContainer.setOnClickListener(this);
                userNameView.setText(item.getCellName());
                // Type "1" uses one placeholder drawable and every other type uses another, both
                // drawn with a circle transform.
                switch (item.getUserType()) {
                    case "1":
                        ImageLoader.loadImageWithTransformPlaceholder(
                                UrlHelper.getAvatarUrl(item.getPhotoUrl()),
                                userLogoView, R.drawable.teacher_avatar_default, new ImageLoader.CircleTransformation());
                        break;
                    default:
                        ImageLoader.loadImageWithTransformPlaceholder(
                                UrlHelper.getAvatarUrl(item.getPhotoUrl()),
                                userLogoView, R.drawable.student_avatar_default, new ImageLoader.CircleTransformation());
                        break;
                }

                sendTimeView.setText(TimeUtils.formatTime(item
                        .getCreatedTime()));

                userLogoView.setTag(position);
                userLogoView.setOnClickListener(this);
                // A title that already holds the marker is used as it is; any other title is
                // wrapped, so "Spring" becomes "※Spring※".
                if (!TextUtils.isEmpty(item.getYpTitle()) && item.getYpTitle().contains("※")) {
                    contentView.setActivitysName(item.getYpTitle());
                } else {
                    contentView.setActivitysName("※" + item.getYpTitle() + "※");
                }
                contentView.setActivitysInfoUrl(item.getYpDetailUrl());

                if (!TextUtils.isEmpty(item.getContent())) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(item.getContent());
                } else {
                    contentView.setVisibility(View.GONE);
                    contentView.setText("");
                }


                // Each clickable part carries its row position as a tag, so onClick can report
                // which entry was tapped.
                contentView.setTag(position);
                contentView.setOnClickListener(this);

                praiseContainerView.setTag(position);
                praiseContainerView.setOnClickListener(this);

                commentContainerView.setTag(position);
                commentContainerView.setOnClickListener(this);

                if (item.isLiked()) {
                    praiseLogoView.setSelected(true);
                } else {
                    praiseLogoView.setSelected(false);
                }
                praiseCountView.setText(String.valueOf(item.getLikeCount()));
                commentCountView.setText(String.valueOf(item.getCommentCount()));

                // Content type 1 shows the video and clears the grid's adapter and listener; any
                // other value goes through bindImages.
                if (item.getContentType() == 1) {
                    videoView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    gridView.setAdapter(null);
                    gridView.setOnItemClickListener(null);
                    // The video source follows the preference order of getPlayableVideoUrl.
                    videoView.setDate(getPlayableVideoUrl(item), item.getVideoImg(), item.getVideoWH());
                } else {
                    videoView.setVisibility(View.GONE);
                    bindImages(item, gridView);
                }
                // The comment list is bound into the list container, not into the comment button
                // container.
                bindComments(item, commentListContainer, listView, commentTotal, position);

                // The last row hides its divider; this depends on getItemCount at bind time, so
                // after rows are appended this row has to be bound again.
                if (position == getItemCount() - 1) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }

                typeView.setTag(position);
                typeView.setOnClickListener(this);
                commentTotal.setTag(position);
                commentTotal.setOnClickListener(this);

            } else {
                growthItemContainer.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (actionListener == null) {
                return;
            }
            // setTag stored the position as a boxed Integer during bind, so this unboxing matches;
            // the value is the bind-time position.
            int itemPosition = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.type_view:
                    actionListener.onTypeClick(itemPosition);
                    break;
                case R.id.content:
                    actionListener.onContentClick(itemPosition);
                    break;
                // A tap on the row, its text or the comments footer each reports a content click.
                case R.id.growth_item:
                    actionListener.onContentClick(itemPosition);
                    break;
                case R.id.user_logo:
                    actionListener.onAvatarClick(itemPosition);
                    StatisticsHelper.reportEventWithTime("home_growthheadPhoto");// 头像
                    break;
                case R.id.comment_container:
                    actionListener.onCommentClick(0, itemPosition);
                    StatisticsHelper.reportEventWithTime("home_growthComment");// 评论
                    break;
                case R.id.praise_container:
                    actionListener.onPraiseClick(itemPosition);
                    StatisticsHelper.reportEventWithTime("home_growthGiveLike");// 赞
                    break;
                // Starts playback directly from the entry's original video URL instead of going
                // through the listener.
                case R.id.video_container:
                    context.startActivity(VideoPlayActivity.getIntent(context, item.getVideoUrl()));
                    break;
                case R.id.comment_total:
                    actionListener.onContentClick(itemPosition);
                    break;
            }
        }

    }


    /**
     * Empty-state row, created for view type -1.
     */
    public class HomeEmptyHolder extends HomeViewHolder {

        @BindView(R.id.desc_view)
        TextView textView;

        public HomeEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(HomeItemBean item, int position) {
            // Ignores the entry and position; the text always comes from the same string resource.
            this.textView.setText(R.string.empty_remind_growth);
        }

    }

    /**
     * Every position passed here is the one recorded at bind time and indexes the adapter's item
     * list.
     */
    public interface HomeActionListener {
        void onTypeClick(int itemPosition);

        void onContentClick(int itemPosition);

        void onAvatarClick(int itemPosition);

        void onPraiseClick(int itemPosition);

        /**
         * The adapter itself always passes 0 as from.
         */
        void onCommentClick(int from, int itemPosition);

        /**
         * The adapter passes 4 for a comment tap and 5 for a comment long press.
         */
        void onCommentItemAction(int action, int itemPosition, int commentPosition);
    }
}
