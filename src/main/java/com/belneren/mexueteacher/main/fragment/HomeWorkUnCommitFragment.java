/*
 * Shows the two submission lists of an UnCommitBeanList under two tab labels that carry their
 * counts. The not-submitted rows go to a child HomeworkUnCommitInnerFragment, and the submitted
 * rows go to a RecyclerView backed by the committed list, which is refilled in place. setData may
 * come before or after the views exist: bindData returns early until the inner fragment has a
 * view, and onStart calls it again.
 */
package com.belneren.mexueteacher.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.main.adapter.HomeWorkSubmitAdapter;
import com.belneren.mexueteacher.main.bean.UnCommitBeanList;
import com.belneren.mexueteacher.main.bean.UnCommitPersonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The submission tab of HomeWorkDetailActivity: students who have not handed the homework in
 * (with a remind button each) and those who have, whose rows open the evaluation. The rows come
 * from setData; this fragment fetches nothing itself.
 */
public class HomeWorkUnCommitFragment extends BaseLoadFragment {

    /** A submitted row was tapped. */
    public interface OnFinishItemListener {
        void onFinishItemClick(int position, UnCommitPersonBean bean);
    }

    TextView unCommitTab;
    TextView commitTab;
    View unCommitContainer;
    RecyclerView commitList;
    TextView noCommit;

    HomeworkUnCommitInnerFragment unCommitInner;
    HomeWorkSubmitAdapter commitAdapter;
    /**
     * The adapter is given this same list object and the click listener reads it, so the list is
     * cleared and refilled rather than replaced.
     */
    List<UnCommitPersonBean> committed = new ArrayList<>();

    OnFinishItemListener finishItemListener;
    HomeworkUnCommitInnerFragment.OnRemindClickListener remindListener;
    HomeworkUnCommitInnerFragment.OnRemindAllListener tagListener;
    UnCommitBeanList data;

    public void setFinishItemListener(OnFinishItemListener finishItemListener) {
        this.finishItemListener = finishItemListener;
    }

    /** A row's remind button was tapped. */
    public void setRemindListener(HomeworkUnCommitInnerFragment.OnRemindClickListener remindListener) {
        this.remindListener = remindListener;
    }

    /** Whether the host should show its remind-all button. */
    public void setTagListener(HomeworkUnCommitInnerFragment.OnRemindAllListener tagListener) {
        this.tagListener = tagListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_uncommit;
    }

    @Override
    protected void initView(View view) {
        unCommitTab = view.findViewById(R.id.homework_uncommit_tab);
        commitTab = view.findViewById(R.id.homework_commit_tab);
        unCommitContainer = view.findViewById(R.id.homework_uncommit_container);
        commitList = view.findViewById(R.id.homework_commit_list);
        noCommit = view.findViewById(R.id.homework_no_commit);
        unCommitTab.setOnClickListener(v -> showTab(true));
        commitTab.setOnClickListener(v -> showTab(false));

        commitAdapter = new HomeWorkSubmitAdapter(getActivity(), true);
        commitList.setLayoutManager(new LinearLayoutManager(getActivity()));
        commitList.setAdapter(commitAdapter);
        commitAdapter.setList(committed);
        // Positions past the end of committed are ignored, so a stale tap after the list has
        // shrunk does nothing.
        commitAdapter.setOnItemClickListener((holder, position) -> {
            if (finishItemListener != null && position < committed.size()) {
                finishItemListener.onFinishItemClick(position, committed.get(position));
            }
        });

        // An inner fragment already restored into the container is reused, so recreating the view
        // does not stack a second one.
        unCommitInner = (HomeworkUnCommitInnerFragment) getChildFragmentManager()
                .findFragmentById(R.id.homework_uncommit_container);
        if (unCommitInner == null) {
            unCommitInner = new HomeworkUnCommitInnerFragment();
            // commit() runs later, so the new inner fragment has no view yet; bindData checks for
            // that, and onStart binds again.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.homework_uncommit_container, unCommitInner)
                    .commit();
        }
        // These forwarders read remindListener and tagListener only when an event fires, so the
        // setters take effect even if they are called after initView.
        unCommitInner.setRemindListener((position, bean) -> {
            if (remindListener != null) {
                remindListener.onRemindClick(position, bean);
            }
        });
        unCommitInner.setRemindAllListener(isShow -> {
            if (tagListener != null) {
                tagListener.onIsShowRemindAll(isShow);
            }
        });
        showTab(true);
    }

    /**
     * Nothing is fetched here; rows arrive only through setData.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        bindData();
    }

    /**
     * The submitted list shows only on its own tab and only when it is not empty; otherwise
     * noCommit shows there. For example, with unCommit false and 0 rows, the container and list
     * are GONE and noCommit is VISIBLE. With 3 rows, the list is VISIBLE and noCommit is GONE.
     */
    private void showTab(boolean unCommit) {
        unCommitContainer.setVisibility(unCommit ? View.VISIBLE : View.GONE);
        commitList.setVisibility(unCommit || committed.isEmpty() ? View.GONE : View.VISIBLE);
        noCommit.setVisibility(!unCommit && committed.isEmpty() ? View.VISIBLE : View.GONE);
        unCommitTab.setSelected(unCommit);
        commitTab.setSelected(!unCommit);
    }

    /**
     * The data is kept even when the views are not ready, so onStart can bind it later; a newer
     * call replaces older data.
     */
    public void setData(UnCommitBeanList data) {
        this.data = data;
        bindData();
    }

    /** The lists reach the views once the inner fragment's view exists (at the latest in onStart). */
    private void bindData() {
        if (data == null || unCommitInner == null || unCommitInner.getView() == null) {
            return;
        }
        List<UnCommitPersonBean> unCommit = data.getUnCommitList();
        committed.clear();
        if (data.getCommitList() != null) {
            committed.addAll(data.getCommitList());
        }
        commitAdapter.notifyDataSetChanged();
        // A null list is counted as 0 in the tab label.
        unCommitTab.setText(getString(R.string.homework_tab_uncommit, unCommit == null ? 0 : unCommit.size()));
        commitTab.setText(getString(R.string.homework_tab_commit, committed.size()));
        unCommitInner.setPersons(unCommit);
        // Reapplies whichever tab is open, read from the container's visibility. This lets a
        // submitted list that became empty or filled swap between the list and noCommit without
        // switching tabs.
        showTab(unCommitContainer.getVisibility() == View.VISIBLE);
        // Each time data is bound, the host hears whether any not-submitted row can still be
        // reminded.
        if (tagListener != null) {
            tagListener.onIsShowRemindAll(unCommitInner.hasRemindable());
        }
    }

    /** The reminder to the parent of this not-submitted row went out. */
    public void markReminded(int position) {
        // Before initView there is no inner fragment, so the call is dropped.
        if (unCommitInner != null) {
            unCommitInner.remindPerson(position);
        }
    }

    /** Every parent of a student who has not submitted has been reminded. */
    public void refreshUnCommitList() {
        if (unCommitInner != null) {
            unCommitInner.remindAll();
        }
    }

    /** The submission in this row of the submitted list has been evaluated. */
    public void markCommitEvaluated(int position) {
        // Out-of-range positions are ignored; otherwise only that row is redrawn with its eval
        // flag set.
        if (position >= 0 && position < committed.size()) {
            committed.get(position).setEval(true);
            commitAdapter.notifyItemChanged(position);
        }
    }
}
