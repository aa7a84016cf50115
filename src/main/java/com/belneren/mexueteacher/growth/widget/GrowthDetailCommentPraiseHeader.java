/*
 * Shows a comment tab and a praise tab, each with a count, and reports tab switches to one
 * registered listener. The comment tab starts selected. onClick moves the selection and calls
 * onTabChanged with 0 for comments or 1 for praise. Selection lives on the two container views, so
 * code that changes tabs directly should use the two-argument setSelected to keep the pair
 * consistent.
 */
package com.belneren.mexueteacher.growth.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseView;

public class GrowthDetailCommentPraiseHeader extends BaseView {


    @BindView(R.id.comment_container)
    LinearLayout commentContainer;
    @BindView(R.id.comment_count_view)
    TextView commentCountView;
    @BindView(R.id.praise_container)
    LinearLayout praiseContainer;
    @BindView(R.id.praise_count_view)
    TextView praiseCountView;

    /**
     * The only receiver of tab changes. While it is null, clicks neither notify anyone nor move
     * the selection.
     */
    private CommentPraiseClickListener listener;

    public GrowthDetailCommentPraiseHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GrowthDetailCommentPraiseHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GrowthDetailCommentPraiseHeader(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs after the super constructor and dereferences the bound views, so they must already be
     * populated by then. Selecting the comment container here makes comments the default tab.
     */
    private void initView() {
        commentContainer.setOnClickListener(this);
        praiseContainer.setOnClickListener(this);
        commentContainer.setSelected(true);
    }

    public void setData(int commentCount, int praiseCount) {
        commentCountView.setText(String.valueOf(commentCount));
        praiseCountView.setText(String.valueOf(praiseCount));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap on the tab that is already selected is ignored, so onTabChanged fires only on a
        // real switch.
        if (listener == null ||v.isSelected()){
            return;
        }
        switch (v.getId()) {
            case R.id.comment_container:
                setSelected(true, false);
                listener.onTabChanged(0);
                break;
            case R.id.praise_container:
                setSelected(false, true);
                listener.onTabChanged(1);
                break;
        }
    }

    /**
     * Overload separate from View.setSelected(boolean): it marks each container on its own and
     * never notifies the listener.
     */
    public void setSelected(boolean commentSelected, boolean praiseSelected) {
        commentContainer.setSelected(commentSelected);
        praiseContainer.setSelected(praiseSelected);
    }

    public void setOnGrowthDetailCommentPraiseHeaderClickListener(CommentPraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.growth_detail_comment_praise_header;
    }

    public interface CommentPraiseClickListener {
        void onTabChanged(int index);
    }
}
