package com.belneren.mexueteacher.mine.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.mine.bean.Course;
import com.belneren.mexueteacher.mine.bean.CourseDetailInfo;
import com.belneren.mexueteacher.web.WebLauncher;
import com.google.gson.Gson;

/**
 * The part of a course detail screen below the cover or player: title, buyers, teacher and the
 * lesson's text. A course the server does not report as bought shows its free part only, with a
 * hint that opens the order page; the host hears of that through VideoStateListener.onPurchaseDone
 * and loads the detail again when it is back in front.
 */
public class CourseDetailFragment extends BaseLoadFragment {

    private static final String DETAIL = "detail";

    public interface VideoStateListener {
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
 * 课程详情（课程页下半部分）：标题、讲师、购买人数、课程介绍（没买只有试看部分）、评论数和“查看全部评论”。
 * 没买的课程有“购买课程”，打开订单页并告诉 VideoStateListener 去买了（回来时重新加载详情）；详情没有
 * 加载出来时点“重新加载”交给 onReloadDate。
public class CourseDetailFragment extends Fragment {
        void onReloadDate();
        void onPurchaseDone();
    }

    private CourseDetailInfo detailInfo;
    private VideoStateListener videoStateListener;
    private TextView titleView;
    private TextView buyNumView;
    private TextView teacherView;
    private TextView contentView;
    private TextView buyHintView;

    public static CourseDetailFragment newInstance(CourseDetailInfo detailInfo) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putString(DETAIL, new Gson().toJson(detailInfo));
        fragment.setArguments(args);
    private LinearLayout container;
        fragment.detailInfo = detailInfo;
        return fragment;
    }

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.course_title);
        buyNumView = (TextView) view.findViewById(R.id.course_purchase_num);
        teacherView = (TextView) view.findViewById(R.id.tv_teacher_name);
        contentView = (TextView) view.findViewById(R.id.course_content);
        buyHintView = (TextView) view.findViewById(R.id.tv_buy_hint);
        buyHintView.setOnClickListener(v -> openOrderPage());
        if (detailInfo == null && getArguments() != null) {
            detailInfo = new Gson().fromJson(getArguments().getString(DETAIL), CourseDetailInfo.class);
        }
    }

    @Override
    protected void loadData() {
        showCourse();
    }

    /** A newer detail of the same course, e.g. after a purchase. */
    public void updateDetail(CourseDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        if (titleView != null) {
            showCourse();
        }
    }

    private void showCourse() {
        Course course = detailInfo == null ? null : detailInfo.getCourse();
        if (course == null) {
            return;
        }
        titleView.setText(course.getTitle());
        buyNumView.setText(getString(R.string.course_buy_num, course.getBuyNum()));
        teacherView.setText(TextUtils.isEmpty(course.getTeacherInfo()) ? course.getTeacherName()
                : course.getTeacherName() + "  " + course.getTeacherInfo());
        String content = course.isBuy() ? course.getContent() : course.getFreeContent();
        contentView.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        buyHintView.setVisibility(course.isBuy() ? View.GONE : View.VISIBLE);
    }

    private void openOrderPage() {
        Course course = detailInfo == null ? null : detailInfo.getCourse();
        if (course == null || TextUtils.isEmpty(course.getOrderUrl())) {
            return;
        }
        WebLauncher.create(getActivity()).setUrl(course.getOrderUrl()).start();
        if (videoStateListener != null) {
            videoStateListener.onPurchaseDone();
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(15);
        container.setPadding(padding, padding, padding, padding);
        scrollView.addView(container);
        bind();
        return scrollView;
    /** Shows another load of the same course. */
        if (container != null) {
            bind();
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    private TextView text(CharSequence s, float size, int color) {
        TextView view = new TextView(getActivity());
        view.setText(s);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(0, dp(5), 0, dp(5));
        container.addView(view);
        return view;
    private void bind() {
        container.removeAllViews();
        final Course course = detailInfo == null ? null : detailInfo.getCourse();
            text("加载失败，点击重新加载", 15f, Color.parseColor("#4a90e2")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoStateListener != null) {
                        videoStateListener.onReloadDate();
                    }
                }
            });
        text(course.getTitle(), 18f, Color.parseColor("#333333"));
        if (!TextUtils.isEmpty(course.getTeacherName())) {
            text("讲师：" + course.getTeacherName(), 14f, Color.parseColor("#666666"));
        if (!TextUtils.isEmpty(course.getTeacherInfo())) {
            text(course.getTeacherInfo(), 13f, Color.parseColor("#999999"));
        text(course.getBuyNum() + "人已购买", 13f, Color.parseColor("#999999"));
        if (!TextUtils.isEmpty(content)) {
            text(Html.fromHtml(content), 15f, Color.parseColor("#333333"));
        if (!course.isBuy() && !TextUtils.isEmpty(course.getOrderUrl())) {
            text("购买课程 " + course.getSalePrice(), 16f, Color.parseColor("#f5a623")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLauncher.create(getActivity()).setUrl(course.getOrderUrl()).start();
                    if (videoStateListener != null) {
                        videoStateListener.onPurchaseDone();
                    }
                }
            });
        text("评论（" + course.getCommentNum() + "）", 15f, Color.parseColor("#333333"));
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
