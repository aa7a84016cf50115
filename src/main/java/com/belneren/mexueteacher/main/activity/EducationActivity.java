/*
 * Shows a learning screen with two tabs, online study and offline activities, whose fragments
 * share one frame and are hidden or shown rather than replaced. The offline fragment is created on
 * first selection for the class at selectedIndex. The title's description view appears only on
 * that tab. Tapping it toggles a 3-column grid of the user's classes. Picking a class updates the
 * description, reloads the offline fragment with that class id and selects tab 1 again.
 * GRIDLIST_STATE is the single flag that decides whether the grid or the normal content is
 * visible.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.adapter.ClassGridAdapter;
import com.belneren.mexueteacher.main.bean.CommonBeanName;
import com.belneren.mexueteacher.main.fragment.OffFragment;
import com.belneren.mexueteacher.main.fragment.OnlineFragment;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.CommonTabLayout;
import com.belneren.mexueteacher.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class EducationActivity extends BaseActivity implements OnTabSelectListener {
    private TextView titleView;

    private boolean isPublicRegister;
    private OnlineFragment onlineFragment;
    private OffFragment offFragment;

    @BindView(R.id.online_commonTabLayout)
    CommonTabLayout onlineCommonTabLayout;
    @BindView(R.id.online_framelayout)
    FrameLayout onlineFramelayout;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.onlinegridview)
    RecyclerView onlinegridview;
    private String activityId;

    private UserInformation userInfo;

    private List<ClassInfoItem> classList;
    private String selectedClassId;
    private int selectedIndex;
    /**
     * True means the class grid is showing and the tab content is hidden.
     */
    private boolean GRIDLIST_STATE = false;

    public static Intent createIntent(Context context, String activityId, boolean isPublicRegister) {
        Intent intent = new Intent(context, EducationActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("isPublicRegister", isPublicRegister);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        ButterKnife.bind(this);
        setTitle(R.string.study);
        activityId = getIntent().getStringExtra("activityId");
        isPublicRegister = getIntent().getBooleanExtra("isPublicRegister", false);
        userInfo = UserInformation.getInstance();
        // Needs a non-empty class list, since get(0) throws otherwise. A non-empty stored class
        // name replaces this text on the next lines.
        descView.setText(userInfo.getClassList().get(0).getGradeName() + userInfo.getClassList().get(0).getClassName());

        if (!StringUtils.isEmpty(userInfo.getClassName())) {
            setDescText(userInfo.getClassName());
        }
        classList = userInfo.getClassList();
        setVisibility(descView, View.GONE);
        setupTabs();
        onlineCommonTabLayout.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the online fragment is added up front, and onTabSelect creates the offline one
        // lazily.
        onlineFragment = new OnlineFragment(activityId);
        fragmentTransaction.add(R.id.online_framelayout, onlineFragment);
        fragmentTransaction.commit();
        onlineCommonTabLayout.setOnTabSelectListener(this);
    }

    @Override
    protected void onClickDescView() {
        // Each tap flips between the grid and the content, and the grid adapter is rebuilt every
        // time.
        GRIDLIST_STATE = !GRIDLIST_STATE;
        toggleGridVisibility();
        setupGridList();
    }

    private void setupTabs() {
        ArrayList tabEntities = new ArrayList<>();
        tabEntities.add(new CommonBeanName(getString(R.string.on_line_study)));
        tabEntities.add(new CommonBeanName(getString(R.string.off_line_activity)));
        onlineCommonTabLayout.setTabData(tabEntities);
    }

    private void toggleGridVisibility() {
        if (GRIDLIST_STATE) {
            llContent.setVisibility(View.GONE);
            onlinegridview.setVisibility(View.VISIBLE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            onlinegridview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelect(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are hidden first, so only the chosen one is visible after commit.
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (onlineFragment == null) {
                    onlineFragment = new OnlineFragment(activityId);
                    transaction.add(R.id.online_framelayout, onlineFragment);
                } else
                    transaction.show(onlineFragment);
                setVisibility(descView, View.GONE);
                transaction.commit();
                break;
            case 1:
                if (offFragment == null) {
                    // The class id is fixed at creation from selectedIndex, which defaults to 0.
                    // Later class changes go through reloadWithType instead.
                    offFragment = new OffFragment(userInfo.getClassList().get(selectedIndex).getClassId());
                    transaction.add(R.id.online_framelayout, offFragment);
                } else
                    transaction.show(offFragment);
                // The class picker trigger is visible only here. Reaching the grid therefore
                // requires tab 1 to have been selected, which creates offFragment before
                // reloadWithType is called.
                setVisibility(descView, View.VISIBLE);
                transaction.commit();
                break;
        }
    }

    /**
     * 隐藏所有的Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (offFragment != null) {
            transaction.hide(offFragment);
        }
        if (onlineFragment != null) {
            transaction.hide(onlineFragment);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    protected void setupGridList() {
        String text = descView.getText().toString();
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        onlinegridview.setLayoutManager(manager);
        ClassGridAdapter adapter = new ClassGridAdapter(this);
        // The adapter receives the currently displayed description text along with the full class
        // list.
        adapter.setClassName(text);
        adapter.setList(classList);
        onlinegridview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int position) {
                descView.setText(classList.get(position).getGradeName() + classList.get(position).getClassName());
                // For example, tapping position 2 records index 2 and that class's id, hides the
                // grid, reloads the offline fragment and shows tab 1.
                selectedIndex = position;

                selectedClassId = classList.get(position).getClassId();
                GRIDLIST_STATE = false;
                toggleGridVisibility();
                offFragment.reloadWithType(selectedClassId);
                // onTabSelect is called directly after setCurrentTab, so the fragment switch runs
                // on the same tap.
                onlineCommonTabLayout.setCurrentTab(1);
                onTabSelect(1);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The offline fragment, if it exists, is refreshed whenever the activity returns to the
        // foreground.
        if (offFragment != null) {
            offFragment.refresh();
        }
    }
}
