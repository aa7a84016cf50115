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
        }
    }
}
