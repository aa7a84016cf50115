/*
 * Lists hot activities and picks each row's layout from the bean's own type value: type 1 gets an
 * empty placeholder row, and any other type gets a full activity row. Binding runs from onInitView
 * through bindItem to the holder's bind method, which ActivityBaseViewHolder requires each row
 * kind to supply. A full row shows the logo, title, read and participant counts and time. It marks
 * the last row with a long divider and reports taps by position to the OnActivityClickListener.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.growth.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.widget.RoundImageView;

public class TeamFeedBackHotActivitysAdapter extends BaseRecyclerAdapter {


    private OnActivityClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object list, int position) {
        bindItem(holder, (TeamFeedBackHotActivitysBean) list, position);
    }

    public TeamFeedBackHotActivitysAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever getType returns for the bean at this position, so bean types
        // and the cases in createItemViewHolder must agree.
        TeamFeedBackHotActivitysBean bean = (TeamFeedBackHotActivitysBean) getList().get(position);
        return bean.getType();
    }

    public ActivityBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Type 1 inflates the empty layout; every other value, including unknown ones, falls
            // through to the normal activity row.
            case 1:
                return new EmptyViewHolder(mInflater.inflate(R.layout.item_empty, parent, false));
            default:
                return new ViewHolder(mInflater.inflate(R.layout.item_team_feedback_hot_activitys, parent, false));
        }
    }

    public void bindItem(BaseViewHolder holder, TeamFeedBackHotActivitysBean bean, int position) {
        // The holder kind decides the bind path. EmptyViewHolder's bind does nothing, so
        // placeholder rows ignore the bean.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind(bean, position);
        } else {
            ((ViewHolder) holder).bind(bean, position);
        }
    }

    public void setListener(OnActivityClickListener listener) {
        this.listener = listener;
    }

    public interface OnActivityClickListener {
        void onActivityClick(int position);
    }

    private abstract class ActivityBaseViewHolder extends BaseViewHolder {

        public ActivityBaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each row kind supplies its own binding, so bindItem only has to tell the holder types
         * apart.
         */
        abstract public void bind(TeamFeedBackHotActivitysBean bean, int position);
    }

    class EmptyViewHolder extends ActivityBaseViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TeamFeedBackHotActivitysBean bean, int position) {
        }
    }

    class ViewHolder extends ActivityBaseViewHolder {
        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.logo)
        RoundImageView logoView;
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.browse_view)
        TextView browseView;
        @BindView(R.id.comment_view)
        TextView commentView;
        @BindView(R.id.type_view)
        TextView typeView;
        @BindView(R.id.short_view)
        View shortLineView;
        @BindView(R.id.long_view)
        View longLineView;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TeamFeedBackHotActivitysBean bean, int position) {
            ImageLoader.loadImageWithPlaceholder(bean.getImg(), logoView, R.drawable.soccccccra6);
            titleView.setText(bean.getActivityTitle());
            // The read count and participant count are shown as plain text through String.valueOf.
            browseView.setText(String.valueOf(bean.getReadCount()));
            commentView.setText(String.valueOf(bean.getPartakeCount()));
            typeView.setText(bean.getTime());
            //最后是否显示长横线/短横线
            if (position == getItemCount() - 1) {
                // On the last row the long line replaces the short one. Both lines are set on
                // every bind, so recycled rows switch back correctly; with 5 rows, only position 4
                // shows the long line.
                shortLineView.setVisibility(View.GONE);
                longLineView.setVisibility(View.VISIBLE);
            } else {
                shortLineView.setVisibility(View.VISIBLE);
                longLineView.setVisibility(View.GONE);
            }

            // The position is stored on the container and read back on click, so the listener gets
            // the position from the most recent bind.
            itemContainer.setTag(position);
            // A new listener object is attached on every bind, replacing the previous one.
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    listener.onActivityClick(position);
                }
            });
        }
    }
}
