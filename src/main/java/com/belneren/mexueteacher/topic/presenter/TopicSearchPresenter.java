/*
 * Each load method gets the TopicApi service from NetWorkManager, makes one request, and runs it
 * through ResponseTransformer.handleResult and then the presenter's schedulers. It hands the
 * result to the view passed with that call, so the presenter holds no view of its own. Every
 * Disposable goes into the inherited subscriptions. Page numbers, page sizes and the sort flags
 * are sent as strings. The topic list and the keyword search share the getTopicList endpoint and
 * differ only in the keyword argument.
 */
package com.belneren.mexueteacher.topic.presenter;

import io.reactivex.disposables.Disposable;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.topic.api.TopicApi;
import com.belneren.mexueteacher.topic.bean.HotAndPartakeHistoryList;
import com.belneren.mexueteacher.topic.bean.TopicDetail;
import com.belneren.mexueteacher.topic.bean.TopicItem;
import com.belneren.mexueteacher.topic.bean.TopicList;

import java.util.List;

/**
 * Loads topics for the topic screens: the topic list, the search screen's hot and recent topics
 * and its keyword search, and a topic's detail and growth feed. A reply that reports failure goes
 * to getNetFail(msg), a failed request to getNetFail().
 */
public class TopicSearchPresenter extends BasePresenter {

    /**
     * The topic list (TopicActivity).
     */
    public void loadTopicList(int pageNum, int pageSize, final TopicView view) {
        // This is the same request as searchTopics, with an empty keyword in place of the search
        // text.
        Disposable d = NetWorkManager.getInstance().getRestAPI(TopicApi.class)
                .getTopicList("getTopicList", "", String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(ResponseTransformer.<TopicList>handleResult())
                .compose(schedulers.<Response<TopicList>>applySchedulers())
                .subscribe(response -> {
                    // isSuccess tells a reply the server marked as failed from a good one; an
                    // error in the request itself ends in the second lambda instead.
                    if (response.isSuccess()) {
                        view.showTopicList(response.getData());
                    } else {
                        view.getNetFail(response.getMsg());
                    }
                }, e -> view.getNetFail());
        // Keeping the Disposable in subscriptions lets the request be cancelled together with the
        // presenter's other running requests.
        subscriptions.add(d);
    }

    /**
     * Topics whose title holds the keyword (TopicSearchActivity).
     */
    public void searchTopics(String keyword, int pageNum, int pageSize, final SearchCallback view) {
        Disposable d = NetWorkManager.getInstance().getRestAPI(TopicApi.class)
                .getTopicList("getTopicList", keyword, String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(ResponseTransformer.<TopicList>handleResult())
                .compose(schedulers.<Response<TopicList>>applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Only the inner list is passed on, not the TopicList wrapper; when the
                        // reply carries no data, onSearchResult gets null and must handle it.
                        view.onSearchResult(response.getData() == null ? null : response.getData().getList());
                    } else {
                        view.getNetFail(response.getMsg());
                    }
                }, e -> view.getNetFail());
        subscriptions.add(d);
    }

    /**
     * The hot topics and the user's recent ones (TopicSearchActivity).
     */
    public void loadHotAndHistory(String userId, int pageNum, int pageSize, final SearchCallback view) {
        // userId chooses whose recent topics come back; the hot list and the recent list arrive
        // together in one HotAndPartakeHistoryList.
        Disposable d = NetWorkManager.getInstance().getRestAPI(TopicApi.class)
                .getHotAndPartakeHistoryList("getHotAndPartakeHistoryList", userId,
                        String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(ResponseTransformer.<HotAndPartakeHistoryList>handleResult())
                .compose(schedulers.<Response<HotAndPartakeHistoryList>>applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        view.onHotAndHistoryResult(response.getData());
                    } else {
                        view.getNetFail(response.getMsg());
                    }
                }, e -> view.getNetFail());
        subscriptions.add(d);
    }

    /**
     * A topic's detail (TopicDetailActity's header).
     */
    public void loadTopicDetail(String topicTitle, int pageNum, int pageSize, final TopicDetailView view) {
        // pageNum and pageSize are not sent here; the topic title alone identifies the topic.
        Disposable d = NetWorkManager.getInstance().getRestAPI(TopicApi.class)
                .getTopicDetail("getTopicDetail", topicTitle)
                .compose(ResponseTransformer.<TopicDetail>handleResult())
                .compose(schedulers.<Response<TopicDetail>>applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        view.showTopicDetail(response.getData());
                    } else {
                        view.getNetFail(response.getMsg());
                    }
                }, e -> view.getNetFail());
        subscriptions.add(d);
    }

    /**
     * The growth records published with the topic, newest or most liked first.
     */
    public void loadGrowthList(String topicTitle, int pageNum, int pageSize, boolean timeSort, boolean hotSort,
                               final TopicDetailView view) {
        // The flags go as "true"/"false" strings; for example, timeSort true and hotSort false
        // sends "true" and "false".
        Disposable d = NetWorkManager.getInstance().getRestAPI(TopicApi.class)
                .getTopicGrowthList("getTopicGrowthList", topicTitle, String.valueOf(pageNum),
                        String.valueOf(pageSize), String.valueOf(timeSort), String.valueOf(hotSort))
                .compose(ResponseTransformer.<HomeItemResponse>handleResult())
                .compose(schedulers.<Response<HomeItemResponse>>applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        view.showHomeItems(response.getData());
                    } else {
                        view.getNetFail(response.getMsg());
                    }
                }, e -> view.getNetFail());
        subscriptions.add(d);
    }

    /**
     * This presenter never calls showTopicItems; loadTopicList reports through showTopicList.
     */
    public interface TopicView extends BaseView2 {
        void showTopicItems(List<TopicItem> topicItems);

        void showTopicList(TopicList topicList);
    }

    /**
     * This receives both searchTopics and loadHotAndHistory results, so one search screen
     * implements both callbacks.
     */
    public interface SearchCallback extends BaseView2 {
        void onSearchResult(List<TopicItem> list);

        void onHotAndHistoryResult(HotAndPartakeHistoryList list);
    }

    /**
     * The header (loadTopicDetail) and the growth feed (loadGrowthList) both report here, so the
     * detail screen implements both.
     */
    public interface TopicDetailView extends BaseView2 {
        void showTopicDetail(TopicDetail topicDetail);

        void showHomeItems(HomeItemResponse res);
    }
}
