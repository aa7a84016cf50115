/*
 * Shows a paged list of online items for the fragment's category, filtered by a type chosen with
 * three radio buttons, and opens an item's jump url through WebLauncher when the item is tapped.
 * initView builds the list and adapter, wires the listeners and fetches page 1 at once. onRefresh,
 * onLoadMore and the radio listener each call fetchDramasByType with the current page, a page size
 * of 10, the category and the type. DramaRequester answers through onOnlineItems, which replaces
 * the list for page 1 and appends for later pages.
 */
package com.belneren.mexueteacher.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.adapter.OnlineAdapter;
import com.belneren.mexueteacher.main.presenter.DramaRequester;
import com.belneren.mexueteacher.main.bean.OnlineBean;
import com.belneren.mexueteacher.web.WebLauncher;

/**
 * As in OffFragment, the lint check is suppressed for the argument constructor, and category is
 * also kept in the arguments, so a fragment the framework re-creates reads it back in initView.
 */
@SuppressLint("ValidFragment")
public class OnlineFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener,
        DramaRequester.OnlineCallback {
    private DramaRequester presenter;
    @BindView(R.id.online_radiogroup)
    RadioGroup onlineRadiogroup;
    @BindView(R.id.online_listview)
    XRecyclerView onlineListview;
    @BindView(R.id.fl_default_content)
    FrameLayout flDefaultContent;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    OnlineAdapter adapter;
    /**
     * List type sent with every request. The starting value 4 is also what radio1 selects, while
     * radio2 selects 1 and radio3 selects 2.
     */
    public int type = 4;
    /**
     * One-based page last requested. onOnlineItems steps it back when a later page comes back
     * empty, so the next load-more asks for the same page again.
     */
    private int page = 1;
    private String category;
    public OnlineFragment(){
    }

    public OnlineFragment(String category){
        this.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    @Override
    public void initView(View view) {
        // The value comes from the arguments because the field is null after the framework
        // re-creates the fragment with the no-argument constructor.
        category = getArguments().getString("category");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        onlineListview.setLayoutManager(manager);
        onlineListview.setLoadingMoreProgressStyle(7);

        adapter = new OnlineAdapter(getActivity());
        onlineListview.setAdapter(adapter);
        onlineListview.setFootViewText("拼命加载中", "");

        presenter = new DramaRequester();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                WebLauncher.create(getActivity()).setUrl(adapter.getItem(position).getJumpUrl()).start();
            }
        });


        // each button selects a list type and reloads from the first page
        onlineRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is read from the group. Each case resets to page 1 and clears the
                // adapter before fetching, so items of the old type are gone while the new type
                // loads.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radio1:
                        type = 4;
                        page = 1;
                        adapter.clear();
                        presenter.fetchDramasByType(page, 10, "", category, String.valueOf(type), OnlineFragment.this);
                        break;
                    case R.id.radio2:
                        type = 1;
                        page = 1;
                        adapter.clear();
                        presenter.fetchDramasByType(page, 10, "", category, String.valueOf(type), OnlineFragment.this);
                        break;
                    case R.id.radio3:
                        type = 2;
                        page = 1;
                        adapter.clear();
                        presenter.fetchDramasByType(page, 10, "", category, String.valueOf(type), OnlineFragment.this);
                        break;

                }
            }
        });


        onlineListview.setLoadingListener(this);
        // The first fetch starts here, which is why loadData does nothing.
        onRefresh();
    }



    @Override
    public void onOnlineItems(OnlineBean bean) {
        if (page == 1) {
            if (bean != null && bean.getRows() != null && bean.getRows().size() > 0) {
                onlineListview.setNoMore(false);
                adapter.setList(bean.getRows());
                flDefaultContent.setVisibility(View.GONE);
                onlineListview.setVisibility(View.VISIBLE);
            } else {
                // An empty first page shows the default content in place of the list and stops
                // further load-more.
                flDefaultContent.setVisibility(View.VISIBLE);
                onlineListview.setNoMore(true);
                onlineListview.setVisibility(View.GONE);
            }
        } else {
            if (bean != null && bean.getRows() != null && bean.getRows().size() > 0) {
                adapter.addAll(bean.getRows());
            } else {
                page--;
                onlineListview.setNoMore(true);
            }
        }
        // Both completions are signalled because this one callback answers a refresh, a load-more
        // and a radio change, and it cannot tell which of them started the request.
        finishLoading();
    }

    private void finishLoading() {
        onlineListview.refreshComplete();
        onlineListview.loadMoreComplete();
    }

    @Override
    protected void loadData() {
    }


    // reloads from the first page
    @Override
    public void onRefresh() {
        page = 1;
        presenter.fetchDramasByType(page, 10, "", category, String.valueOf(type), this);
    }

    // loads the next page
    @Override
    public void onLoadMore() {
        page++;
        presenter.fetchDramasByType(page, 10, "", category,String.valueOf(type), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online;
    }
}
