/*
 * Shows per-class feedback counts in a RecyclerView. Entries of type -1 render as an empty
 * placeholder with a fixed description, and all other entries render as a row with name and count.
 * Rows are created by view type and bound through bindViewHolder, which dispatches on the holder's
 * class. Tapping a row opens the feedback list for that row's lochus id, passing along the source
 * given to the constructor and 1.
 */
package com.belneren.mexueteacher.web.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.web.activity.TeamFeedBackActivity;
import com.belneren.mexueteacher.web.bean.TeamFeedBackBean;

public class TeamFeedBackRankAdapter extends BaseRecyclerAdapter {

    /**
     * Passed unchanged into the intent each time a row is tapped.
     */
    private String source;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object object, int position) {
        bindViewHolder(holder, (TeamFeedBackBean) object, position);
    }

    public TeamFeedBackRankAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type doubles as the view type, and -1 selects the empty holder in
        // createItemHolder.
        TeamFeedBackBean entity = (TeamFeedBackBean) getList().get(position);
        return entity.getType();
    }

    public BaseRankHolder createItemHolder(ViewGroup parent, int viewType) {
        // view type -1 marks the empty placeholder item
        if(viewType == -1) {
            return new EmptyViewHolder(mInflater.inflate(R.layout.item_empty, parent, false));
        }

        return new ViewHolder(mInflater.inflate(R.layout.item_team_feedback_rank, parent, false));
    }

    public void bindViewHolder(BaseViewHolder holder, TeamFeedBackBean entity, int position) {
        if(holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder)holder).bind(entity, position);
        } else {
            ((ViewHolder)holder).bind(entity, position);
        }
    }

    private abstract class BaseRankHolder extends BaseViewHolder {

        public BaseRankHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(TeamFeedBackBean entity, int position);
    }

    class ViewHolder extends BaseRankHolder {

        @BindView(R.id.item_container)
        LinearLayout itemContainer;
        @BindView(R.id.class_name)
        TextView classNameView;
        @BindView(R.id.count)
        TextView countView;
        @BindView(R.id.detail_btn)
        TextView detailView;
        @BindView(R.id.bottom_white_view)
        View bottomWhiteView;
        @BindView(R.id.bottom_f9_view)
        View bottomF9View;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TeamFeedBackBean entity, int position) {
            // The row reads its entry from the adapter by position instead of using the entity
            // argument.
            TeamFeedBackBean bean = (TeamFeedBackBean) getItem(position);

            classNameView.setText(bean.getName());
            countView.setText(bean.getFeedbackCount());

            // The last row gets a different background drawable and shows both bottom views, while
            // other rows hide them. Both branches set state because recycled holders keep it. For
            // example, a view last bound as the final row and reused mid-list must lose its bottom
            // views again.
            if( position == getItemCount() - 1) {
                itemContainer.setBackgroundResource(R.drawable.sof9f9f9bottomleftrightra10);
                bottomWhiteView.setVisibility(View.VISIBLE);
                bottomF9View.setVisibility(View.VISIBLE);
            } else {
                itemContainer.setBackgroundResource(R.drawable.sof9f9f9);
                bottomWhiteView.setVisibility(View.GONE);
                bottomF9View.setVisibility(View.GONE);
            }

            // onClick reads this tag to find which entry to open, so the tag must be refreshed on
            // every bind.
            itemContainer.setTag(position);
        }

        @OnClick({R.id.item_container})
        public void onClick(View view) {
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.item_container:
                    // The lochus id is read at click time from the entry at the tagged position,
                    // so it reflects the current list content.
                    mContext.startActivity(TeamFeedBackActivity.newIntent(mContext, source, 1, ((TeamFeedBackBean) getItem(position)).getLochusId()));
                    break;
            }
        }

    }

    class EmptyViewHolder extends BaseRankHolder {
        @BindView(R.id.logo)
        ImageView logoView;
        @BindView(R.id.desc_view)
        TextView descView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TeamFeedBackBean entity, int position) {

            // Only the placeholder type sets the text. Any other type leaves whatever the layout
            // or an earlier bind put there.
            if(entity.getType() == -1) {
                descView.setText("暂无活动");
            }

        }
    }

}
