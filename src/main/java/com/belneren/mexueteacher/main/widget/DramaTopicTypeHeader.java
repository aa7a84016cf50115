/*
 * Header that shows the current topic sort name and opens a sort dialog from its sort icon. All
 * three constructors inflate the same layout. The FilterDialog is built on the first click with
 * two choices, time sort (preselected) and hot sort, and is reused after that. A choice goes to
 * DramaTopicTypeListener and updates the label.
 */
package com.belneren.mexueteacher.main.widget;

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
 * 简介 : 剧社活动类型头部
 */

public class DramaTopicTypeHeader extends LinearLayout{

    private Context context;
    private View rootView;

    private TextView typeNameView;
    private ImageView sortView;

    private FilterDialog filterDialog;

    private DramaTopicTypeListener listener;

    public DramaTopicTypeHeader(Context c){
        super(c);
        context = c;
        initViews();
    }

    public DramaTopicTypeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DramaTopicTypeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_topic_type,this,true);
        // Forces the inflated root to full width and wrapped height, whatever the layout file
        // declares.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);

        rootView.setLayoutParams(params);

        typeNameView = (TextView)rootView.findViewById(R.id.type_name);
        sortView = (ImageView)rootView.findViewById(R.id.topic_sort);

        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog(context);
            }
        });
    }

    /**
     * The label is the an string, then the name, then the srot string, joined with no separator.
     */
    public void showTypeName(String typeId,String name){
        typeNameView.setText(context.getString(R.string.an)+name+context.getString(R.string.srot));
    }

    /**
     * The dialog and its filter list are built together on the first call, and later calls only
     * show the existing dialog again.
     */
    private void showSortDialog(Context context) {
        if (filterDialog == null) {
            filterDialog = new FilterDialog(context, new FilterDialog.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(String tagId, String tagName) {
                    // The label updates only when a listener is set, since both calls sit inside
                    // the null check.
                    if(listener != null) {
                        listener.onDramaTopicType(tagId,tagName);
                        showTypeName(tagId,tagName);
                    }
                }
            });
            List<FilterList> filters = new ArrayList<>();

            FilterList l = new FilterList();
            // Only the first entry, time sort, starts selected.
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

    public void setOnDramaTopicTypeListener(DramaTopicTypeListener l){
        listener = l;
    }

    public interface DramaTopicTypeListener{
        void onDramaTopicType(String tagId,String tagName);
    }
}
