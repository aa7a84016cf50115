/*
 * Shows team feedback entries in a RecyclerView and picks each row's layout from the entry's type.
 * Type -1 gets an empty placeholder row, and any other type gets a full row with subject, lochus
 * name and time. The base adapter's onInitView passes each item to bindViewHolder, which
 * dispatches on the holder's class. Tapping a row opens the feedback detail screen for the bound
 * entry's id. A long press reports the row position to the listener set through setListener, if
 * there is one.
 */
package com.belneren.mexueteacher.web.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.web.activity.TeamFeedBackShowActivity;
import com.belneren.mexueteacher.web.bean.TeamFeedBackBean;

public class TeamFeedBackAdapter extends BaseRecyclerAdapter {

    /**
     * This listener is optional. Long presses are still consumed when it is null.
     */
    private OnItemLongClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object object, int position) {
        bindViewHolder(holder, (TeamFeedBackBean) object, position);
    }

    public TeamFeedBackAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type is the view type, so createItemHolder sees -1 for placeholders and any
        // other value for full rows.
        TeamFeedBackBean entity = (TeamFeedBackBean) getList().get(position);
        return entity.getType();
    }

    public BaseFeedBackHolder createItemHolder(ViewGroup parent, int viewType) {
        // view type -1 marks the empty placeholder item
        if(viewType == -1) {
            return new EmptyFeedBackHolder(mInflater.inflate(R.layout.item_empty, parent, false));
        }

        return new ViewHolder(mInflater.inflate(R.layout.item_team_feedback, parent, false));
    }

    public void bindViewHolder(BaseViewHolder holder, TeamFeedBackBean entity, int position) {
        // Dispatch follows the holder's class, which the view type fixed when the holder was
        // created.
        if(holder instanceof EmptyFeedBackHolder) {
            ((EmptyFeedBackHolder)holder).bind(entity, position);
        } else {
            ((ViewHolder)holder).bind(entity, position);
        }
    }

    public void setListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    private abstract class BaseFeedBackHolder extends BaseViewHolder {

        public BaseFeedBackHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(TeamFeedBackBean entity, int position);
    }


    class ViewHolder extends BaseFeedBackHolder {
        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.content)
        TextView contentView;
        @BindView(R.id.class_name)
        TextView classNameView;
        @BindView(R.id.time)
        TextView timeView;
        @BindView(R.id.top_long_view)
        View topLongView;
        @BindView(R.id.short_view)
        View shortLineView;
        @BindView(R.id.long_view)
        View longLineView;
        /**
         * Holds the entry last bound to this holder. The click handler reads its id, so a tap
         * opens the entry currently shown, even after recycling.
         */
        TeamFeedBackBean bean;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick({R.id.item_container})
        public void onClick(View view) {
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.item_container:
                    // The detail screen's id comes from bean, not from the tagged position.
                    mContext.startActivity(TeamFeedBackShowActivity.createIntent(mContext, bean.getCfId()));
                    break;
            }
        }

        @Override
        public void bind(TeamFeedBackBean entity, int position) {

            bean = entity;

            contentView.setText(entity.getSubject());
            classNameView.setText(entity.getLochusName());
            timeView.setText(entity.getTime());

            // The last row shows the long line instead of the short one, and only the first row
            // shows the top long line. For example, with 3 items, position 2 gets the long line
            // and position 0 gets the top line. A single row gets both.
            if( position == getItemCount() - 1) {
                shortLineView.setVisibility(View.GONE);
                longLineView.setVisibility(View.VISIBLE);
            } else {
                shortLineView.setVisibility(View.VISIBLE);
                longLineView.setVisibility(View.GONE);
            }

            if(position == 0) {
                topLongView.setVisibility(View.VISIBLE);
            } else {
                topLongView.setVisibility(View.GONE);
            }
            // Storing the position in the tag lets the long-click handler read the position from
            // the latest bind, not the one in effect when the listener was created.
            itemContainer.setTag(position);
            itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = (int) v.getTag();
                    if(listener != null) {
                        listener.onItemLongClick(position);
                    }
                    // Returning true consumes the long press so it is not also handled as a click.
                    return true;
                }
            });
        }
    }

    class EmptyFeedBackHolder extends BaseFeedBackHolder {

        public EmptyFeedBackHolder(View itemView) {
            super(itemView);
        }

        /**
         * There is nothing to fill, so the placeholder layout is shown as inflated.
         */
        @Override
        public void bind(TeamFeedBackBean entity, int position) {

        }
    }

    /**
     * Receives the adapter position of a long-pressed feedback row.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
