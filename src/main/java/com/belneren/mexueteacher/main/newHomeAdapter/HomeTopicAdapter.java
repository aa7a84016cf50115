/*
 * Shows topic titles in a single-row ticker built on VerticalTextview. Tapping a ticker entry
 * opens that topic's detail; tapping elsewhere on the row opens the topic list and logs an
 * analytics event. The titles are copied out of the TopicItem list once, at construction. Two
 * flags shared by onCreateViewHolder and onBindViewHolder make the ticker get its text and
 * listener only on the first bind after a view is created. Auto-scroll is started in that same
 * first bind.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.topic.TopicActivity;
import com.belneren.mexueteacher.topic.TopicDetailActity;
import com.belneren.sdk.model.TopicItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.VerticalTextview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicAdapter extends DelegateAdapter.Adapter<HomeTopicAdapter.HomeNoticHolder> {

    /**
     * One title per TopicItem, in input order; a ticker position is used directly as an index into
     * this list.
     */
    private ArrayList<String> mData;

    private Context mContext;


    public HomeTopicAdapter(List<TopicItem> topicInfo, Context context){
        mContext = context;
        mData = new ArrayList<String>();
        // A null list throws here, because for-each dereferences it; an empty list gives an empty
        // ticker.
        for(TopicItem item:topicInfo){
            mData.add(item.getShowTitle());
        }
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // Adds a 10dp gap, converted to pixels, below the single row.
        singleLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext, 10));
        return singleLayoutHelper;
    }

    @Override
    public HomeNoticHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_topic, parent, false);
        HomeNoticHolder holder = new HomeNoticHolder(view);
        // A freshly created view is flagged so the next bind fills it and starts auto-scrolling on it.
        isFirstLoadData = true;
        mFirst = true;
        return holder;
    }

    /**
     * mFirst starts true so the ticker is filled once per created view. isFirstLoadData starts false
     * until a view is created.
     */
    private boolean isFirstLoadData, mFirst = true;

    @Override
    public void onBindViewHolder(final HomeNoticHolder holder, int position) {
        // Held in a final local so the item listener reads the same list that was passed to
        // setTextList.
        final ArrayList<String> data = mData;

        // Later binds skip this block, so the text list and item listener are set only on the
        // first bind of each newly created view.
        if (data != null && mFirst) {
            mFirst = false;
            VerticalTextview textView = holder.textView;
            textView.setTextList(data);
            if (isFirstLoadData) {
                // The still time is set to twenty times the animation time, so each title rests
                // far longer than it moves.
                textView.setAnimTime(300);
                textView.setTextStillTime(6000);
                textView.startAutoScroll();
                isFirstLoadData = false;
            }
            holder.textView.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The clicked position indexes the same list given to setTextList, so the
                    // title shown is the one passed to TopicDetailActity.getIntent.
                    mContext.startActivity(TopicDetailActity.
                            getIntent(mContext, data.get(position), "topic", "2"));
                }
            });
        }

        // Set on every bind, which replaces any earlier listener on the same view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicActivity.class);
                mContext.startActivity(intent);
                // Logs the "topic_more" event right after the topic list is started.
                MobclickAgent.onEvent(mContext, "topic_more");
            }
        });

    }


    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Caches the ticker and the "more" label found in layout_home_topic.
     */
    static class HomeNoticHolder extends RecyclerView.ViewHolder {

        VerticalTextview textView;
        TextView more;

        public HomeNoticHolder(View view) {
            super(view);
            textView = (VerticalTextview) view.findViewById(R.id.topic_content_tex);
            more = (TextView) view.findViewById(R.id.more);
        }
    }


}
