/*
 * Lets the user choose which classes receive a homework, starting from a class list passed in the
 * intent, and returns that list with updated selection flags. The shared counter selectedCount is
 * changed by single-row toggles, by the select-all control and once by an initial count posted
 * after onCreate. updateSelectAllState turns that count into the select-all icon, the selected
 * state of the "all" label and allSelected. The confirm action in the title bar returns the list
 * only when at least one class is selected.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.main.adapter.HomeworkClassAdapter;
import com.belneren.mexueteacher.main.bean.ClassesBean;
import com.belneren.mexueteacher.util.ToastUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkSelectClassActivity extends BaseActivity {
    @BindView(R.id.ahsc_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.select_image)
    ImageView selectImage;
    @BindView(R.id.all_class)
    TextView allClass;

    HomeworkClassAdapter adapter;
    Context context;
    List<ClassesBean> classes = new ArrayList<>();
    /**
     * Mirrors the select-all control; a tap on it selects all when this is false and clears all
     * when it is true. The starting value is overwritten by the first count.
     */
    boolean allSelected = true;
    /**
     * Number of classes currently selected. It starts at 0, the posted initial count adds each
     * pre-selected class, and later changes come only from toggles and selectAll.
     */
    private int selectedCount;

    public static Intent createIntent(Context context, List<ClassesBean> classes) {
        Intent intent = new Intent(context, HomeworkSelectClassActivity.class);
        // The list is cast to Serializable to travel as an extra, so the list implementation
        // passed in must be serializable or the cast throws.
        intent.putExtra("classList", (Serializable) classes);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_select_class);
        this.context = this;
        // The same "classList" key is used here, in createIntent and in the result, so the caller
        // gets the edited flags back under the key it sent.
        this.classes = (List<ClassesBean>) getIntent().getSerializableExtra("classList");
        initViews();
        initAdapter();
    }

    private void initViews() {
        setTitle(R.string.select_class);
        setDescText(R.string.determine);
        setTextColor(descView, R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // With no item animator, notifyItemChanged redraws a toggled row without a change
        // animation.
        mRecyclerView.setItemAnimator(null);
        // A Handler created on the main thread posts the initial count to run after onCreate has
        // returned and the adapter has been set up.
        new Handler().post(() -> countSelectedAfterLayout());
    }

    private void countSelectedAfterLayout() {
        countSelected();
    }

    private void initAdapter() {
        adapter = new HomeworkClassAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(classes);
        adapter.setListener(this::onClassToggled);
    }

    /**
     * Flips the tapped class's flag, redraws only that row, and moves the counter by one in the
     * matching direction before refreshing the select-all state.
     */
    private void onClassToggled(int position, ClassesBean item) {
        if (classes.size() < position)
            return;
        classes.get(position).setSelect(!classes.get(position).isSelect());
        adapter.notifyItemChanged(position);
        if (classes.get(position).isSelect())
            selectedCount++;
        else selectedCount--;
        updateSelectAllState();
    }

    @Override
    @OnClick({R.id.select_image})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_image:
                selectAll(!allSelected);
                break;
        }
    }

    /**
     * Adds the classes already marked selected in the incoming list to the counter. An empty list
     * adds nothing.
     */
    private void countSelected() {
        if(classes != null && classes.size() > 0){
            for (ClassesBean classesBean : classes) {
                if (classesBean.isSelect())
                    selectedCount++;
            }
        }
        updateSelectAllState();
    }

    private void updateSelectAllState() {
        // For example, with 3 classes and 2 selected the partial icon is shown and allSelected
        // becomes false; selecting the third makes the count 3 and shows the full icon. An empty
        // list counts as all selected.
        if (selectedCount >= classes.size()) {
            selectImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.contact_select_cl));
            allClass.setSelected(true);
            allSelected = true;
        } else {
            selectImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.contact_select_al));
            allClass.setSelected(false);
            allSelected = false;
        }
    }

    /**
     * Sets every class's flag to the given value and sets the counter directly to the list size or
     * to 0, rather than counting, so toggles after it start from an exact total.
     */
    private void selectAll(boolean flag) {
        if(classes != null && classes.size() > 0){
            for(int i = 0; i < classes.size(); i++){
                classes.get(i).setSelect(flag);
            }
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
        if (flag) {
            selectImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.contact_select_cl));
            allClass.setSelected(true);
            selectedCount = classes.size();
        } else {
            selectImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.contact_select_al));
            allClass.setSelected(false);
            selectedCount = 0;
        }
        this.allSelected = flag;
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // Confirming with no class selected shows a toast and keeps the screen open; otherwise the
        // whole list, flags included, is returned as an OK result.
        if (selectedCount > 0) {
            Intent intent = new Intent();
            intent.putExtra("classList", (Serializable) classes);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils2.showToast(R.string.up_class_select);
        }
    }
}
