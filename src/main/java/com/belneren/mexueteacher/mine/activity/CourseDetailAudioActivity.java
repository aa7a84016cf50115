/*
 * Shows one course in audio form. The course id comes from the launching intent or from saved
 * state, the presenter loads its detail, and showDetail draws the cover, an optional buy bar and a
 * detail fragment below. Until a detail arrives, share and the cover icon do nothing, because both
 * check the stored detail. The request path shown here is onReloadDate, which passes the current
 * codeId to the presenter.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.mine.bean.Course;
import com.belneren.mexueteacher.mine.bean.CourseDetailInfo;
import com.belneren.mexueteacher.mine.util.ShareDialog;
import com.belneren.mexueteacher.mine.util.ShareHelper;
import com.belneren.mexueteacher.mine.view.CourseDetailView;
import com.belneren.mexueteacher.mine.fragment.CourseDetailFragment;
import com.belneren.mexueteacher.mine.presenter.CourseDetailPresenter;
import com.belneren.mexueteacher.web.WebLauncher;

//课程详情音频模式
public class CourseDetailAudioActivity  extends BaseActivity implements CourseDetailView{

    /**
     * These fields are filled by this activity's view binding class, which also wires the three
     * click targets to onViewClicked.
     */
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_cover)
    ImageView mImageViewCover;
    @BindView(R.id.iv_cover_icon)
    ImageView mImageViewCoverIcon;

    @BindView(R.id.bm_price)
    TextView bm_price;
    @BindView(R.id.bm_buy)
    Button bm_buy;//立即购买

    @BindView(R.id.fl_buy)
    FrameLayout fl_buy;

    private CourseDetailFragment detailFragment;
    private CourseDetailInfo detailInfo;
    private CourseDetailPresenter presenter;
    /**
     * Identifies the course to load; it survives recreation through onSaveInstanceState.
     */
    private String codeId;

    /**
     * Starting this screen through this intent ensures the "codeId" extra read in onCreate is
     * present; without it codeId is null.
     */
    public static Intent newIntent(Context context, String codeId) {
        Intent intent = new Intent(context, CourseDetailAudioActivity.class);
        intent.putExtra("codeId", codeId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("codeId", codeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_audio);
        setGoneToobar(true);
        presenter = new CourseDetailPresenter(this);
        // Saved state is preferred over the intent, so a recreated activity keeps the course it
        // last showed.
        if (savedInstanceState != null) {
            codeId = savedInstanceState.getString("codeId");
        } else {
            codeId = getIntent().getStringExtra("codeId");
        }

        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        requestDetail(codeId);
    }

    private void requestDetail(String codeId) {
        presenter.loadCourseDetail(codeId);
    }

    @OnClick({R.id.btn_back, R.id.iv_share, R.id.iv_cover_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_share:
                if (detailInfo != null) {
                    showShareDialog();
                }
                break;
            case R.id.iv_cover_icon:
                // Each link is checked because the detail, its course and the URL can each be
                // missing; an empty URL opens nothing.
                if (detailInfo != null && detailInfo.getCourse() != null && !TextUtils.isEmpty(detailInfo.getCourse().getCourseUrl())) {
                    WebLauncher.create(this).setUrl(detailInfo.getCourse().getCourseUrl()).start();
                }
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        // Title, description and link come from the last loaded detail, which is why this is
        // reached only when detailInfo is non-null.
        new ShareDialog(this).setPlatforms(ShareHelper.getPlatforms(this)).setShareParameter(ShareHelper.createShareParameter(this))
                .setShareContent(detailInfo.getShareTitle(), detailInfo.getShareDesc(), detailInfo.getShareOutLink()).show();
    }

    /*
     * 显示界面
     */
    @Override
    public void showDetail(CourseDetailInfo detailInfo) {
        // A null detail leaves both the screen and the stored detail as they were.
        if (detailInfo != null) {
            this.detailInfo = detailInfo;

            Course course = detailInfo.getCourse();
            if (course != null) {
                ImageLoader.loadImageWithDefault(course.getFrontImg(), mImageViewCover);
            }
            // This method only ever makes the buy bar visible; a later detail for a bought course
            // leaves the bar as it was.
            if(course != null && !course.isBuy()){
                if(fl_buy!=null){
                    fl_buy.setVisibility(View.VISIBLE);
                    bm_price.setText(course.getSalePrice());
                    // The lambda captures this call's course, so a later tap opens that course's
                    // order URL.
                    bm_buy.setOnClickListener(view -> openOrderPage(course,view));
                }
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Each detail creates a new fragment and replaces whatever currently occupies
            // rl_below_info.
            detailFragment = CourseDetailFragment.newInstance(detailInfo);
            transaction.replace(R.id.rl_below_info, detailFragment);
            transaction.commit();
        }
    }


    /**
     * 打开订单页
     */
    private void openOrderPage(Course course, View view) {
        // The clicked view is not used; only the course's order URL matters.
        WebLauncher.create(this).setUrl(course.getOrderUrl()).start();
    }
}
