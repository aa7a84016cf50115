/*
 * Shows the students who have not read the homework, and lets the host remind them one at a time
 * or all at once. The host supplies data through setPersons. It is shown in a RecyclerView that
 * does not scroll, or in an empty-state layout when there is nothing to show. A tap on a row's
 * remind control is forwarded to OnRemindClickListener. remindPerson and remindAll mark beans as
 * reminded, redraw the adapter, and report through OnRemindAllListener whether anyone is still
 * remindable.
 */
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

public class HomeworkUnReadInnerFragment extends BaseLoadFragment {
    @BindView(R.id.commit_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    Context mContext;
    HomeWorkConsultAdapter adapter;
    /**
     * Begins empty so initView can show the empty state; setPersons may later replace it with
     * another list or null.
     */
    List<UnReadPersonBean> persons = new ArrayList<>();
    OnRemindClickListener remindListener;
    OnRemindAllListener remindAllListener;

    public void setRemindListener(OnRemindClickListener remindListener) {
        this.remindListener = remindListener;
    }

    public void setRemindAllListener(OnRemindAllListener remindAllListener) {
        this.remindAllListener = remindAllListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.homework_commit_inner_fragment;
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        mRecyclerView.setFocusableInTouchMode(false);
        noData.setText(R.string.no_un_reade_person);
        initRecyclerView();
        updateEmptyView();

    }

    private void initRecyclerView() {
        adapter = new HomeWorkConsultAdapter(mContext, false);
        // Vertical scrolling is disabled, so the list lays out all rows without scrolling itself.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(adapter);

        // Passes the current persons list, so data stored before this point still reaches the new
        // adapter.
        adapter.setList(persons);
        adapter.setRemindListener((position, bean) -> {
            onRemindItem(position, bean);
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Unlike the not-submitted screen, no statistics event is reported for a remind tap here.
     */
    private void onRemindItem(int position, UnReadPersonBean bean){
        if (persons == null || persons.size() < position) return;
        if (remindListener != null)
            remindListener.onRemindClick(position, bean);
    }

    /**
     * Both visibilities are set on each call, so exactly one of the empty layout and the list
     * shows.
     */
    private void updateEmptyView() {
        if (persons == null || persons.size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    //setData
    public void setPersons(List<UnReadPersonBean> list) {
        // Only a non-empty list is passed on, and only once the adapter exists. After a null or
        // empty list the adapter keeps its earlier list, while the empty layout covers it.
        this.persons = list;
        if (persons != null && persons.size() > 0 && adapter != null) {
            adapter.setList(persons);
        }
        updateEmptyView();
    }

    //判断提醒按钮是否显示
    public boolean hasRemindable() {
        // Remindable means enabled and not yet reminded; readTag is not checked here. For example,
        // [reminded] and [enabled, not reminded] give true at the second entry. A null or empty
        // list gives false.
        boolean flag = false;
        if (persons != null && persons.size() > 0) {
            for (int i = 0; i < persons.size(); i++) {
                if (!persons.get(i).isRemind()
                        && persons.get(i).isEnabled()
                        ) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    //单个提醒
    public void remindPerson(int position) {
        // A null list, or a position equal to or past the size, leaves everything unchanged.
        if (persons == null || persons.size() <= position) return;
        persons.get(position).setRemind(true);
        if (adapter != null)
            adapter.notifyItemChanged(position);
        // The listener is told whether anyone is still remindable, checked across the whole list
        // after this change.
        if (remindAllListener != null)
            remindAllListener.onIsShowRemindAll(hasRemindable());
    }

    //全体提醒
    public void remindAll() {
        // Only enabled beans are marked. The whole list is redrawn because any row may have
        // changed.
        if (persons != null && persons.size() > 0) {
            for (int i = 0; i < persons.size(); i++) {
                if (persons.get(i).isEnabled())
                    persons.get(i).setRemind(true);
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        // Reports false unconditionally, since every enabled bean is now reminded and
        // hasRemindable would find none.
        if (remindAllListener != null)
            remindAllListener.onIsShowRemindAll(false);
    }

    /**
     * Carries the adapter position and bean of the row whose remind control was tapped.
     */
    public interface OnRemindClickListener {
        void onRemindClick(int position, UnReadPersonBean bean);
    }

    /**
     * Carries whether any person remains remindable, for the host's remind-all control.
     */
    public interface OnRemindAllListener {
        void onIsShowRemindAll(boolean isShow);
    }
}
