package com.belneren.mexueteacher.messages.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.mine.bean.PushItemBean;

/**
 * 推送消息列表：每行显示推送的标题和内容。type 为 -1 的项是空列表时的"暂无推送"行。
 */
public class NoticeAdapter extends BaseRecyclerAdapter<PushItemBean> {

    public static final int TYPE_EMPTY = -1;
    public static final int TYPE_PUSH = 0;

    public NoticeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType() == TYPE_EMPTY ? TYPE_EMPTY : TYPE_PUSH;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(mInflater.inflate(R.layout.item_push_empty, parent, false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.item_push_message, parent, false));
    }

    @Override
    public void onInitView(BaseViewHolder holder, PushItemBean item, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.pushTitle.setText(item.getInfo_title());
            vh.pushContent.setText(item.getInfo_content());
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.push_title)
        TextView pushTitle;
        @BindView(R.id.push_content)
        TextView pushContent;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class EmptyViewHolder extends BaseViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
