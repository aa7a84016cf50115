/*
 * Plays one course as video once it is bought. The course id comes from the intent or saved state,
 * the presenter loads the detail, and showDetail either binds everything on a normal load or
 * updates in place after a purchase was reported. pendingRefresh links the pieces: onPurchaseDone
 * sets it, onRestart reloads only while it is set, and showDetail clears it. hideVideo and
 * showVideo toggle the detail fragment and the buy bar together. buyContainer stays null unless a
 * course was shown as unbought.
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
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.mine.bean.Course;
import com.belneren.mexueteacher.mine.bean.CourseDetailInfo;
import com.belneren.mexueteacher.mine.util.ShareDialog;
import com.belneren.mexueteacher.mine.util.ShareHelper;
import com.belneren.mexueteacher.mine.view.CourseDetailView;
import com.belneren.mexueteacher.mine.fragment.CourseDetailFragment;
import com.belneren.mexueteacher.mine.presenter.CourseDetailPresenter;
import com.belneren.mexueteacher.web.WebLauncher;

public class CourseDetailVideoActivity extends MediaPlayActivity implements CourseDetailView, CourseDetailFragment.VideoStateListener {
    /**
     * May be null; share is ignored until a detail is stored.
     */
    private CourseDetailInfo courseDetail;
    private CourseDetailFragment detailFragment;
    private String codeId;
    private String position;

    /**
     * While true, returning to this screen triggers a reload, and the next detail is applied as an
     * update instead of a full bind.
     */
    private boolean pendingRefresh;

    private CourseDetailPresenter presenter;
    /**
     * Found by id rather than bound with annotations; buyContainer is looked up only when a buy
     * bar is needed.
     */
    private Button buyButton;
    private FrameLayout buyContainer;
    private TextView priceText;

    public static Intent newIntent(Context context, String codeId) {
        Intent intent = new Intent(context, CourseDetailVideoActivity.class);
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
        setTitle(getResources().getString(R.string.course_detail));
        setGoneToobar(true);

        // Read from the intent, though newIntent never sets this extra.
        position = getIntent().getStringExtra("position");
        // A saved id takes precedence over the intent's, so recreation keeps the same course.
        if (savedInstanceState != null) {
            codeId = savedInstanceState.getString("codeId");
        } else {
            codeId = getIntent().getStringExtra("codeId");
        }
        presenter = new CourseDetailPresenter(this);
        showDefaultView(true);
        // These return null unless a layout is in place when super.onCreate returns; a null
        // priceText makes bindCourseInfo skip the buy bar.
        buyButton = (Button) findViewById(R.id.bm_buy);
        priceText = (TextView) findViewById(R.id.bm_price);

        // The share click is a plain method reference, with no debouncing.
        findViewById(R.id.iv_share).setOnClickListener(this::onShareClicked);
    }

    private void onShareClicked(View view) {
        if (courseDetail != null) {
            showShareDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("codeId", codeId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a reported purchase triggers a reload, so an ordinary return to this screen makes
        // no request.
        if (pendingRefresh) {
            requestDetail(codeId);
        }
    }

    private void requestDetail(String codeId) {
        presenter.loadCourseDetail(codeId);
    }

    @Override
    protected void hideVideo() {
        if (detailFragment != null) {
            // commitAllowingStateLoss avoids the exception a plain commit throws once state is
            // saved, at the cost of the change possibly being lost on recreation.
            getSupportFragmentManager().beginTransaction().hide(detailFragment).commitAllowingStateLoss();
        }
        if (buyContainer != null) {
            buyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showVideo() {
        if (detailFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .show(detailFragment)
                    .commitAllowingStateLoss();
        }
        // buyContainer is null for bought courses and after a post-purchase refresh, so in those
        // cases showing the video does not bring the buy bar back.
        if (buyContainer != null) {
            buyContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showShareDialog() {
        new ShareDialog(this).setPlatforms(ShareHelper.getPlatforms(this)).setShareParameter(ShareHelper.createShareParameter(this))
                .setShareContent(courseDetail.getShareTitle(), courseDetail.getShareDesc(), courseDetail.getShareOutLink()).show();
    }

    private void bindCourseInfo(CourseDetailInfo courseDetailInfo) {
        if (courseDetailInfo != null) {
            try {
                Course course = courseDetailInfo.getCourse();
                // A missing course stops here with a toast, so no fragment is created and no cover
                // is set.
                if (course == null) {
                    ToastUtils2.showToastWithContext(this, "课程信息加载失败");
                    return;
                }
                // A bought course starts playing directly. The buy bar and its listener are set up
                // only for an unbought course, and only when priceText was found.
                if (course.isBuy()) {
                    startPlay(course.getCourseUrl(), course.getTitle());
                } else if (priceText != null) {
                    buyContainer = (FrameLayout) findViewById(R.id.fl_buy);
                    buyContainer.setVisibility(View.VISIBLE);
                    priceText.setText(course.getSalePrice());
                    buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The anonymous listener captures this course and opens its order URL.
                            WebLauncher.create(CourseDetailVideoActivity.this).setUrl(course.getOrderUrl()).start();
                        }
                    });
                }
                // The cover is set for bought and unbought courses alike.
                setCoverImage(course.getFrontImg());

                // set the detail fragment
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Each full bind creates a fresh fragment and registers this activity as its
                // VideoStateListener.
                detailFragment = CourseDetailFragment.newInstance(courseDetailInfo);
                detailFragment.setVideoStateListener(this);
                transaction.replace(R.id.rl_below_info, detailFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPurchaseDone() {
        // This only marks the need for a reload; the request waits for onRestart.
        pendingRefresh = true;
    }

    @Override
    protected void showBuyHint() {
        // Shown as a toast telling the user to buy the course before watching.
        ToastUtils2.showToastWithContext(this, "购买课程后才能观看视频课程");
    }

    @Override
    public void showDetail(CourseDetailInfo detailInfo) {
        // Stored before the branch, so sharing uses the newest detail in both modes; if the detail
        // is null on a normal load, bindCourseInfo does nothing.
        courseDetail = detailInfo;
        // The first load binds everything and may start playback. After a purchase, the existing
        // fragment is updated, a bought course's buy bar is hidden, and nothing is started here.
        if (!pendingRefresh) {
            bindCourseInfo(detailInfo);
        } else {
            // Cleared first, so later restarts make no request unless another purchase is
            // reported.
            pendingRefresh = false;
            try {
                if (detailFragment != null) { //若此时不进行此判断，会出现空指针
                    detailFragment.updateDetail(detailInfo);
                }
                if (buyContainer != null && detailInfo.getCourse() != null && detailInfo.getCourse().isBuy()) {
                    buyContainer.setVisibility(View.GONE);
                    // Nulling the container keeps later showVideo calls from making the bar
                    // visible again.
                    buyContainer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
