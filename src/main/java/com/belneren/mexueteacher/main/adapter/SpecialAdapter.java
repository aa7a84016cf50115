/*
 * Shows the entry groups of a special activity, each row with a title and a three-column grid of
 * entries drawn by a nested SpecialIntroductionAdapter. updateInfo stores the SpecialInfoResponse
 * and replaces this adapter's list with the response's activity entries. It also uses applyInfo to
 * copy the tip, warning tip and public-register flag into the nested adapter that was created most
 * recently. onInitView builds a fresh grid adapter for every bound row and runs it through
 * applyInfo as well, so rows bound after updateInfo pick up the stored response.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.activity.drama.SpecialInfoActivitysEntrys;
import com.belneren.mexueteacher.activity.drama.SpecialInfoResponse;

/**
 * 特色活动详情简介 Adapter
 */
public class SpecialAdapter extends BaseRecyclerAdapter<SpecialInfoActivitysEntrys> {
    /**
     * Both fields are overwritten on every onInitView call, so they refer to whichever row was
     * bound last.
     */
    SpecialIntroductionAdapter adapter;
    ViewHolder viewHolder;
    private SpecialInfoResponse info;

    public SpecialAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onInitView(BaseViewHolder holder, SpecialInfoActivitysEntrys item, int position) {
        viewHolder = (ViewHolder) holder;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        viewHolder.gridview.setLayoutManager(layoutManager);
        adapter = new SpecialIntroductionAdapter(mContext);
        applyInfo(adapter);
        // A null item hides the row content instead of showing an empty grid. The nested adapter
        // is still created and filled with info, but it is not attached.
        if (item != null) {
            adapter.setList(item.getEntrys());
            viewHolder.gridview.setAdapter(adapter);
            viewHolder.title.setText(item.getTitle());
            viewHolder.contentContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.contentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_special_content, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.gridview)
        RecyclerView gridview;
        @BindView(R.id.content_container)
        LinearLayout contentContainer;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the response for rows bound later and updates the most recently bound row, if any.
     * Expects getResult() to be non-null.
     */
    public void updateInfo(SpecialInfoResponse response) {
        // A null response hides only the last bound row's content and keeps the stored info and
        // list as they were.
        if (response == null) {
            if (viewHolder != null) {
                viewHolder.contentContainer.setVisibility(View.GONE);
            }
            return;
        }
        info = response;
        if (adapter != null) {
            applyInfo(adapter);
        }
        if (viewHolder != null) {
            viewHolder.contentContainer.setVisibility(View.VISIBLE);
        }
        getList().clear();
        setList(response.getResult().getActivityEntrys());
    }

    private void applyInfo(SpecialIntroductionAdapter target) {
        // Before any updateInfo call there is nothing to copy, so the nested adapter keeps its own
        // defaults.
        if (info == null) {
            return;
        }
        target.specialInfo = info;
        target.joinHint = info.getResult().getTip();
        target.description = info.getResult().getWarnTip();
        target.isEducation = info.getResult().isPublicRegister();
    }
}
