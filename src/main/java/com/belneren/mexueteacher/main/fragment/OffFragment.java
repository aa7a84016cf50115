/*
 * Shows a paged, pull-to-refresh list fetched through DramaRequester for the fragment's category
 * and the school id in UserInformation. onRefresh and onLoadMore set the page and request it, and
 * DramaRequester answers through onTraditional, which replaces the adapter's list for page 1 and
 * appends for later pages. The adapter sends its upload action to onResult, which opens the upload
 * credentials screen. initView creates the presenter and adapter that every other method uses, so
 * it has to run before any refresh.
 */
package com.belneren.mexueteacher.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.main.activity.DramaUploadCredentialsActivity;
import com.belneren.mexueteacher.main.adapter.TraditionalAdapter;
import com.belneren.mexueteacher.main.presenter.DramaRequester;
import com.belneren.mexueteacher.activity.drama.online.TraditionalBean;
import com.belneren.mexueteacher.main.view.callback.StringTripleCallback;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework re-creates a fragment through its no-argument constructor, so category is also kept
 * in the arguments and read back from them in initView. The lint check is suppressed for the
 * argument constructor.
 */
@SuppressLint("ValidFragment")
public class OffFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener,
        DramaRequester.TraditionalCallback, StringTripleCallback {
    List<TraditionalBean.Result> results;
    @BindView(R.id.traditional_listview)
    public XRecyclerView traditionalListview;
    DramaRequester presenter;
    TraditionalAdapter adapter;
    @BindView(R.id.fl_default_content)
    FrameLayout flDefaultContent;

    /**
     * One-based page last requested. onLoadMore advances it before the request, and onTraditional
     * steps it back when a later page comes back empty: if page 3 is empty, page returns to 2 and
     * the next load-more asks for 3 again.
     */
    private int page = 1;
    private String category;
    public OffFragment(){
    }

    public OffFragment(String category){
        this.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    /**
     * Needs initView to have run and the fragment to hold arguments. Writing the new value into
     * the arguments as well keeps it after the fragment is re-created, and the list refresh then
     * fetches page 1 for it.
     */
    public void reloadWithType(String type){
        this.category = type;
        getArguments().putString("category", type);
        adapter.setSchoolId(type);
        traditionalListview.refresh();
    }

    public void refresh(){
        traditionalListview.refresh();
    }

    @Override
    public void initView(View view) {
        // The value comes from the arguments because the field is null after the framework
        // re-creates the fragment with the no-argument constructor.
        category = getArguments().getString("category");
        traditionalListview.setVerticalScrollBarEnabled(true);
        presenter = new DramaRequester();
        results = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        traditionalListview.setLayoutManager(manager);
        traditionalListview.setLoadingMoreProgressStyle(7);
        adapter = new TraditionalAdapter(getActivity());
        adapter.setSchoolId(category);
        adapter.setUserId("4");
        adapter.setUploadListener(this);
        traditionalListview.setAdapter(adapter);
        traditionalListview.setLoadingListener(this);
    }




    @Override
    public void onTraditional(TraditionalBean bean) {
        if (page == 1) {
            // The notice is read only for the first page. It is shown through a result of type 1
            // placed ahead of the results in the adapter's list.
            List<TraditionalBean.Result> list = new ArrayList<>();
            // With a notice and three results, the adapter gets four items with the header first.
            // A notice on an empty page still leaves the list hidden, because the header item
            // reaches the adapter only together with results.
            if (bean != null && !StringUtils.isEmpty(bean.getNotice())) {
                adapter.setHeaderText(bean.getNotice());
                TraditionalBean.Result result = new TraditionalBean.Result();
                result.setType(1);
                list.add(result);
            }

            if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                traditionalListview.setNoMore(false);
                list.addAll(bean.getResult());
                adapter.setList(list);
                traditionalListview.setVisibility(View.VISIBLE);
            } else {
                // The adapter is not cleared here, so its earlier items stay in it while the list
                // is hidden.
                traditionalListview.setNoMore(true);
                traditionalListview.setVisibility(View.GONE);
            }
            traditionalListview.refreshComplete();
        } else {
            if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                adapter.addAll(bean.getResult());
            } else {
                page--;
                traditionalListview.setNoMore(true);
            }
            traditionalListview.loadMoreComplete();
        }

    }

    @Override
    protected void loadData() {
        // The first fetch comes through loadData, not initView.
        onRefresh();
    }

    @Override
    public void onResult(String target, String quantity, String id) {
        // Request code 100 tags this launch, and the screen receives the three values the adapter
        // passed in.
        startActivityForResult(DramaUploadCredentialsActivity.createIntent(getActivity(), target, quantity, id), 100);
    }

    // reloads from the first page
    @Override
    public void onRefresh() {
        page = 1;
        // The school id is read on each request, so a change in UserInformation takes effect at
        // the next refresh.
        presenter.fetchReceiptList(page, "4", category, UserInformation.getInstance().getSchoolId(), this);
    }

    // loads the next page
    @Override
    public void onLoadMore() {
        page++;
        presenter.fetchReceiptList(page, "4", category, UserInformation.getInstance().getSchoolId(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_off;
    }
}
