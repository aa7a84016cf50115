/*
 * Feeds a vlayout column row of featured function entries, each showing a remote icon and a title.
 * A tap logs an analytics event named after the entry's target code. Code "mischool" with an empty
 * target opens the native course list. Every other entry opens its target URL through
 * WebViewLauncher's startAppendVersionUrlActivity. getHeight reports the height of the last bound
 * item view, or 0 before any item is bound.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.ColumnLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.course.CourseListActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.sdk.model.HomeVasInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * <p>功能特色 适配器<p>
 */

public class HomeFeaturesAdapter extends DelegateAdapter.Adapter<HomeFeaturesAdapter.HomeFeaturesHolder> {
    private List<HomeVasInfo> mHomeVasInfo = null;
    private Context mContext;

    public HomeFeaturesAdapter(Context context, List<HomeVasInfo> homeVasInfos) {
        this.mContext = context;
        this.mHomeVasInfo = homeVasInfos;
    }

    /**
     * Set on every bind, so getHeight reflects whichever item was bound last.
     */
    private View itemView;

    public int getHeight(){
        // Returns 0 until the first bind has stored an item view.
        return itemView != null ? itemView.getHeight() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // ColumnLayoutHelper lays all items out side by side in a single row, with 1dp of bottom
        // margin below it.
        ColumnLayoutHelper helper = new ColumnLayoutHelper();
        helper.setMarginBottom(ConvertUtils.dp2px(mContext, 1));
        return helper;
    }

    @Override
    public HomeFeaturesAdapter.HomeFeaturesHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_features_item, parent, false);
        HomeFeaturesAdapter.HomeFeaturesHolder holder = new HomeFeaturesAdapter.HomeFeaturesHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeFeaturesAdapter.HomeFeaturesHolder holder, int position)
    {
        itemView = holder.itemView;
        final HomeVasInfo vasInfo = mHomeVasInfo.get(position);
        ImageView imageView = holder.ivIcon;
        TextView textView = holder.tvTitle;
        // No placeholder or error image is set, so the icon stays empty until the load succeeds.
        Picasso.with(mContext).load(vasInfo.getIcon()).into(imageView);
        textView.setText(vasInfo.getIconTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (vasInfo != null) {
                    UMengUtils.onEvent(mContext, vasInfo.getTargetCode());
                }
                // The native course list is used only when the code is "mischool" and no target
                // URL is given; a "mischool" entry that has a URL still opens the web view.
                if (TextUtils.equals("mischool", vasInfo.getTargetCode()) && TextUtils.isEmpty(vasInfo.getTarget())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CourseListActivity.class);
                    mContext.startActivity(intent);
                } else {
                    WebViewLauncher.of(mContext).setUrl(vasInfo.getTarget()).startAppendVersionUrlActivity();
                }

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mHomeVasInfo == null ? 0 : mHomeVasInfo.size();
    }

    /**
     * Holds the icon and title views found once per inflated item.
     */
    static class HomeFeaturesHolder extends RecyclerView.ViewHolder
    {
        ImageView ivIcon = null;
        TextView tvTitle = null;
        public HomeFeaturesHolder(View itemView)
        {
            super(itemView);
            this.ivIcon = ((ImageView)itemView.findViewById(R.id.iv_icon));
            this.tvTitle = ((TextView)itemView.findViewById(R.id.tv_title));
        }
    }
}
