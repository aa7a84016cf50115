/*
 * RecyclerView adapter for course rows: it inflates item_recyclerview_course into its ViewHolder,
 * and bindCourseItem fills the cover, type badge, title, introduction, prices and scan count from
 * a CourseListBean. albumType, set from outside through setAlbumType, decides whether single
 * courses show a media badge. The base class supplies mContext and mInflater and routes binding
 * through onInitView.
 */
package com.belneren.mexueteacher.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.mine.bean.CourseListBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.UrlHelper;

/**
 * 类说明 课程
 */
public class CourseAdapter extends BaseRecyclerAdapter{

    /**
     * Null until setAlbumType is called; it is only ever compared with "3".
     */
    private String albumType;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, Object item, int position) {
        // Items are cast to CourseListBean, so any other item type throws ClassCastException here.
        bindCourseItem(viewHolder,(CourseListBean) item,position);
    }

    public CourseAdapter(Context mContext) {
        super(mContext);
    }

    public void bindCourseItem(BaseViewHolder viewHolder,CourseListBean item, int position) {
        // Holders of another type and null items are left unchanged.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (item != null) {
                // courseType 2 shows the album badge and formats contains_course with
                // getCourseNum; courseType 1 shows a media badge unless albumType is "3". Any
                // other course type leaves the badge and description as the recycled row had them.
                if (item.getCourseType() == 2) {
                    String string = mContext.getResources().getString(R.string.contains_course);
                    String course = String.format(string, item.getCourseNum());
                    holder.albumDescription.setVisibility(View.GONE);
                    holder.albumDescription.setText(course);
                    if ("3".equals(albumType)) {
                        holder.coverType.setVisibility(View.VISIBLE);
                        holder.coverType.setImageResource(R.drawable.courseware_album_s);
                    } else {
                        holder.coverType.setVisibility(View.VISIBLE);
                        holder.coverType.setImageResource(R.drawable.courseware_album_s);
                    }
                } else if (item.getCourseType() == 1) {
                    holder.albumDescription.setVisibility(View.GONE);
                    if ("3".equals(albumType)) {
                        holder.coverType.setVisibility(View.GONE);
                    } else {
                        holder.coverType.setVisibility(View.VISIBLE);
                        // mediaType 1, 2 and 3 pick the video, audio and text-picture icons; any
                        // other value keeps the badge visible with its previous image.
                        if (item.getMediaType() == 1) {
                            holder.coverType.setImageResource(R.drawable.courseware_video_s);
                        } else if (item.getMediaType() == 2) {
                            holder.coverType.setImageResource(R.drawable.courseware_audio_s);
                        } else if (item.getMediaType() == 3) {
                            holder.coverType.setImageResource(R.drawable.courseware_textpic_s);
                        }
                    }
                }
                loadCover(item.getFrontImg(), holder.cover);
                holder.courseTitle.setText(item.getTitle());
                holder.courseContent.setText(item.getIntroduction());
                // saleFreePay 0 shows the free label "免费" and clears the original price; any other
                // value shows the sale price and the original price struck through.
                if (item.getSaleFreePay()==0) {
                    holder.currentPrice.setText("免费");
                    holder.currentPrice.setTextColor(Color.parseColor("#FF3E5F"));
                    holder.originalPrice.setText(null);
                } else {
                    holder.currentPrice.setText(item.getSalePrice());
                    holder.currentPrice.setTextColor(Color.parseColor("#FF3E5F"));
                    holder.originalPrice.setText(item.getPrice());
                    // Strike-through is added to the existing paint flags.
                    holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                holder.purchaseNum.setText(item.getScanNum());
            }
        }
    }

    public void loadCover(String url, ImageView imageView) {
        // 3dp is converted to pixels for the screen density, and a new rounded-corner
        // transformation is built on each call.
        ImageLoader.RoundCornerDensityTransformation mTransform = new ImageLoader.RoundCornerDensityTransformation(mContext, ScreenUtils.dp2px(mContext, 3));
        ImageLoader.loadImageWithTransform(UrlHelper.getImageUrl(url), imageView, mTransform);
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // provides the layout parameters.
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_course, parent, false));
    }

    public void setAlbumType(String mAlbumType) {
        albumType = mAlbumType;
    }

    /**
     * The generated binding class writes these fields, which is why they are not private.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_cover)
        ImageView cover;
        @BindView(R.id.iv_cover_type)
        ImageView coverType;
        @BindView(R.id.tv_album_description)
        TextView albumDescription;
        @BindView(R.id.course_title)
        TextView courseTitle;
        @BindView(R.id.course_content)
        TextView courseContent;
        @BindView(R.id.course_current_price)
        TextView currentPrice;
        @BindView(R.id.course_original_price)
        TextView originalPrice;
        @BindView(R.id.course_purchase_num)
        TextView purchaseNum;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
