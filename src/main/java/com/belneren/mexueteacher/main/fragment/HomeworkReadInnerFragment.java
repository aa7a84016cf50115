package com.belneren.mexueteacher.main.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.main.adapter.HomeWorkConsultAdapter;
import com.belneren.mexueteacher.main.bean.UnReadPersonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows UnReadPersonBean rows with an empty-state panel. The rows arrive through setPersons;
 * loadData fetches nothing.
 */
public class HomeworkReadInnerFragment extends BaseLoadFragment {

    @BindView(R.id.commit_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    Context mContext;
    HomeWorkConsultAdapter adapter;
    List<UnReadPersonBean> persons = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.homework_commit_inner_fragment;
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();

        // Keeps the recycler from taking focus in touch mode.
        mRecyclerView.setFocusableInTouchMode(false);
        noData.setText(R.string.no_reade_person);
        initRecyclerView();
        updateEmptyView();

    }

    private void initRecyclerView() {
        adapter = new HomeWorkConsultAdapter(mContext, true);
        // Vertical scrolling is turned off in the layout manager, so the list never scrolls on its
        // own.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(adapter);

        adapter.setList(persons);
    }

    @Override
    protected void loadData() {

    }

    private void updateEmptyView() {
        // A null list and an empty list both show the empty panel and hide the recycler.
        if (persons == null || persons.size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setPersons(List<UnReadPersonBean> list) {
        this.persons = list;
        // The adapter gets the list only if it is non-empty and initRecyclerView has created the
        // adapter. Otherwise only the field and the empty panel change, and the adapter keeps its
        // earlier rows.
        if (persons != null && persons.size() > 0 && adapter != null) {
            adapter.setList(persons);
        }
        updateEmptyView();
    }

}
