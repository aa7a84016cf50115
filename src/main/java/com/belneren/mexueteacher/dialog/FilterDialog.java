/*
 * Shows an undimmed list of filter tags sized to the screen. Picking one closes the dialog, marks
 * that row as selected and reports the tag id and name to the listener given at construction.
 * Tapping the container outside the list also closes it. The constructor builds the window and
 * adapter before wiring listeners, because the listeners use both. The adapter keeps its selected
 * position, so a reused instance shows the last pick as selected.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.adapter.FilterListAdapter;
import com.belneren.mexueteacher.main.bean.FilterList;
import com.belneren.mexueteacher.util.ScreenUtils;

import java.util.List;

public class FilterDialog extends Dialog  implements View.OnClickListener {

    private Context context;
    private WindowManager.LayoutParams windowParams;
    private LinearLayout container;
    private RecyclerView recyclerView;
    private FilterListAdapter adapter;
    /**
     * May be null; an item click then only updates the selection.
     */
    private OnFilterSelectedListener listener;

    public FilterDialog(Context context, OnFilterSelectedListener listener) {
        super(context,R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        initWindow();
        setupListeners();
    }

    private void initWindow() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_filter_list);
        windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // A dim of 0 leaves the screen behind unchanged. The window takes the height and width
        // ScreenUtils reports, so the container can catch taps around the list.
        windowParams.dimAmount=0;
        windowParams.height= ScreenUtils.getScreenHeight(context);
        windowParams.width= ScreenUtils.getScreenWidth(context);
        getWindow().setAttributes(windowParams);
        container = ((LinearLayout) findViewById(R.id.container));
        recyclerView = (RecyclerView) findViewById(R.id.mlistview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FilterListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void setupListeners(){
        this.container.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                // Dismissing first does not affect the steps below, which only touch the adapter
                // and the listener.
                dismiss();
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                if (listener!=null){
                    // The tag id goes first and the tag name second, matching the order of
                    // OnFilterSelectedListener's parameters.
                    listener.onFilterSelected(adapter.getItem(position).getTagId(),adapter.getItem(position).getTagName());
                }
            }
        });
    }

    /**
     * Replaces the adapter's list contents in place, so list must be non-null. The selected
     * position is not reset here.
     */
    public void updateFilters(List<FilterList> list){
        adapter.getList().clear();
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                // Dismisses only while showing, so a tap that arrives after closing does nothing.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    public interface OnFilterSelectedListener{
        /**
         * id and content come from the chosen item's tag id and tag name.
         */
        void onFilterSelected(String id,String content);
    }
}
