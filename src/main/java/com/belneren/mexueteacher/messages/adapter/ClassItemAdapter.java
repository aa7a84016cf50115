package com.belneren.mexueteacher.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.messages.bean.GroupKind;

/**
 * Rows of the group chats page: the group icon and the group's name.
 */
public class ClassItemAdapter extends BaseRecyclerAdapter<GroupKind> {

    private int mode;

    public ClassItemAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_messages_contact, parent, false));
    }

    @Override
    public void onInitView(BaseViewHolder holder, GroupKind item, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.tvName.setText(item.getName());
        h.ivHead.setImageResource(R.drawable.group_icon);
        h.ivCheck.setVisibility(View.GONE);
    }

    static class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        TextView tvName;
        ImageView ivCheck;

        ViewHolder(View v) {
            super(v);
            ivHead = (ImageView) v.findViewById(R.id.iv_head);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            ivCheck = (ImageView) v.findViewById(R.id.checkbox);
        }
    }
}
