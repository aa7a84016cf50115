/*
 * Builds the course detail panel in code: a ScrollView holding one vertical LinearLayout, refilled
 * by bind() from the current CourseDetailInfo. newInstance and updateDetail set the info, and bind
 * runs on view creation or on update once the view exists. Clicks either open web pages through
 * WebLauncher or notify the host's VideoStateListener. The listener may be unset, in which case
 * reload and purchase clicks only do their own work.
 */
package com.belneren.mexueteacher.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belneren.mexueteacher.mine.bean.Course;
import com.belneren.mexueteacher.mine.bean.CourseDetailInfo;
import com.belneren.mexueteacher.web.WebLauncher;

/**
 * 课程详情（课程页下半部分）：标题、讲师、购买人数、课程介绍（没买只有试看部分）、评论数和“查看全部评论”。
 * 没买的课程有“购买课程”，打开订单页并告诉 VideoStateListener 去买了（回来时重新加载详情）；详情没有
 * 加载出来时点“重新加载”交给 onReloadDate。
 */
public class CourseDetailFragment extends Fragment {

    /**
     * Implemented by the host screen. onReloadDate comes from the failure row, and onPurchaseDone
     * from the buy row.
     */
    public interface VideoStateListener {
        void onReloadDate();

        void onPurchaseDone();
    }

    /**
     * Kept in a field rather than the arguments Bundle. A null value, or a null course inside it,
     * makes bind show only the reload row.
     */
    private CourseDetailInfo detailInfo;
    private VideoStateListener videoStateListener;
    /**
     * Null until onCreateView runs. updateDetail uses this to tell whether there is a view to
     * refill yet.
     */
    private LinearLayout container;

    public static CourseDetailFragment newInstance(CourseDetailInfo detailInfo) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.detailInfo = detailInfo;
        return fragment;
    }

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        // For example, at density 2.0, 15 dp becomes 30 px of padding on every side.
        int padding = dp(15);
        container.setPadding(padding, padding, padding, padding);
        scrollView.addView(container);
        // Must come after container is created, because text() adds each row to container.
        bind();
        return scrollView;
    }

    /** Shows another load of the same course. */
    public void updateDetail(CourseDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        // Before the view exists, the new info is only stored. onCreateView binds it later.
        if (container != null) {
            bind();
        }
    }

    private int dp(int value) {
        // The cast truncates. For example, 15 dp at density 1.5 gives 22.5, which becomes 22 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Appends a row to container and returns it so a click listener can be attached. The order of
     * text() calls in bind is therefore the on-screen order.
     */
    private TextView text(CharSequence s, float size, int color) {
        TextView view = new TextView(getActivity());
        view.setText(s);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(0, dp(5), 0, dp(5));
        container.addView(view);
        return view;
    }

    private void bind() {
        // Clears old rows so a second bind replaces the content instead of appending to it.
        container.removeAllViews();
        final Course course = detailInfo == null ? null : detailInfo.getCourse();
        if (course == null) {
            text("加载失败，点击重新加载", 15f, Color.parseColor("#4a90e2")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoStateListener != null) {
                        videoStateListener.onReloadDate();
                    }
                }
            });
            return;
        }
        text(course.getTitle(), 18f, Color.parseColor("#333333"));
        // Teacher name and teacher info rows are skipped when empty. The title, buyer count and
        // comment count rows always appear.
        if (!TextUtils.isEmpty(course.getTeacherName())) {
            text("讲师：" + course.getTeacherName(), 14f, Color.parseColor("#666666"));
        }
        if (!TextUtils.isEmpty(course.getTeacherInfo())) {
            text(course.getTeacherInfo(), 13f, Color.parseColor("#999999"));
        }
        text(course.getBuyNum() + "人已购买", 13f, Color.parseColor("#999999"));
        // Buyers see the full content and others the free part. Either is HTML, rendered by
        // Html.fromHtml, and no row is added if it is empty.
        String content = course.isBuy() ? course.getContent() : course.getFreeContent();
        if (!TextUtils.isEmpty(content)) {
            text(Html.fromHtml(content), 15f, Color.parseColor("#333333"));
        }
        // The buy row appears only for an unbought course that has an order URL.
        if (!course.isBuy() && !TextUtils.isEmpty(course.getOrderUrl())) {
            text("购买课程 " + course.getSalePrice(), 16f, Color.parseColor("#f5a623")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLauncher.create(getActivity()).setUrl(course.getOrderUrl()).start();
                    if (videoStateListener != null) {
                        // Fires as soon as the order page is launched. This fragment receives no
                        // result back from that page.
                        videoStateListener.onPurchaseDone();
                    }
                }
            });
        }
        text("评论（" + course.getCommentNum() + "）", 15f, Color.parseColor("#333333"));
        // No "see all comments" row without a link. The click reads detailInfo when it happens, so
        // after updateDetail it opens the newest link.
        if (!TextUtils.isEmpty(detailInfo.getMoreComment())) {
            text("查看全部评论", 14f, Color.parseColor("#4a90e2")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLauncher.create(getActivity()).setUrl(detailInfo.getMoreComment()).start();
                }
            });
        }
    }
}
