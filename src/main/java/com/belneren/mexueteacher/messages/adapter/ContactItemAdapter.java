package com.belneren.mexueteacher.messages.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.messages.bean.ContactBean;
import com.belneren.mexueteacher.util.ImageLoader;

/**
 * Rows of the address book: avatar and name; in the picking modes (2 and above) a check mark
 * that follows the row's status (1 picked, 2 already in the group).
 */
public class ContactItemAdapter extends BaseRecyclerAdapter<ContactBean> {

    private int mode;

    public ContactItemAdapter(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_messages_contact, parent, false));
    }

    @Override
    public void onInitView(BaseViewHolder holder, ContactBean item, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.tvName.setText(item.getTrueName());
        if ("班".equals(item.getType())) {
            h.ivHead.setImageResource(R.drawable.group_icon);
        } else if ("parent".equals(item.getType())) {
            ImageLoader.loadCircleImage(item.getPhotoUrl(), h.ivHead, R.drawable.student_avatar_default);
        } else {
            ImageLoader.loadCircleImage(item.getPhotoUrl(), h.ivHead, R.drawable.teacher_avatar_default);
        }
        if (mode >= 2) {
            h.ivCheck.setVisibility(View.VISIBLE);
            h.ivCheck.setSelected(item.getStatus() != 0);
            h.ivCheck.setEnabled(item.getStatus() != 2);
        } else {
            h.ivCheck.setVisibility(View.GONE);
        }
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
