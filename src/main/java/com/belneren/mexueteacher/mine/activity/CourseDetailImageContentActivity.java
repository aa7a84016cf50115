/*
 * Shows one course as image content. The course id comes from the intent or saved state, the
 * presenter loads the detail, and showDetail draws the cover, the buy bar and a detail fragment.
 * The detail is also requested again on every onRestart, so returning to this screen after it was
 * stopped reloads the purchase state. The first detail creates the fragment and later ones update
 * it in place. Share works only once a detail has been stored.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class CourseDetailImageContentActivity extends BaseActivity implements CourseDetailView{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_cover)
    ImageView mImageViewCover;
    @BindView(R.id.bm_price)
    TextView bm_price;
    @BindView(R.id.bm_buy)
    Button bm_buy;//立即购买
    @BindView(R.id.fl_buy)
    FrameLayout fl_buy;

    /**
     * Null until the first non-null detail; showDetail uses it to choose between creating and
     * updating the fragment.
     */
    private CourseDetailFragment detailFragment;
    private CourseDetailInfo detailInfo;
    private CourseDetailPresenter presenter;
    private String codeId;
    /**
     * Read from the intent in onCreate; newIntent does not set this extra, so it is null when the
     * screen is launched through newIntent.
     */
    private String position;

    /**
     * Puts the id under the "codeId" key that onCreate reads back.
     */
    public static Intent newIntent(Context context, String codeId) {
        Intent intent = new Intent(context, CourseDetailImageContentActivity.class);
        intent.putExtra("codeId", codeId);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReloadDate() {
        requestDetail(codeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_imagecontent);
        setGoneToobar(true);
        position = getIntent().getStringExtra("position");
        presenter = new CourseDetailPresenter(this);
        // A saved id takes precedence over the intent's, so recreation keeps the current course.
        if (savedInstanceState != null) {
            codeId = savedInstanceState.getString("codeId");
        } else {
            codeId = getIntent().getStringExtra("codeId");
        }
        showDefaultView(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This reload runs on every return from the stopped state, not only after a purchase; the
        // video screen instead waits for a flag.
        requestDetail(codeId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only codeId is saved, not the loaded detail, so after recreation the screen waits for a
        // new load.
        outState.putString("codeId", codeId);
    }

    private void requestDetail(String codeId) {
        presenter.loadCourseDetail(codeId);
    }

    @OnClick({R.id.btn_back, R.id.iv_share})
    public void onViewClicked(View view) {
        // Only back and share are handled here; this layout's cover has no click target.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_share:
                if (detailInfo != null) {
                    showShareDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        // Uses the stored detail's share fields; the caller has already checked that it is
        // non-null.
        new ShareDialog(this).setPlatforms(ShareHelper.getPlatforms(this)).setShareParameter(ShareHelper.createShareParameter(this))
                .setShareContent(detailInfo.getShareTitle(), detailInfo.getShareDesc(), detailInfo.getShareOutLink()).show();
    }

    @Override
    public void showDetail(CourseDetailInfo detailInfo) {
        if (detailInfo != null) {
            this.detailInfo = detailInfo;
            // Every detail, such as after onRestart, sets the cover and the buy bar. Only the
            // first one creates the fragment; later ones update it.
            Course course = detailInfo.getCourse();
            if (course != null) {
                ImageLoader.loadImageWithDefault(course.getFrontImg(), mImageViewCover);
            }
            if(course != null && !course.isBuy()){
                if(fl_buy!=null){
                    fl_buy.setVisibility(View.VISIBLE);
                    bm_price.setText(course.getSalePrice());
                    // The lambda captures the course from this detail.
                    bm_buy.setOnClickListener(view -> openOrderPage(course,view));
                }
            } else if (fl_buy != null) {
                fl_buy.setVisibility(View.GONE);
            }
            if (null == detailFragment) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                detailFragment = CourseDetailFragment.newInstance(detailInfo);
                transaction.replace(R.id.rl_below_info, detailFragment);
                transaction.commit();
            } else {
                // The fragment receives the new detail, so its content follows reloads made from
                // onRestart.
                detailFragment.updateDetail(detailInfo);
            }
        }
    }
    /**
     * 打开订单页
     */
    private void openOrderPage(Course course, View view) {
        // Only the course's order URL is used; the clicked view is ignored.
        WebLauncher.create(this).setUrl(course.getOrderUrl()).start();
    }
}
