/*
 * Maps each TopicItem to one of two row layouts by its adapterItemType. Only the value 1 gives a
 * label row; every other value gives a topic row. Both layouts share one ViewHolder that looks up
 * all four views. onInitView touches the cover and counts only on topic rows, so label rows need
 * only topic_title.
 */
package com.belneren.mexueteacher.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.topic.bean.TopicItem;
import com.belneren.mexueteacher.util.ImageLoader;

/**
 * The search screen's list: topic rows (view type 0, with cover, views and partakers) and section
 * label rows (view type 1, the item's adapterItemType), which show the title only.
 */
public class TopicSearchAdapter extends BaseRecyclerAdapter<TopicItem> {

    public TopicSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than 1, for example 0 or 2, maps to the topic row.
        return getItem(position).getAdapterItemType() == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Layout for label rows.
            return new ViewHolder(mInflater.inflate(R.layout.item_search_topic_2, parent, false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.item_search_topic, parent, false));
    }

    @Override
    public void onInitView(BaseViewHolder holder, TopicItem item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The type is worked out again from the position, so it always matches the layout chosen
        // in onCreateViewHolder.
        if (getItemViewType(position) == 0) {
            viewHolder.topicRead.setText(String.valueOf(item.getViewCount()));
            // The comments field shows the topic's partakeCount.
            viewHolder.topicComments.setText(String.valueOf(item.getPartakeCount()));
            ImageLoader.loadCornerImage(item.getImg696(), viewHolder.ivCover, R.drawable.topic_avatar_default);
        }
        // Runs for both row types, so every row shows its title.
        viewHolder.topicTitle.setText(item.getTitle());
    }

    static class ViewHolder extends BaseViewHolder {
        ImageView ivCover;
        TextView topicRead;
        TextView topicComments;
        TextView topicTitle;

        ViewHolder(View view) {
            super(view);
            // In a label row, views that its layout lacks come back null; onInitView never uses
            // them there.
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
            topicRead = (TextView) view.findViewById(R.id.topic_read);
            topicComments = (TextView) view.findViewById(R.id.topic_comments);
            topicTitle = (TextView) view.findViewById(R.id.topic_title);
        }
    }
}
