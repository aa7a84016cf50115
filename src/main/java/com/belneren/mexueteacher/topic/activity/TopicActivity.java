/*
 * Lists topics page by page in an XRecyclerView and opens TopicDetailActity when a row is tapped.
 * Pull-to-refresh and load-more both set pageIndex and call TopicSearchPresenter.loadTopicList.
 * The presenter answers through showTopicList on success or getNetFail on failure. Both callbacks
 * read pageIndex to decide what to do: page 1 replaces the rows and can show an empty-state
 * layout, while later pages append rows. When a later page fails or comes back empty, pageIndex is
 * stepped back so the next load-more asks for the same page again.
 */
package com.belneren.mexueteacher.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.topic.adapter.TopicAdapter;
import com.belneren.mexueteacher.topic.bean.TopicItem;
import com.belneren.mexueteacher.topic.bean.TopicList;
import com.belneren.mexueteacher.topic.presenter.TopicSearchPresenter;
import com.belneren.mexueteacher.util.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */
public class TopicActivity extends BaseActivity implements TopicSearchPresenter.TopicView {
    public long timeStart;
    public long timeEnd;
    TopicSearchPresenter presenter;
    @BindView(R.id.video_listview)
    XRecyclerView videoListview;
    List<TopicItem> items;
    private TopicAdapter adapter;
    /**
     * 分页默认页从1开始
     */
    protected int pageIndex = 1;

    /**
     * Rows asked for per page; sent with pageIndex on every loadTopicList call.
     */
    protected int pageSize = 10;

    /**
     * Empty-state layout; shown in place of the list when page 1 returns no topics.
     */
    @BindView(R.id.historical_notice_teacher_no_notice_rel)
    RelativeLayout historicalNoticeTeacherNoNoticeRel;


    public static Intent createIntent(Context context) {
        return new Intent(context, TopicActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity);
        setTitle(R.string.topic_list);
        items = new ArrayList<>();
        presenter = new TopicSearchPresenter();
        adapter = new TopicAdapter(this);
        adapter.setList(items);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoListview.setLayoutManager(layoutManager);
        videoListview.setLoadingMoreProgressStyle(7);
        videoListview.setFootViewText("拼命加载中", "");
        videoListview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                // Rows of view type 0 also report the "topic_headline" statistics event before the
                // detail screen opens.
                if(adapter.getItemViewType(position) == 0){
                    StatisticsHelper.reportEventWithTime("topic_headline");
                }
                // The detail screen is found by the topic title alone; position is always passed
                // as 0 from here.
                startActivity(TopicDetailActity.createIntent(TopicActivity.this, adapter.getItem(position).getTitle(), 0));
            }
        });
        XRecyclerView.LoadingListener itemTouchListener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showTopicList replace the adapter's rows instead of
                // appending to them.
                pageIndex = 1;
                presenter.loadTopicList(pageIndex, pageSize, TopicActivity.this);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the response arrives; getNetFail or an empty
                // showTopicList steps it back. For example, a failed request for page 3 leaves
                // pageIndex at 2.
                pageIndex += 1;
                presenter.loadTopicList(pageIndex, pageSize, TopicActivity.this);
            }
        };
        videoListview.setLoadingListener(itemTouchListener);
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        // Reloads whatever page pageIndex names; the small dialog opened here is closed in
        // showTopicList.
        showSmallDialog();
        presenter.loadTopicList(pageIndex,pageSize, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showTopicItems(List<TopicItem> topicItems) {

    }

    @Override
    public void getNetFail(String msg) {
        super.getNetFail(msg);
        // Page 1 is never rolled back below 1, so a failed refresh still retries page 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // Both indicators are closed because this callback cannot tell whether a refresh or a
        // load-more failed.
        videoListview.loadMoreComplete();
        videoListview.refreshComplete();
    }

    @Override
    public void showTopicList(TopicList topicList) {
        dismissSmallDialog();
        // Each page-1 response first hides the empty-state layout and re-enables load-more, then
        // decides again from the data.
        if (pageIndex == 1) {
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
            videoListview.setNoMore(false);
            // A null response, a null list or an empty list all count as "no topics" and switch to
            // the empty-state layout.
            if (topicList != null && topicList.getList() != null && !topicList.getList().isEmpty()) {
                adapter.setList(topicList.getList());
                videoListview.setVisibility(View.VISIBLE);
            } else {
                historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
                videoListview.setNoMore(true);
                videoListview.setVisibility(View.GONE);
            }
        } else {
            // An empty later page means the end was reached: the page number is undone and
            // load-more is turned off.
            if (topicList != null && topicList.getList() != null) {
                adapter.addAll(topicList.getList());
                if (topicList.getList().size() == 0) {
                    pageIndex--;
                    videoListview.setNoMore(true);
                }
            } else {
                pageIndex--;
                videoListview.setNoMore(true);
            }
        }
        // Both indicators are closed after every response, whether it came from a refresh or a
        // load-more.
        videoListview.loadMoreComplete();
        videoListview.refreshComplete();
    }
}
