/*
 * Shows the push message list page by page in an XRecyclerView and opens the screen each entry
 * points to. Pull-to-refresh and load-more set pageIndex and ask PushService for that page. The
 * answer arrives in showNotices, which replaces or extends the adapter's list, marks whether more
 * pages exist and stops the loading indicators.
 */
package com.belneren.mexueteacher.messages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.messages.adapter.NoticeAdapter;
import com.belneren.mexueteacher.messages.presenter.PushService;
import com.belneren.mexueteacher.messages.view.MembersListCallback;
import com.belneren.mexueteacher.mine.bean.PushItemBean;
import com.belneren.mexueteacher.mine.util.PushIntentFactory;

import java.util.List;

public class PushActivity extends BaseActivity implements XRecyclerView.LoadingListener, MembersListCallback {
    @BindView(R.id.rv_notice_listview)
    XRecyclerView rvNoticeListview;
    PushService presenter;
    NoticeAdapter noticeAdapter;
    /**
     * One-based page number, sent to the service as a string. Refresh resets it to 1, and
     * load-more increments it before the request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_notice);
        ButterKnife.bind(this);
        initViews();
        showDefaultView(true);
    }

    private void initViews() {
        setTitle("推送");
        presenter = new PushService();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvNoticeListview.setLayoutManager(manager);
        noticeAdapter = new NoticeAdapter(this);
        rvNoticeListview.setAdapter(noticeAdapter);
        rvNoticeListview.setLoadingListener(this);
        rvNoticeListview.setLoadingMoreProgressStyle(7);
        rvNoticeListview.setFootViewText("拼命加载中", "");
        noticeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                PushItemBean item = (PushItemBean) noticeAdapter.getItem(position);
                Intent intent = PushIntentFactory.buildIntent(PushActivity.this, item);
                // Rows of type -1 are the empty-list placeholder and do nothing when tapped. The
                // same holds for entries for which PushIntentFactory builds no intent.
                if (noticeAdapter.getItemViewType(position) != -1
                        && intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        showSmallDialog();
        presenter.loadPushList(String.valueOf(pageIndex), this);
    }

    @Override
    public void showNotices(List<PushItemBean> list) {
        // Page 1 replaces the list and later pages append to it. A page with fewer than 10 items
        // marks the end: 7 items set no-more, while exactly 10 allow another load.
        if (list != null && list.size() > 0) {
            if (pageIndex == 1) {
                noticeAdapter.setList(list);
            } else {
                noticeAdapter.addAll(list);
            }
            if (list.size() < 10) {
                rvNoticeListview.setNoMore(true);
            } else {
                rvNoticeListview.setNoMore(false);
            }
        } else if (pageIndex == 1) {
            noticeAdapter.clear();
            PushItemBean noResultItem = new PushItemBean();
            noResultItem.setType(-1);
            noticeAdapter.add(noResultItem);
            rvNoticeListview.setNoMore(true);
        } else {
            rvNoticeListview.setNoMore(true);
        }
        // Both indicators are stopped on every reply, since this method handles refresh and
        // load-more alike.
        dismissSmallDialog();
        rvNoticeListview.loadMoreComplete();
        rvNoticeListview.refreshComplete();

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.loadPushList(String.valueOf(pageIndex), this);
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        presenter.loadPushList(String.valueOf(pageIndex), this);
    }
}
