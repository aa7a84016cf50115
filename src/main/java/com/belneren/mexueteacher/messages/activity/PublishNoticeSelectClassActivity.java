/*
 * Lets the user pick which classes a notice goes to and returns the choice to the caller as an
 * activity result. onCreate builds a list in which row 0 is a synthetic "all classes" entry,
 * followed by the user's classes. It checks the rows whose ids appear in the incoming id string
 * and gives the list to the adapter. The adapter reports taps to onSelect, which keeps row 0 and
 * selectedCount consistent with the class rows. Tapping the title bar's confirm view runs
 * onClickDescView, which collects the chosen classes and finishes with RESULT_OK.
 */
package com.belneren.mexueteacher.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.messages.adapter.PublishNoticeSelectClassAdapter;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishNoticeSelectClassActivity extends BaseActivity implements PublishNoticeSelectClassAdapter.OnClassSelectListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;

    private PublishNoticeSelectClassAdapter adapter;
    /**
     * Number of checked class rows, not counting row 0. It is compared with the size of the user's
     * class list to decide whether row 0 should be checked.
     */
    private int selectedCount;
    private ArrayList<ClassInfoItem> classItems = new ArrayList<>();

    /**
     * Id given to the synthetic row 0. Preselection matches it like any other id, but
     * onClickDescView never returns that row.
     */
    public static final String ALL_CLASS_ID = "all_class";
    public static final String PRIVATE_ONE_SELF = "private_one_self";
    /**
     * Key of the result extra: an ArrayList of the chosen ClassInfoItem rows, which
     * PublishNotificationActivity reads back.
     */
    public static final String EXTRA_CLASS_INFO_ITEMS = "classInfoItems";

    /**
     * The id string must be non-null, since onCreate calls split on it directly.
     */
    public static Intent createIntent(final Context context, String classIds) {
        Intent intent = new Intent(context, PublishNoticeSelectClassActivity.class);
        intent.putExtra("classIds", classIds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_growth_select_class);
        setTitle(R.string.please_select_class);
        setVisibility(descView, View.VISIBLE);
        setDescText(R.string.determine);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        adapter = new PublishNoticeSelectClassAdapter(this);
        mRecycleView.setAdapter(adapter);
        adapter.setOnClassSelectListener(this);

        // A class row is preselected when its id equals one of the ids in this string, separated
        // by "," or by ";" as PublishNotificationActivity joins them.
        String getClassIds = getIntent().getStringExtra("classIds");
        List<String> classIds = Arrays.asList(getClassIds.split("[,;]"));

        StatisticsHelper.reportEventWithTime("IssuedNotice_unRead");
        // Row 0 stands for all classes, so each class sits one position after its index in the
        // user's class list.
        ClassInfoItem item = new ClassInfoItem();
        item.setId(ALL_CLASS_ID);
        item.setName(getResources().getString(R.string.public_all_class));
        classItems.add(item);
        classItems.addAll(UserInformation.getInstance().getClassList());
        // The count starts at the number of preselected class rows, not counting row 0.
        selectedCount = 0;
        for (int i = 0; i < classItems.size(); i++) {
            if (classIds.contains(classItems.get(i).getId())) {
                classItems.get(i).setSelect(true);
                if (i != 0) {
                    selectedCount++;
                }
            }
        }
        // Checks row 0 when every class came preselected; for example, three classes with all
        // three ids passed give a count of 3. An empty class list also matches here, with a count
        // of 0.
        if (selectedCount == UserInformation.getInstance().getClassList().size()) {
            classItems.get(0).setSelect(true);
        }
        adapter.setList(classItems);
    }

    /**
     * If row 0 is checked, every class row is returned whatever its own flag says. Otherwise only
     * checked rows are returned, and on that path they cannot include row 0. An empty result keeps
     * the screen open and shows a toast.
     */
    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        ArrayList<ClassInfoItem> classes = new ArrayList<>();
        if (((ClassInfoItem) adapter.getItem(0)).isSelect()) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i != 0) {
                    classes.add((ClassInfoItem) adapter.getItem(i));
                }
            }
        } else {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (((ClassInfoItem) adapter.getItem(i)).isSelect()) {
                    classes.add((ClassInfoItem) adapter.getItem(i));
                }
            }
        }

        if (classes.size() == 0) {
            ToastUtils2.showToast(R.string.choose_at_least_one);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CLASS_INFO_ITEMS, classes);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelect(int position) {
        ClassInfoItem item = (ClassInfoItem) adapter.getItem(position);
        // Row 0 flips every row, itself included, to the opposite of row 0's old state, and sets
        // the count to none or to all classes. For example, tapping an unchecked row 0 with four
        // classes checks all five rows and sets the count to 4.
        if (position == 0) {//all select
            if (item.isSelect()) {
                selectedCount = 0;
            } else {
                selectedCount = UserInformation.getInstance().getClassList().size();
            }
            boolean state = item.isSelect();
            for (int i = 0; i < adapter.getItemCount(); i++) {//all select
                if (i != adapter.getItemCount()) {
                    ((ClassInfoItem) adapter.getItem(i)).setSelect(!state);
                } else {
                    ((ClassInfoItem) adapter.getItem(i)).setSelect(state);
                }
            }

        } else {//single select
            // Unchecking any class means not all of them are checked, so row 0 is cleared as well.
            if (item.isSelect()) {// is remove select?
                item.setSelect(false);
                selectedCount--;
                ((ClassInfoItem) adapter.getItem(0)).setSelect(false);
            } else {
                selectedCount++;
                item.setSelect(true);
                // Checking the last unchecked class also checks row 0; for example, with three
                // classes and two already checked, this tap makes the count 3.
                if (selectedCount == UserInformation.getInstance().getClassList().size()) {
                    ((ClassInfoItem) adapter.getItem(0)).setSelect(true);
                }
            }
        }
        // A full refresh is needed because one tap can change row 0 or every row, not just the
        // tapped one.
        adapter.notifyDataSetChanged();
    }
}
