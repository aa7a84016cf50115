/*
 * Lists students as rows with a round avatar and a name, one row per PersonBean.
 * IApiConfig.getCompleteUrl turns the stored photo path into a full address, and ImageLoader loads
 * that address into a circle, with a default avatar drawable passed along.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.classes.bean.PersonBean;
import com.belneren.mexueteacher.network.IApiConfig;
import com.belneren.mexueteacher.util.ImageLoader;

public class MexueStuAdapter extends BaseRecyclerAdapter {

    public MexueStuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseRecyclerAdapter.BaseViewHolder holder, Object info, int position) {
        // The cast assumes every list entry is a PersonBean.
        bindStudent(holder, (PersonBean) info, position);
    }

    public void bindStudent(BaseViewHolder holder, PersonBean personBean, int pos) {

        ViewHolder viewHolder = (ViewHolder) holder;
        String photoUrl = personBean.getPhotoUrl();
        String personName = personBean.getStuName();
        // The avatar is loaded again on every bind, so a recycled row's image is replaced by this
        // student's.
        ImageLoader.loadCircleImage(IApiConfig.getCompleteUrl(photoUrl),viewHolder.noticUnreadIcon, R.drawable.student_avatar_default);
        viewHolder.noticUnreadName.setText(personName);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int itemType) {

        // Uses the item_notice_unrean layout, whose ids match the holder fields below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_unrean, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.notic_unread_icon)
        ImageView noticUnreadIcon;
        @BindView(R.id.notic_unread_name)
        TextView noticUnreadName;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
