/*
 * Shows a horizontally scrolling strip of course cards inside a ViewPager. Each card takes 0.4 of
 * the pager width. instantiateItem inflates a card, binds its image, texts and type badge, and
 * tags the view with its position. One shared click listener reads that tag back to find the
 * course, then opens either a native course detail screen or a web view. The inflater and the
 * rounded-corner transformation are created on the first page and reused for every later page.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.mine.activity.CourseDetailAudioActivity;
import com.belneren.mexueteacher.mine.activity.CourseDetailImageContentActivity;
import com.belneren.mexueteacher.mine.activity.CourseDetailVideoActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.HomeCourseItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCourseItemAdapter extends PagerAdapter {
    /**
     * Taken from the first container's context and kept for all later pages.
     */
    LayoutInflater inflater;

    /**
     * Built once on the first instantiateItem call, so all cards share the same 6dp top-corner
     * rounding.
     */
    private RoundedCornersTransformation transformation;

    public HomeCourseItemAdapter(List<HomeCourseItem> courses) {
        mData = courses;
    }


    @Override
    public int getCount() {
        // A null course list gives an empty pager rather than an exception.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself, so the page key and the page view are
        // the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(container.getContext());
        }
        View view = inflater.inflate(R.layout.layout_home_course_item, container, false);
        container.addView(view);
        // The shared onClickListener has no other link to the data, so it casts this tag back to
        // an int to look up the course.
        view.setTag(position);
        view.setOnClickListener(onClickListener);


        HomeCourseItem homeCourseItem = mData.get(position);

        ImageView iv_courseImg = (ImageView) view.findViewById(R.id.iv_courseImg);
        if (transformation == null) {
            // CornerType.TOP rounds only the image's upper corners; the bottom edge stays square
            // against the text below it.
            transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(iv_courseImg.getContext(), 6), 0, RoundedCornersTransformation.CornerType.TOP);
        }

        String courseImg = homeCourseItem.getCourseImg();
        Picasso.with(container.getContext()).load(courseImg)
                .error(R.drawable.home_list_default)
                .placeholder(R.drawable.home_list_default)
                .transform(transformation)
                .into(iv_courseImg);

        String courseDesc = homeCourseItem.getCourseDesc();
        // The description view is changed only when there is text; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(courseDesc)) {
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(homeCourseItem.getCourseDesc());
        }
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_price.setText(homeCourseItem.getPrice());

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(homeCourseItem.getCourseTitle());

        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_num.setText(homeCourseItem.getBuyNum());

        // 课堂类型，1:课程 2:专辑
        ImageView iv_course_type = (ImageView) view.findViewById(R.id.iv_course_type);
        // Badge choice: courseType 1 picks an icon by contentType (1 video, 2 audio, anything else
        // text/picture); courseType 2 shows the album icon; any other type hides the badge. For
        // example, courseType 1 with contentType 3 shows the text/picture icon.
        if (homeCourseItem.getCourseType() == 1) {
            iv_course_type.setVisibility(View.VISIBLE);
            // 课程分类 1:视频 2:音频 3:普通课程
            switch (homeCourseItem.getContentType()) {
                case 1:
                    iv_course_type.setImageResource(R.drawable.home_course_video);
                    break;
                case 2:
                    iv_course_type.setImageResource(R.drawable.home_course_audio);
                    break;
                default:
                    iv_course_type.setImageResource(R.drawable.home_course_textpic);
                    break;
            }

        } else if (homeCourseItem.getCourseType() == 2) {
            iv_course_type.setVisibility(View.VISIBLE);
            iv_course_type.setImageResource(R.drawable.home_course_album);
        } else {
            iv_course_type.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Removes the view that instantiateItem added to the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    private List<HomeCourseItem> mData;

    @Override
    public float getPageWidth(int position) {
        // Each page is 0.4 of the pager width, so on a 1000px-wide pager a card is 400px and two
        // and a half cards are visible.
        return 0.4f;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UMengUtils.onEvent(v.getContext(), "course");
            // The position comes from the tag set in instantiateItem, so mData must still hold the
            // same items when the card is tapped.
            int postion = (int) v.getTag();
            HomeCourseItem homeCourseItem = mData.get(postion);
            final Context context = v.getContext();
            // Only channel 2 with courseType 1 opens a native detail screen, chosen by
            // contentType, with the target passed as "codeId". Channel 2 albums and every other
            // channel open the target as a URL in the common web view.
            if (homeCourseItem.getChannel() == 2) {
                if (homeCourseItem.getCourseType() == 1) {
                    Intent intent = new Intent();
                    if (homeCourseItem.getContentType() == 1) {
                        intent.setClass(context, CourseDetailVideoActivity.class);
                    } else if (homeCourseItem.getContentType() == 2) {
                        intent.setClass(context, CourseDetailAudioActivity.class);
                    } else {
                        intent.setClass(context, CourseDetailImageContentActivity.class);
                    }
                    intent.putExtra("codeId", homeCourseItem.getTarget());
                    context.startActivity(intent);
                } else { // 专辑
                    WebViewLauncher.of(context).setUrl(homeCourseItem.getTarget()).startCommonActivity();
                }
            } else {
                WebViewLauncher.of(context).setUrl(homeCourseItem.getTarget()).startCommonActivity();
            }
        }
    };
}
