/*
 * Binds each MyCourseItem to a course list row: title, introduction, a cover loaded through
 * Picasso with rounded corners, a price pair and a count. The course type decides the extras:
 * albums show how many courses they hold, and plain courses show a badge for their media type. A
 * tab type set from outside through setTabType hides the badge when it equals "3".
 * notifyDataSetChanged(List) swaps the whole backing list and redraws.
 */
package com.belneren.mexueteacher.adapter.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.baseadapterhelper.CommonAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;
import com.belneren.sdk.model.MyCourseItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 *  我的课程列表
 *
 */
public class MyCourseAdapter extends CommonAdapter<MyCourseItem> {

    /**
     * Only ever compared with "3" in convert; while it is null (before setTabType is called)
     * badges are shown.
     */
    private String tabType;
    /**
     * Built once in the constructor and shared by every Picasso load, so all covers get the same
     * corner radius.
     */
    private RoundedCornersTransformation transformation;

    public MyCourseAdapter(Context context, List<MyCourseItem> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        // The 12dp radius is converted to pixels for the current screen density before the
        // transformation is built.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context,12.0f), 0);
    }

    @Override
    public void convert(ViewHolder helper, MyCourseItem item, int itemPosition) {

        TextView courseTitle = (TextView) helper.getView(R.id.course_title);
        TextView courseContent = (TextView) helper.getView(R.id.course_content);
        ImageView cover = (ImageView) helper.getView(R.id.iv_cover);
        ImageView coverType = (ImageView) helper.getView(R.id.iv_cover_type);
        TextView currentPrice = (TextView) helper.getView(R.id.course_current_price);
        TextView originalPrice = (TextView) helper.getView(R.id.course_original_price);
        TextView purchaseNum = (TextView) helper.getView(R.id.course_purchase_num);
        TextView albumDescription = (TextView) helper.getView(R.id.tv_album_description);

        // A null item skips all binding, so the recycled row keeps whatever it showed before.
        if (item != null) {
            if (item.getCourseType() == 2) {  // 专辑
                // The count is formatted with %d, so getCourseNum of 5 gives "包含： 5堂课程".
                String albumText = String.format("包含： %d堂课程", item.getCourseNum());
                albumDescription.setVisibility(View.VISIBLE);
                albumDescription.setText(albumText);

                // Tab "3" shows no type badge at all, for albums and courses alike.
                if ("3".equals(tabType)) {
                    coverType.setVisibility(View.GONE);
                } else {
                    coverType.setVisibility(View.VISIBLE);
                    coverType.setImageResource(R.drawable.courseware_album_s);
                }
            } else if (item.getCourseType() == 1) { // 课程
                albumDescription.setVisibility(View.GONE);
                if ("3".equals(tabType)) {
                    coverType.setVisibility(View.GONE);
                } else {
                    coverType.setVisibility(View.VISIBLE);
                    // Media type 1 picks the video badge, 2 the audio badge and 3 the
                    // text-and-picture badge.
                    if (item.getMediaType() == 1) {
                        coverType.setImageResource(R.drawable.courseware_video_s);
                    } else if (item.getMediaType() == 2) {
                        coverType.setImageResource(R.drawable.courseware_audio_s);
                    } else if (item.getMediaType() == 3) {
                        coverType.setImageResource(R.drawable.courseware_textpic_s);
                    }
                }
            }

            // The same default drawable is shown while the image loads and if loading fails.
            Picasso.with(mContext).load(item.getFrontImg()).transform(transformation)
                    .placeholder(R.drawable.courseware_default_list)
                    .error(R.drawable.courseware_default_list)
                    .into(cover);
            courseTitle.setText(item.getTitle());
            courseContent.setText(item.getIntroduction());
            // A saleFreePay of 0 shows the free label in red and clears the original price text.
            if (item.getSaleFreePay() == 0){
                currentPrice.setText("免费");
                currentPrice.setTextColor(Color.parseColor("#FF3E5F"));
                originalPrice.setText(null);
            }else{
                currentPrice.setText(item.getSalePrice());
                currentPrice.setTextColor(Color.parseColor("#FF3E5F"));
                // Only the paid branch shows an original price, and it is struck through to mark
                // it as replaced by the sale price.
                originalPrice.setText(item.getPrice());
                // Strike-through is added to the existing paint flags.
                originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }


            // The purchase-count view is filled from getScanNum.
            purchaseNum.setText(item.getScanNum());
        }
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
     * that list show up on the next redraw.
     */
    public void notifyDataSetChanged(List<MyCourseItem> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; the rows change on the next bind, so callers refresh the list to
     * apply it.
     */
    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
