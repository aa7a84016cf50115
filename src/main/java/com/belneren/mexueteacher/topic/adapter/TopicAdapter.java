/*
 * Shows a list of topics where the first row is drawn as a large card and every later row as a
 * compact one. getItemViewType picks the layout from the position alone, createItemHolder inflates
 * the matching layout and holder, and bindViewHolder fills it in. It loads the cover image through
 * Glide with a rounded-corner transformation, cuts the title and content to the number of
 * characters estimated to fit on one line, and shows the view and participant counts.
 */
package com.belneren.mexueteacher.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.topic.bean.TopicItem;
import com.belneren.mexueteacher.util.EllipsizeUtils;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ScreenUtils;

public class TopicAdapter extends BaseRecyclerAdapter<TopicItem> {
    private int viewType = 0;
    /**
     * Shared by every row's image load. It is created in a field initializer, which runs after the
     * super constructor, so it sees whatever context that constructor set.
     */
    ImageLoader.RoundCornerDensityTransformation imageConfig = new ImageLoader.RoundCornerDensityTransformation(mContext);
    public TopicAdapter(Context context){
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is the value returned by getItemViewType below.
        return createItemHolder(parent,  viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, TopicItem data, int position) {
        // Rendering is chosen by getItemViewType(position), not by anything in the item itself.
        bindViewHolder(holder,  (TopicItem) data,  position);
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType){
        // Type 0 inflates the large card; any other value, not only 1, gets the compact layout.
        if(viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_big_topic, null);
            BigViewHolder bigViewHolder = new BigViewHolder(view);
            return bigViewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_small_topic, null);
            SmallViewHolder smallViewHolder = new SmallViewHolder(view);
            return smallViewHolder;
        }
    }

    public void bindViewHolder(BaseViewHolder holder, TopicItem data, int position) {
        // Only types 0 and 1 are handled, which are the only values getItemViewType returns.
        switch (getItemViewType(position)) {
            case 0: {
                BigViewHolder viewHolder = (BigViewHolder) holder;
                // screenW holds the pixel size of the 14sp text dimension, taken as the width of
                // one character.
                int screenW = mContext.getResources().getDimensionPixelOffset(R.dimen.text_14sp);
                // The usable width is the screen minus 20dp of padding on each side.
                int contentW = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20) * 2;
                // The large card loads the image at its natural size with the rounded
                // transformation, and the default avatar shows while loading and on failure.
                Glide.with(mContext).load(data.getImg696()).bitmapTransform(new Transformation[]{imageConfig}).placeholder(R.drawable.topic_avatar_default).error(R.drawable.topic_avatar_default).into(viewHolder.topicLogo);
                //按字号计算一行可显示的字数
                int numStr = contentW / screenW;
                // For example, a 1080px screen at density 3 gives 1080 - 120 = 960px; if the 14sp
                // dimension is 42px, 960 / 42 = 22 characters before ellipsizing.
                viewHolder.topicName.setText(EllipsizeUtils.ellipsize(numStr,data.getTitle()));
                viewHolder.topicContent.setText(EllipsizeUtils.ellipsize(numStr,data.getContent()));
                viewHolder.browseCount.setText(String.valueOf(data.getViewCount()));
                // The second counter shows the participant count, not a comment total.
                viewHolder.commentCount.setText(String.valueOf(data.getPartakeUserCount()));
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                SmallViewHolder viewHolder = (SmallViewHolder) holder;
                int screenW = mContext.getResources().getDimensionPixelOffset(R.dimen.text_14sp);
                // The compact row also subtracts the 90dp image and a 15dp gap. At density 3 that
                // is 1080 - 120 - 270 - 45 = 645px, so 42px text allows 15 characters.
                int contentW = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20) * 2 - ScreenUtils.dp2px(mContext, 90) - ScreenUtils.dp2px(mContext, 15);
                // Here the image is forced to a 90dp square and given the rounded transformation
                // before it is placed.
                Glide.with(mContext).load(data.getImg696()).transform(new BitmapTransformation[]{imageConfig}).override(ScreenUtils.dp2px(mContext, 90), ScreenUtils.dp2px(mContext, 90)).placeholder(R.drawable.topic_avatar_default).error(R.drawable.topic_avatar_default).into(viewHolder.topicLogo);
                //按字号计算一行可显示的字数
                int numStr = contentW / screenW;
                viewHolder.topicName.setText(EllipsizeUtils.ellipsize(numStr,data.getTitle()));
                viewHolder.topicContent.setText(EllipsizeUtils.ellipsize(numStr,data.getContent()));
                viewHolder.browseCount.setText(String.valueOf(data.getViewCount()));
                viewHolder.commentCount.setText(String.valueOf(data.getPartakeUserCount()));
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is large, so a one-item list shows just a big card.
        if(position==0){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Compact row holder; its ids match BigViewHolder's, so only the inflated layout differs.
     */
    static class SmallViewHolder extends BaseViewHolder{
        //话题logo
        @BindView(R.id.topic_logo)
        ImageView topicLogo;
        //话题名称
        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.name_container)
        LinearLayout nameContainer;
        //话题内容
        @BindView(R.id.topic_content)
        TextView topicContent;
        //话题阅览数
        @BindView(R.id.browse_count)
        TextView browseCount;
        //话题评论数
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.bottom_line)
        View bottomLine;
        public SmallViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for the large first-row card inflated from item_big_topic.
     */
    static class BigViewHolder extends BaseViewHolder{
        //话题logo
        @BindView(R.id.topic_logo)
        ImageView topicLogo;
        //话题名称
        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.name_container)
        LinearLayout nameContainer;
        //话题内容
        @BindView(R.id.topic_content)
        TextView topicContent;
        //话题阅览数
        @BindView(R.id.browse_count)
        TextView browseCount;
        //话题评论数
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.bottom_line)
        View bottomLine;
        public BigViewHolder(View view) {
            super(view);
        }
    }
}
