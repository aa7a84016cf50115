/*
 * Header for a single post's detail page. It fills in avatar, name, first tag, time, text, counts
 * and either a video cover or an image grid from a HomeItemBean. It also forwards taps on the type
 * badge, praise area and comment area to one listener. initView computes grid geometry once from
 * the screen width. setData picks the avatar style by user type, then branches to setupVideo or
 * setupImages by content type, and each branch sizes its container and opens a separate activity
 * on tap. The count setters can refresh only the numbers later.
 */
package com.belneren.mexueteacher.growth.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseView;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.main.adapter.PicShowAdapter2;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.view.MexueUrlTextView;
import com.belneren.mexueteacher.widget.NoScrollGridView;
import com.belneren.mexueteacher.widget.playvideo.VideoPlayActivity;

import java.util.ArrayList;

public class GrowthDetailHeader extends BaseView {


    @BindView(R.id.user_logo)
    ImageView userLogoView;
    @BindView(R.id.user_name)
    TextView userNameView;
    @BindView(R.id.class_view)
    TextView userClassView;
    @BindView(R.id.type_view)
    ImageView typeView;
    @BindView(R.id.content_view)
    MexueUrlTextView contentView;
    @BindView(R.id.video_container)
    RelativeLayout videoContainer;
    @BindView(R.id.video_logo)
    ImageView videoLogoView;
    @BindView(R.id.video_start_btn)
    ImageView videoStartBtn;
    @BindView(R.id.gridview)
    NoScrollGridView mGridView;
    private PicShowAdapter2 picAdapter;
    private int contentWidth;
    private int spacing;
    private int itemSize;
    @BindView(R.id.send_time)
    TextView sendTimeView;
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
    @BindView(R.id.teacher_type)
    ImageView teacherType;

    private GrowthDetailHeaderClickListener listener;

    public GrowthDetailHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GrowthDetailHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GrowthDetailHeader(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        picAdapter = new PicShowAdapter2(mContext);
        mGridView.setAdapter(picAdapter);
        contentWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 15.0F) * 2;
        spacing = ScreenUtils.dp2px(mContext, 5.0F);
        // Three cells plus two gaps fill contentWidth. On a 1080px screen at density 3, 15dp is
        // 45px, so contentWidth is 990, spacing is 15 and itemSize is (990 - 30) / 3 = 320.
        itemSize = (contentWidth - spacing * 2) / 3;
    }

    public void setClickTopic(boolean ifClick){
        contentView.setTopicCanClick(ifClick);
    }

    /**
     * Each call reattaches the click listeners and overwrites most views. A user type outside 1,
     * 3, 5 and 10 leaves the avatar and both badges from the previous bean, and type 3 leaves the
     * type badge untouched.
     */
    public void setData(final HomeItemBean bean) {
        switch (bean.getUserType()){
            case "3":
                teacherType.setVisibility(View.GONE) ;
                ImageLoader.loadImageWithTransformPlaceholder(bean.getPhotoUrl(),userLogoView, R.drawable.student_avatar_default, new ImageLoader.CircleTransformation());
                break;
            // This is the only branch that shows the teacher badge.
            case "1":
                // 类型标志只对本人发布的内容显示
                if(UserInformation.getInstance().getUserId().equals(bean.getUserId())){
                    typeView.setVisibility(View.VISIBLE);
                }else{
                    typeView.setVisibility(View.GONE);
                }
                teacherType.setVisibility(View.VISIBLE) ;
                ImageLoader.loadImageWithTransformPlaceholder(bean.getPhotoUrl(),userLogoView, R.drawable.teacher_avatar_default, new ImageLoader.CircleTransformation());
                break ;
            case "5":
            case "10":
                teacherType.setVisibility(View.GONE) ;
                typeView.setVisibility(View.GONE);
                ImageLoader.loadImageWithTransformPlaceholder(bean.getPhotoUrl(),userLogoView, R.drawable.teacher_avatar_default, new ImageLoader.CircleTransformation());

                break ;
        }
        userNameView.setText(bean.getCellName());
        // Only the first tag is shown; with no tags the previous text stays.
        if (bean.getTags().size() != 0) {
            userClassView.setText(bean.getTags().get(0));
        }

        // An empty formatted time keeps the old send time rather than blanking it.
        if (!TextUtils.isEmpty(TimeUtils.formatTime(bean.getCreatedTime()))) {
            sendTimeView.setText(TimeUtils.formatTime(bean.getCreatedTime()));
        }

        // The activity link and its title, wrapped in ※ marks, are set only when present. Absent
        // values do not reset what an earlier bean set.
        if(!TextUtils.isEmpty(bean.getYpDetailUrl())){
            contentView.setActivitysInfoUrl(bean.getYpDetailUrl());
        }
        if (!TextUtils.isEmpty(bean.getYpTitle())) {
            contentView.setActivitysName("※"+bean.getYpTitle()+"※");
        }
        // Empty content hides the text view instead of showing an empty line.
        if (!TextUtils.isEmpty(bean.getContent())) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(bean.getContent());
        } else {
            contentView.setVisibility(GONE);
        }

        //评论和点赞数量
        setCommentCount(bean.getCommentCount()) ;
        setPraiseStyleCount(bean.getLikeCount(), bean.isLiked());
        typeView.setOnClickListener(this);
        praiseContainerView.setOnClickListener(this);
        commentContainerView.setOnClickListener(this);

        //视频和图片处理
        if (bean.getContentType() ==  1) {
            videoContainer.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
            mGridView.setAdapter(null);
            mGridView.setOnItemClickListener(null);
            setupVideo(bean, videoContainer, videoLogoView);
        } else {
            videoContainer.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            setupImages(bean, mGridView);
        }
    }
    /**
     * Builds a fresh adapter on each call and lays the grid out by image count. One image gets a
     * single cell sized from its own aspect ratio, two or four get two columns, and any other
     * count gets three full-width columns. No images hides the grid.
     */
    private void setupImages(final HomeItemBean Item, NoScrollGridView gridView) {
        if (Item.getImages() != null && Item.getImages().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            PicShowAdapter2 adapter = new PicShowAdapter2(mContext);
            adapter.setSpacing(ScreenUtils.dp2px(mContext, 10.0F));
            adapter.setScreenWidth(ScreenUtils.getScreenWidth(mContext));
            // The cast requires the grid's parent to be a LinearLayout; the video container at
            // setupVideo relies on the same.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            switch (Item.getImages().size()) {
                case 1:
                    layoutParams.width = contentWidth;
                    gridView.setNumColumns(1);
                    adapter.setColumnCount(1);
                    PicShowBean bean = Item.getImages().get(0);
                    // Unknown dimensions give a slot two cells plus a gap wide, with no item
                    // height passed to the adapter.
                    if (bean.getImageWidth() == 0 || bean.getImageHeight() == 0) {
                        layoutParams.width = itemSize * 2 + spacing;
                        adapter.setItemWidth(itemSize * 2 + spacing);
                    } else if (bean.getImageWidth() > bean.getImageHeight()) {
                        layoutParams.width = itemSize * 2 + spacing;
                        adapter.setItemWidth(itemSize * 2 + spacing);
                        adapter.setItemHeight((itemSize * 2 + spacing) * bean.getImageHeight() / bean.getImageWidth());
                    } else {
                        layoutParams.width = itemSize + spacing;
                        adapter.setItemWidth(itemSize + spacing);
                        int itemHeight = (itemSize + spacing) * bean.getImageHeight() / bean.getImageWidth();
                        if (itemHeight > (itemSize + spacing) * 3) {
                            itemHeight = (itemSize + spacing) * 3;
                        }
                        adapter.setItemHeight(itemHeight);
                    }
                    break;
                // Two or four images use two columns, so four form a 2x2 block.
                case 2:
                case 4:
                    layoutParams.width = itemSize * 2 + spacing;
                    gridView.setNumColumns(2);
                    adapter.setColumnCount(2);
                    adapter.setItemWidth(itemSize);
                    break;
                default:
                    layoutParams.width = contentWidth;
                    gridView.setNumColumns(3);
                    adapter.setColumnCount(3);
                    adapter.setItemWidth(itemSize);
            }
            gridView.setLayoutParams(layoutParams);
            gridView.setAdapter(adapter);
            adapter.setList(Item.getImages());

                // The list given to the viewer is rebuilt at tap time from the item's images. Each
                // entry carries its id, a URL derived from that id and its collect flag, and the
                // call adds the tapped position and the post's user and record ids.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ArrayList<PicShowBean> ImgList = new ArrayList<>();
                        for (int i = 0; i < Item.getImages().size(); i++) {
                            PicShowBean bean = new PicShowBean();
                            bean.setImgId(Item.getImages().get(i).getImgId());
                            bean.setImgUrl(UrlHelper.getImageUrl(Item.getImages().get(i).getImgId()));
                            bean.setCollect(Item.getImages().get(i).isCollect());
                            ImgList.add(bean);
                        }
                        mContext.startActivity(PicShowActivity.createIntent(mContext,ImgList, position, Item.getUserId(), Item.getRecordId()));
                    }
                });
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    public void setPraiseStyleCount(int count, boolean praised) {
        praiseLogoView.setSelected(praised);
        praiseCountView.setText(String.valueOf(count));
    }

    public void setCommentCount(int commentCount) {
        commentCountView.setText(String.valueOf(commentCount));
    }

    /**
     * Without a listener taps are dropped; otherwise the view id picks which of the three
     * callbacks runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.type_view:
                listener.onTypeClick();
                break;
            case R.id.praise_container:
                listener.onPraiseClick();
                break;
            case R.id.comment_container:
                listener.onCommentClick();
                break;
        }
    }


    /**
     * @param item  动态数据
     * @param container 容器总布局
     * @param imageView 封面布局
     */
    private void setupVideo(final HomeItemBean item, RelativeLayout container, ImageView imageView) {
        ImageLoader.loadImageWithDefault(item.getVideoImg(),imageView);
        int videoWidth;
        int videoHeight;
        // The item's string is read as "width,height". An empty string, fewer than two parts or a
        // non-numeric part falls back to 224x126 dp. A zero first value does too, through the
        // ArithmeticException caught below.
        try {
            if (TextUtils.isEmpty(item.getVideoWH())) {
                videoWidth = ScreenUtils.dp2px(mContext, 224);
                videoHeight = ScreenUtils.dp2px(mContext, 126);
            } else {
                String[] wh = item.getVideoWH().split(",");
                if (wh.length <= 1) {
                    videoWidth = ScreenUtils.dp2px(mContext, 224);
                    videoHeight = ScreenUtils.dp2px(mContext, 126);
                } else {
                    // Landscape: width is screen width / 1.6 and height keeps the ratio. On a
                    // 1080px screen, 1920,1080 gives 675 by 1080 * 675 / 1920 = 379.
                    if (Integer.parseInt(wh[0]) > Integer.parseInt(wh[1])) { //100,50
                        videoWidth = (int) (ScreenUtils.getScreenWidth(mContext) / 1.6);
                        videoHeight = Integer.parseInt(wh[1]) * videoWidth / Integer.parseInt(wh[0]);
                    } else {  //50,100
                        // Portrait or equal sides: width is screen width / 3.44, so 1080 gives
                        // 313, and 1080,1920 gives a height of 1920 * 313 / 1080 = 556.
                        videoWidth = (int) (ScreenUtils.getScreenWidth(mContext) / 3.44);
                        videoHeight = Integer.parseInt(wh[1]) * videoWidth / Integer.parseInt(wh[0]);
                    }
                }
            }
        } catch (Exception e) {
            videoWidth = ScreenUtils.dp2px(mContext, 224);
            videoHeight = ScreenUtils.dp2px(mContext, 126);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        container.setLayoutParams(params);
        ImageLoader.loadImageWithPlaceholder(item.getVideoImg(), imageView,R.drawable.sof5f8f9ra6);

        // The handler captures this item, so each setData call replaces it with one for the new
        // video.
        container.setOnClickListener(v -> playVideo(item,v));
    }

    private void playVideo(HomeItemBean item, View view) {
        //click video to Play
        mContext.startActivity(VideoPlayActivity.getIntent(mContext,item.getVideoUrl()));
    }
    @Override
    protected int getContentView() {
        return R.layout.growth_detail_header;
    }

    /**
     * The header changes no state on these taps. The praised icon and the counts change only
     * through setPraiseStyleCount and setCommentCount.
     */
    public interface GrowthDetailHeaderClickListener {
        void onTypeClick();

        void onPraiseClick();

        void onCommentClick();
    }

    /**
     * Replaces any earlier listener; null silences all three callbacks.
     */
    public void setOnGrowthDetailHeaderClickLister(GrowthDetailHeaderClickListener listener) {
        this.listener = listener;
    }

}
