package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.dialog.FilterDialog;
import com.belneren.mexueteacher.main.bean.FilterList;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of an association's activity list that picks the order (by time or by popularity); the
 * screen keeps one in the list and a floating copy above it, both updated with updateData.
 */
public class DramaTopicTypeHeader extends LinearLayout {

    private Context context;
    private TextView typeNameView;
    private FilterDialog filterDialog;
    private OnDramaTopicTypeListener listener;

    public DramaTopicTypeHeader(Context c) {
        super(c);
        context = c;
        initViews();
    }

    public DramaTopicTypeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_topic_type, this, true);
        rootView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        typeNameView = (TextView) rootView.findViewById(R.id.type_name);
        ImageView sortView = (ImageView) rootView.findViewById(R.id.topic_sort);
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });
    }

    /** Shows the order chosen. */
    public void updateData(String tagId, String tagName) {
        typeNameView.setText(context.getString(R.string.an) + tagName + context.getString(R.string.srot));
    }

    private void showSortDialog() {
        if (filterDialog == null) {
            filterDialog = new FilterDialog(context, new FilterDialog.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(String tagId, String tagName) {
                    if (listener != null) {
                        listener.onDramaTopicType(tagId, tagName);
                    }
                }
            });
            List<FilterList> filters = new ArrayList<>();
            FilterList l = new FilterList();
            l.setSeleted(true);
            l.setTagId("");
            l.setTagName(context.getString(R.string.time_sort));
            filters.add(l);
            l = new FilterList();
            l.setTagId("");
            l.setTagName(context.getString(R.string.hot_sort));
            filters.add(l);
            filterDialog.updateFilters(filters);
        }
        filterDialog.show();
    }

    public void setOnDramaTopicTypeListener(OnDramaTopicTypeListener l) {
        listener = l;
    }

    public interface OnDramaTopicTypeListener {
        void onDramaTopicType(String tagId, String tagName);
    }
}
