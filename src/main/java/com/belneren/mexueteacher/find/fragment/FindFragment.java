/*
 * Shows the discover page as a single list with pull-to-refresh and load-more. A refresh resets to
 * page 1 and asks the service for the header sections. showTopItems places navigation and banner
 * slots in the adapter and then requests the content page, which arrives in showContentItems and
 * is merged into contentList. Load-more raises pageIndex and requests only content; an empty page
 * or a network failure steps it back. pageIndex, contentList and the adapter are shared by all
 * these paths, so initView must run before any load.
 */
package com.belneren.mexueteacher.find.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.find.adapter.ArticleAdapter;
import com.belneren.mexueteacher.find.api.FindListService;
import com.belneren.mexueteacher.find.bean.ContentInfoBean;
import com.belneren.mexueteacher.find.bean.FindBean;
import com.belneren.mexueteacher.find.bean.ListNavigationBean;
import com.belneren.mexueteacher.find.callback.FindView;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener, FindView {
    @BindView(R.id.rv_content_listview)
    XRecyclerView rvContentListview;

    ArticleAdapter adapter;
    List<ListNavigationBean> navigationList;
    private FragmentActivity activity;
    FindListService presenter;
    /**
     * Page numbers start at 1; page 1 means a fresh load, where header blanks are added and the
     * adapter list is rebuilt.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int defaultIndex = -1;
    /**
     * Mirrors everything shown in the adapter, including the header blanks; it is rebuilt on page
     * 1 and appended to on later pages.
     */
    List<ContentInfoBean> contentList = new ArrayList<>();

    @Override
    protected void loadData() {
        // The loading indicator stays up until a content page or a failure arrives.
        showLoading();
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView(View view) {
        navigationList = new ArrayList<>();
        presenter = new FindListService(getActivity());

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContentListview.setLayoutManager(manager);
        rvContentListview.setLoadingMoreProgressStyle(7);
        rvContentListview.setFootViewText("拼命加载中", "");
        adapter = new ArticleAdapter(activity);
        rvContentListview.setAdapter(adapter);
        rvContentListview.setLoadingListener(this);
        netError = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set in the normal lifecycle before initView, which uses it for the layout manager and
        // adapter.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void showTopItems(List<FindBean> keepBeanList) {
        for (int i = 0; i < keepBeanList.size(); i++) {
            String code = keepBeanList.get(i).getCode();
            if (StringUtils.isEmpty(code)) {
                code = "";
            }
            // Null or empty codes become "" so the string switch cannot throw; unknown codes are
            // ignored.
            switch (code) {
                case "navigation":
                    // On page 1, each header section adds one blank item so it takes a row ahead
                    // of the content.
                    if (pageIndex == 1)
                        adapter.add(new ContentInfoBean());

                    if (keepBeanList.get(i) != null && adapter != null) {

                        navigationList = keepBeanList.get(i).getListNavigation();
                        adapter.setNavigationItems(navigationList);
                    }
                    break;

                case "banner_advert":
                    if (pageIndex == 1)
                        adapter.add(new ContentInfoBean());
                    adapter.setBanner(keepBeanList.get(i).getBanner_advert_info());
                    break;
            }
        }

        // Content is requested only after the headers are placed, so the header blanks stay in
        // front of the content items.
        presenter.loadMoreFindList("getContentList", pageIndex, pageSize, this);
    }

    @Override
    public void showContentItems(List<FindBean> keepBeanList) {
        hideLoading();
        finishRefreshAndLoad();
        StatisticsHelper.reportEventWithTime("find_findList");

        // Page 1 rebuilds the list from the adapter's remaining items plus the new page; later
        // pages append to contentList.
        if (pageIndex == 1) {
            if (keepBeanList != null && keepBeanList.size() > 0) {
                for (int i = 0; i < keepBeanList.size(); i++) {
                    String code = keepBeanList.get(i).getCode();
                    if (StringUtils.isEmpty(code)) {
                        code = "";
                    }
                    switch (code) {
                        case "content":
                            // Resets contentList to the adapter items that are not type 2 before
                            // the new page is appended.
                            removeLoadingFooter();
                            if (keepBeanList.get(i).getContent_info().size() > 0) {
                                contentList.addAll(keepBeanList.get(i).getContent_info());
                                adapter.clear();
                                adapter.addAll(contentList);
                                rvContentListview.setNoMore(false);
                            }
                            // A page shorter than ten items marks the end: 7 items turns load-more
                            // off, while exactly 10 leaves it on.
                            if (keepBeanList.get(i).getContent_info().size() < 10) {
                                rvContentListview.setNoMore(true);
                            }
                            break;
                    }
                }
            } else {
                removeLoadingFooter();
            }
        } else {
            if (keepBeanList != null && keepBeanList.size() > 0) {
                for (int i = 0; i < keepBeanList.size(); i++) {
                    String code = keepBeanList.get(i).getCode();
                    if (StringUtils.isEmpty(code)) {
                        code = "";
                    }

                    switch (code) {
                        case "content":
                            if (keepBeanList.get(i).getContent_info().size() > 0) {
                                contentList.addAll(keepBeanList.get(i).getContent_info());
                                adapter.clear();
                                adapter.addAll(contentList);
                            }

                            if (keepBeanList.get(i).getContent_info().size() < 10) {
                                rvContentListview.setNoMore(true);
                            }
                            break;
                    }
                }
            } else {
                // An empty or null page undoes the increment from onLoadMore, so the same page is
                // asked for next time, and stops further loading.
                pageIndex--;
                rvContentListview.setNoMore(true);
            }
        }
    }

    // rebuilds the list from the adapter, leaving out items of view type 2
    private void removeLoadingFooter() {
        // Items are copied into contentList instead of being removed in place, and then the whole
        // adapter list is swapped, so indices stay valid during the scan.
        int itemCount = adapter.getItemCount();
        contentList.clear();
        for (int i = 0; i < itemCount; i++) {
            if (adapter.getItemViewType(i) != 2)
                contentList.add(adapter.getItem(i));
        }
        adapter.clear();
        adapter.addAll(contentList);
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        // Page 1 is never stepped back; a failed load-more is undone so that retrying asks for the
        // same page.
        if (pageIndex > 1)
            pageIndex--;
        hideLoading();
        finishRefreshAndLoad();
    }


    private void finishRefreshAndLoad() {
        rvContentListview.refreshComplete();
        rvContentListview.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // contentList is not cleared here; it is rebuilt when the first content page arrives.
        pageIndex = 1;
        presenter.loadFindList("getDiscover", pageIndex, pageSize, this);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; showContentItems or getNetFail step it back if the page
        // is empty or fails.
        pageIndex++;
        presenter.loadMoreFindList("getContentList", pageIndex, pageSize, this);
    }
}
