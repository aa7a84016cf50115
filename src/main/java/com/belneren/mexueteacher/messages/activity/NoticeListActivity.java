package com.belneren.mexueteacher.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.messages.adapter.PagerAdapter;
import com.belneren.mexueteacher.messages.fragment.MyReceiveNoticeFragment;
import com.belneren.mexueteacher.messages.fragment.MySendNoticeFragment;
import com.belneren.mexueteacher.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知：收到的通知与我发出的通知两页。标题栏右侧"发通知"打开发布通知页，发布成功后切到我发出的通知并刷新。
 */
public class NoticeListActivity extends BaseActivity implements NavigationBarView.OnNavifationListener {

    /** Request code of PublishNotificationActivity; it answers RESULT_OK once the notice is sent. */
    public static final int REQUEST_PUBLISH = 1;
    public static final int PAGE_RECEIVED = 0;
    public static final int PAGE_SENT = 1;

    @BindView(R.id.barview)
    NavigationBarView barview;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private List<String> titles = new ArrayList<>();
    private List<BaseLoadFragment> fragments = new ArrayList<>();
    private MySendNoticeFragment sendFragment;

    /**
     * @param type carried as the extra "type" (callers pass "")
     */
    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        setTitle(R.string.notice_list_title);
        setDescText(R.string.send_notice);

        titles.add(getString(R.string.notice_received));
        titles.add(getString(R.string.notice_sent));
        sendFragment = new MySendNoticeFragment();
        fragments.add(new MyReceiveNoticeFragment());
        fragments.add(sendFragment);
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                barview.setSelectPosition(position);
            }
        });
        barview.setOnNavifationListener(this);
        barview.setList(titles);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        startActivityForResult(new Intent(this, PublishNotificationActivity.class), REQUEST_PUBLISH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            setCurrentItem(PAGE_SENT);
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MySendNoticeFragment) {
                    sendFragment = (MySendNoticeFragment) f;
                }
            }
            // The sent page loads itself when its view is made; one already shown reloads page 1.
            if (sendFragment.getView() != null) {
                sendFragment.onRefresh();
            }
        }
    }

    @Override
    public String getTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setCurrentItem(int position) {
        barview.setSelectPosition(position);
        mViewPager.setCurrentItem(position);
    }
}
