/*
 * Shows one EvaluateGradeFragment page per class of the current user, with a navigation bar of
 * class tabs kept in step with the pager. The tab bar moves the pager through setCurrentItem, and
 * page changes move the bar back through onPageSelected. Fragments report back through the
 * listener methods: a load result hides the loading dialog and, for the page on screen, shows the
 * right-hand title button only when that class has data. That button opens a menu that starts
 * batch evaluation or the evaluation record for the class on screen.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.redflower.adapter.EvaluateGradePagerAdapter;
import com.belneren.mexueteacher.redflower.bean.EvaluationTypeItem;
import com.belneren.mexueteacher.redflower.fragment.EvaluateGradeFragment;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.NavigationBarView;
import com.belneren.mexueteacher.widget.NormalTopPopu;

import java.util.ArrayList;
import java.util.List;

public class RedFlowerEvaluationHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        EvaluateGradeFragment.EvaluateGradeListener, NavigationBarView.OnNavifationListener {


    @BindView(R.id.barview)
    NavigationBarView barview;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private EvaluateGradePagerAdapter pagerAdapter;
    private List<EvaluateGradeFragment> gradeFragments;
    private NormalTopPopu rightPopup;
    /**
     * Index of the page on screen. It starts at 0 to match the first page and is updated only in
     * onPageSelected.
     */
    private int currentPosition;

    public static Intent createIntent(Context context) {
        return new Intent(context, RedFlowerEvaluationHomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_flower);
        setTitle(R.string.selecting_evaluation_objects);
        setBackground(rightImage1, R.drawable.flower_home_right_point);
        barview.setOnNavifationListener(this);
        barview.setList(UserInformation.getInstance().getClassList());
        // The dialog stays up until a fragment calls onDataLoaded or onLoadFail.
        showSmallDialog();
        gradeFragments = new ArrayList<>();
        // Fragment i gets position i and the class id of list item i, so page index, tab index and
        // class list index all match. Callbacks use that position to tell which page answered.
        for (int i = 0; i < UserInformation.getInstance().getClassList().size(); i++) {
            EvaluateGradeFragment fragment = new EvaluateGradeFragment();
            fragment.setListener(this);
            fragment.setPosition(i);
            fragment.setClassId(UserInformation.getInstance().getClassList().get(i).getClassId());
            gradeFragments.add(fragment);
        }
        pagerAdapter = new EvaluateGradePagerAdapter(getSupportFragmentManager(), gradeFragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        // With an empty class list no pages exist and no tab is selected.
        if (UserInformation.getInstance().getClassList().size() > 0)
            barview.setSelectPosition(0);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        barview.setSelectPosition(position);
        // A page that loaded earlier will not call onDataLoaded again, so the button's visibility
        // is set here from the fragment's stored state.
        if (gradeFragments.get(position).isDataLoaded()) {
            setVisibility(rightImage1, View.VISIBLE);
        } else {
            setVisibility(rightImage1, View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public String getTitle(int position) {
        ClassInfoItem item = UserInformation.getInstance().getClassList().get(position);
        // Grade and class names are joined with no separator, so "Grade 3" and "Class 2" give
        // "Grade 3Class 2".
        return item.getGradeName() + item.getClassName();
    }

    @Override
    public void setCurrentItem(int position) {
        // Changing the pager's page makes it call onPageSelected, which updates currentPosition
        // and the button.
        mViewPager.setCurrentItem(position);
        StatisticsHelper.reportEventWithTime("sendRedFlowers_changeClass");
    }

    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        // The menu is built once from the string array and reused on later taps.
        if (rightPopup == null) {
            String[] menuItems = getResources().getStringArray(R.array.flower_home_item);
            List<EvaluationTypeItem> menus = new ArrayList<>();
            for (int i = 0; i < menuItems.length; i++) {
                EvaluationTypeItem item = new EvaluationTypeItem();
                item.setItemName(menuItems[i]);
                menus.add(item);
            }
            rightPopup = new NormalTopPopu<>(RedFlowerEvaluationHomeActivity.this, menus, new NormalTopPopu.IListener() {
                @Override
                public void onItemClicked(Object item, int position) {
                    onEvaluationTypeSelected((EvaluationTypeItem) item, position);
                }

                /**
                 * 评价类型选择
                 * @param position
                 */
                public void onEvaluationTypeSelected(EvaluationTypeItem item, int position) {
                    // Only unselected items act. Position 0 opens batch evaluation and position 1
                    // opens the record screen with type 0, both for the class at currentPosition.
                    if (!item.isSelect()) {
                        switch (position) {
                            case 0:
                                startActivity(EvaluateGradeStudentActivity.newIntent(RedFlowerEvaluationHomeActivity.this, UserInformation
                                        .getInstance().getClassList().get(currentPosition).getClassId()));
                                StatisticsHelper.reportEventWithTime("sendRedFlowers_batchEva");
                                break;
                            case 1:
                                startActivity(RedFlowerEvaluationRecordActivity.createIntent(RedFlowerEvaluationHomeActivity.this,
                                        UserInformation.getInstance().getClassList().get(currentPosition).getClassId(), 0));
                                StatisticsHelper.reportEventWithTime("sendRedFlowers_evRecord");
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        rightPopup.show(titleContainer.getHeight() + 1);
        StatisticsHelper.reportEventWithTime("sendRedFlowers_more");
    }

    @Override
    public void onDataLoaded(int position, boolean hasData) {
        dismissSmallDialog();
        // A result from a page not on screen still dismisses the dialog but leaves the button
        // alone, since onPageSelected sets the button when that page is shown.
        if (currentPosition == position) {
            if (hasData) {
                setVisibility(rightImage1, View.VISIBLE);
            } else {
                setVisibility(rightImage1, View.GONE);
            }
        }
    }

    @Override
    public void onSelectCountChanged(int count) {

    }

    @Override
    public void onLoadFail() {
        dismissSmallDialog();
    }

}
