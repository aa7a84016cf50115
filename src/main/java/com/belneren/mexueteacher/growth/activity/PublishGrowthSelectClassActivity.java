/*
 * Lets the user choose where a growth post is published from a list with three kinds of row: the
 * first row stands for all classes, the middle rows are the user's classes, and the last row means
 * visible only to the user. The caller passes the already chosen class ids as one comma-joined
 * string, and onCreate uses it to pre-check rows. Each tap comes back through onClassSelected,
 * which uses selectedCount to keep the first and last rows consistent with the class rows. The
 * title bar's confirm view returns the chosen rows as EXTRA_CLASS_INFO_ITEMS and closes the
 * screen.
 */
package com.belneren.mexueteacher.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.growth.adapter.PublishGrowthSelectClassAdapter;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import java.util.ArrayList;
import java.util.Arrays;

public class PublishGrowthSelectClassActivity extends BaseActivity implements PublishGrowthSelectClassAdapter.OnClassSelectListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;

    /**
     * Result extra key; the selected rows are stored under it as a Serializable ArrayList of
     * ClassInfoItem.
     */
    public static final String EXTRA_CLASS_INFO_ITEMS = "classInfoItems";

    /**
     * Ids of the two synthetic rows that onCreate adds before and after the real classes.
     */
    public static final String ALL_CLASS_ID = "all_class";
    public static final String PRIVATE_ONE_SELF_ID = "private_one_self";

    private PublishGrowthSelectClassAdapter adapter;

    /**
     * 选择班级数量
     */
    private int selectedCount;

    private ArrayList<ClassInfoItem> classItems = new ArrayList<>();

    /**
     * Join the ids with bare commas and no spaces, because onCreate splits on "," and matches
     * exact tokens, so " b" would not match "b".
     */
    public static Intent createIntent(Context context, String classIds) {
        Intent intent = new Intent(context, PublishGrowthSelectClassActivity.class);
        intent.putExtra("classIds", classIds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_growth_select_class);
        setTitle(R.string.select_release_space);
        setVisibility(descView, View.VISIBLE);
        setDescText(R.string.determine);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        adapter = new PublishGrowthSelectClassAdapter(this);
        mRecycleView.setAdapter(adapter);
        adapter.setListener(this);

        // classIds must not be null. An empty string means no class is checked, so
        // selectedCount then starts at 0.
        String classIds = getIntent().getStringExtra("classIds");
        //根据classIds选中特定班级
        String[] checkedClassIds = classIds.isEmpty() ? new String[0] : classIds.split(",");

        //列表第一个item为 "全校"
        ClassInfoItem allClass = new ClassInfoItem();
        allClass.setId(ALL_CLASS_ID);
        allClass.setName(getResources().getString(R.string.public_all_class));
        classItems.add(allClass);

        classItems.addAll(UserInformation.getInstance().getClassList());
        // The count starts from the number of incoming tokens, so "a,b" gives 2; when that equals
        // the user's class count, for example two ids for a user with two classes, the first row
        // starts checked.
        selectedCount = checkedClassIds.length;

        if (checkedClassIds.length == UserInformation.getInstance().getClassList().size()) {
            classItems.get(0).setSelect(true);
        }

        // Matches by exact token of the comma-joined string, and also tests
        // index 0 against ALL_CLASS_ID.
        for (int i = 0; i < classItems.size(); i++) {
            if (Arrays.asList(checkedClassIds).contains(classItems.get(i).getId())) {
                classItems.get(i).setSelect(true);
            }
        }

        //列表最后一个为 "仅自己可见"
        ClassInfoItem itemMe = new ClassInfoItem();
        itemMe.setId(PRIVATE_ONE_SELF_ID);
        itemMe.setName(getResources().getString(R.string.private_only_myself));
        // This row is appended only after the matching loop, so no incoming id can pre-check it,
        // and it starts unchecked even when classIds is empty.
        classItems.add(itemMe);

        adapter.setList(classItems);

    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();

        //选中的班级
        ArrayList<ClassInfoItem> selectedClassList = new ArrayList<>();

        //当只选中"全校"或者只有"仅自己可见"选中没有班级时
        if (adapter.getItem(0).isSelect()) {
            // The loop stops before the last row and skips index 0, so both synthetic rows are
            // left out and the class rows are taken without checking their own flags.
            for (int i = 0; i < adapter.getItemCount() - 1; i++) {
                if (i == 0) {
                    //排除 全校
                    continue;
                }
                selectedClassList.add(adapter.getItem(i));
            }

        } else if (adapter.getItem(adapter.getItemCount() - 1).isSelect()) {
            //仅自己可见
            selectedClassList.add(adapter.getItem(adapter.getItemCount() - 1));

        } else {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).isSelect()) {
                    selectedClassList.add(adapter.getItem(i));
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_CLASS_INFO_ITEMS, selectedClassList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClassSelected(int position) {

        ClassInfoItem item = adapter.getItem(position);

        if (position == 0) {
            //点击了全选
            if (item.isSelect()) {
                selectedCount = 0;
            } else {
                selectedCount = UserInformation.getInstance().getClassList().size();
            }

            // Unchecking the first row checks only the last row; checking the first row checks
            // every row except the last.
            boolean select = item.isSelect();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i != adapter.getItemCount() - 1) {
                    adapter.getItem(i).setSelect(!select);
                } else {
                    adapter.getItem(i).setSelect(select);
                }
            }

        } else if (position == adapter.getItemCount() - 1) {
            //点击了仅自己可见
            selectedCount = item.isSelect() ? UserInformation.getInstance().getClassList().size() : 0;
            // Mirror of the first-row case: unchecking the last row checks all class rows and the
            // first row with the count at the class total, while checking it clears every other
            // row and sets the count to 0.
            boolean select = item.isSelect();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i != adapter.getItemCount() - 1) {
                    adapter.getItem(i).setSelect(select);
                } else {
                    adapter.getItem(i).setSelect(!select);
                }
            }

        } else {
            //当点击的为班级时

            //当该班级已选中时
            if (item.isSelect()) {
                // Trace with three classes all checked: unchecking one gives a count of 2 and
                // clears the first row; unchecking the other two brings the count to 0 and checks
                // the last row.
                item.setSelect(false);
                selectedCount--;
                adapter.getItem(0).setSelect(false);

                if (selectedCount == 0) {
                    adapter.getItem(adapter.getItemCount() - 1).setSelect(true);
                }

            } else {
                // Checking a class always clears the last row, and reaching the class total, for
                // example 3 of 3, checks the first row as well.
                selectedCount++;
                item.setSelect(true);
                adapter.getItem(adapter.getItemCount() - 1).setSelect(false);

                if (selectedCount == UserInformation.getInstance().getClassList().size()) {
                    adapter.getItem(0).setSelect(true);
                }
            }

        }
        adapter.notifyDataSetChanged();
    }
}
