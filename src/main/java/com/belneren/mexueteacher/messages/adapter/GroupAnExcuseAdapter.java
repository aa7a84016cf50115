package com.belneren.mexueteacher.messages.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.messages.bean.MembersBean;
import com.belneren.mexueteacher.util.ImageLoader;

/**
 * Rows of the mute screen: avatar, name and a check mark by status (1 picked, 2 already muted).
 */
public class GroupAnExcuseAdapter extends BaseRecyclerAdapter<MembersBean> {

    public GroupAnExcuseAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_messages_contact, parent, false));
    }

    @Override
    public void onInitView(BaseViewHolder holder, MembersBean item, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.tvName.setText(item.getRealName());
        ImageLoader.loadCircleImage(item.getPhotoUrl(), h.ivHead,
                "parent".equals(item.getType()) ? R.drawable.student_avatar_default : R.drawable.teacher_avatar_default);
        h.ivCheck.setVisibility(View.VISIBLE);
        h.ivCheck.setSelected(item.getStatus() != 0);
        h.ivCheck.setEnabled(item.getStatus() != 2);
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
