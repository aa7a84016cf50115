/*
 * Compound LinearLayout that inflates publisher_label into itself and reacts to taps on its grid
 * of tags by moving the grid adapter's selection to the tapped item. setLableType stores a label
 * type and value. The type can be read back through getLableType and is compared in the click
 * handler. onValue from IntCallback has an empty body.
 */
package com.belneren.mexueteacher.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.adapter.GrowLableAdapter;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.main.view.callback.IntCallback;
import com.belneren.mexueteacher.widget.NoScrollGridView;

public class LabelElementView extends LinearLayout implements IntCallback {

    public LabelElementView(Context context) {
        super(context);
        setupView();
    }

    public LabelElementView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public LabelElementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    @Override
    public void onValue(int index) {

    }

    /**
     * Holds the select image and the grid; LabelElementView$ViewHolder_ViewBinding is the class
     * that writes and clears these two fields.
     */
    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.lable_select)
        ImageView lableSelect;
        @BindView(R.id.gridView)
        NoScrollGridView gridView;

        public ViewHolder(View v) {
            super(v);
        }

    }

    private String lableType;
    private String lableValue;

    public String getLableType() {
        return lableType;
    }

    /**
     * The only place the two label fields are set; both are assigned together.
     */
    public void setLableType(String lableType, String lableValue) {
        this.lableType = lableType;
        this.lableValue = lableValue;
    }

    private void setupView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so contentView is the
        // LabelElementView with the layout's children added.
        final View contentView = inflater.inflate(R.layout.publisher_label, this, true);
        // The holder is built over the inflated content, so publisher_label must contain gridView.
        // After setupView returns, the holder is reachable only through the listener below.
        final ViewHolder holder = new ViewHolder(contentView);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the grid's adapter to be a GrowLableAdapter; any other adapter
                // type throws ClassCastException on the first tap.
                GrowLableAdapter adapter = (GrowLableAdapter) parent.getAdapter();
                TagGroupList lable = (TagGroupList) adapter.getItem(position);
                // The selection moves to the tapped position even when that item is already
                // selected.
                adapter.setSelectedIndex(position);
                // TextUtils.isEmpty treats null and "" alike, so the comparison runs only after
                // setLableType has supplied a non-empty type.
                if (!TextUtils.isEmpty(lableType)) {
                    lableType.equals(lable.getSectionTagId());
                }
            }
        });
    }
}
