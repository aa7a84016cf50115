package com.belneren.mexueteacher.main.fragment;

import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.main.bean.UnReadOrAlReadBean;
import com.belneren.mexueteacher.main.bean.UnReadPersonBean;

import java.util.List;

/**
 * The read tab of HomeWorkDetailActivity: parents who have not read the homework yet (with a
 * remind button each) and those who have, as two switchable lists. The rows come from setData;
 * this fragment fetches nothing itself.
 */
public class HomeWorkUnReadFragment extends BaseLoadFragment {

    TextView unReadTab;
    TextView readTab;
    View unReadContainer;
    View readContainer;

    HomeworkUnReadInnerFragment unReadInner;
    HomeworkReadInnerFragment readInner;

    HomeworkUnReadInnerFragment.OnRemindClickListener tagListener;
    HomeworkUnReadInnerFragment.OnRemindAllListener remindListener;
    UnReadOrAlReadBean data;

    /** A row's remind button was tapped. */
    public void setTagListener(HomeworkUnReadInnerFragment.OnRemindClickListener tagListener) {
        this.tagListener = tagListener;
    }

    /** Whether the host should show its remind-all button. */
    public void setRemindListener(HomeworkUnReadInnerFragment.OnRemindAllListener remindListener) {
        this.remindListener = remindListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_unread;
    }

    @Override
    protected void initView(View view) {
        unReadTab = view.findViewById(R.id.homework_unread_tab);
        readTab = view.findViewById(R.id.homework_read_tab);
        unReadContainer = view.findViewById(R.id.homework_unread_container);
        readContainer = view.findViewById(R.id.homework_read_container);
        unReadTab.setOnClickListener(v -> showTab(true));
        readTab.setOnClickListener(v -> showTab(false));

        unReadInner = new HomeworkUnReadInnerFragment();
        unReadInner.setRemindListener((position, bean) -> {
            if (tagListener != null) {
                tagListener.onRemindClick(position, bean);
            }
        });
        unReadInner.setRemindAllListener(isShow -> {
            if (remindListener != null) {
                remindListener.onIsShowRemindAll(isShow);
            }
        });
        readInner = new HomeworkReadInnerFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.homework_unread_container, unReadInner)
                .add(R.id.homework_read_container, readInner)
                .commit();
        showTab(true);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        bindData();
    }

    private void showTab(boolean unRead) {
        unReadContainer.setVisibility(unRead ? View.VISIBLE : View.GONE);
        readContainer.setVisibility(unRead ? View.GONE : View.VISIBLE);
        unReadTab.setSelected(unRead);
        readTab.setSelected(!unRead);
    }

    public void setData(UnReadOrAlReadBean data) {
        this.data = data;
        bindData();
    }

    /** The lists reach the inner fragments once their views exist (at the latest in onStart). */
    private void bindData() {
        if (data == null || unReadInner == null || unReadInner.getView() == null
                || readInner.getView() == null) {
            return;
        }
        List<UnReadPersonBean> unRead = data.getUnReadList();
        List<UnReadPersonBean> read = data.getAlReadList();
        unReadTab.setText(getString(R.string.homework_tab_unread, unRead == null ? 0 : unRead.size()));
        readTab.setText(getString(R.string.homework_tab_read, read == null ? 0 : read.size()));
        unReadInner.setPersons(unRead);
        readInner.setPersons(read);
        if (remindListener != null) {
            remindListener.onIsShowRemindAll(unReadInner.hasRemindable());
        }
    }

    /** The reminder to the parent of this unread row went out. */
    public void markReminded(int position) {
        if (unReadInner != null) {
            unReadInner.remindPerson(position);
        }
    }

    /** Every unread parent has been reminded. */
    public void refreshUnReadList() {
        if (unReadInner != null) {
            unReadInner.remindAll();
        }
    }
}
