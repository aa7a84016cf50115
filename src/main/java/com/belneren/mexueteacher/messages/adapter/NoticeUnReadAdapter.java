package com.belneren.mexueteacher.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.messages.bean.NoticeUnReadPer;
import com.belneren.mexueteacher.network.IApiConfig;
import com.belneren.mexueteacher.util.ImageLoader;

/**
 * 未阅名单的行：头像和名字。
 */
public class NoticeUnReadAdapter extends BaseRecyclerAdapter<NoticeUnReadPer> {

    public NoticeUnReadAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_notice_unrean, parent, false));
    }

    @Override
    public void onInitView(BaseViewHolder holder, NoticeUnReadPer person, int position) {
        ViewHolder vh = (ViewHolder) holder;
        ImageLoader.loadCircleImage(IApiConfig.getCompleteUrl(person.getPictUrl()), vh.noticUnreadIcon, R.drawable.teacher_avatar_default);
        vh.noticUnreadName.setText(person.getName());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.notic_unread_icon)
        ImageView noticUnreadIcon;
        @BindView(R.id.notic_unread_name)
        TextView noticUnreadName;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
