/*
 * Shows a list of growth messages. Each row has an avatar, an image, a sender name, a time, and
 * either a like icon or the message text. The adapter keeps the list it is given and reads it at
 * bind time, and setMessages swaps the list and refreshes every row. Each ViewHolder attaches one
 * click listener to its row when it is created. On a click it reports the holder's current adapter
 * position to an optional OnItemClickListener, so the reported position follows items that have
 * moved.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.MessageBaseViewHolder;
import com.belneren.mexueteacher.bean.GrowthMessageBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.TimeUtils;

import java.util.List;

public class GrowthMsgRecyclerViewAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The list is held by reference, not copied, and a null list shows zero rows.
     */
    List<GrowthMessageBean> messages;
    LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MessageBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public GrowthMsgRecyclerViewAdapter(Context context, List<GrowthMessageBean> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    //设置新数据后通知数据变化
    public void setMessages(List<GrowthMessageBean> messages) {
        this.messages = messages;
        // notifyDataSetChanged redraws every row, since the new list may differ from the old one
        // in both size and content.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MessageBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.growth_msg_recyclerview_adapter_items, parent, false);
        return new ViewHolder(context, view);
    }

    public void bindItem(MessageBaseViewHolder holder, int position) {
        GrowthMessageBean msg = messages.get(position);
        // A null entry returns early, leaving the recycled row showing whatever it last held.
        if (msg == null) {
            return;
        }
        ViewHolder item = (ViewHolder) holder;
        // Only the first row gets a 10 dp top margin, which spaces the list from the top edge.
        // Every other row resets its margin to zero, so a recycled first-row view does not keep
        // the gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.overLayout.getLayoutParams());
        if (position == 0) {
            params.setMargins(0, ScreenUtils.dipToPx(context, 10), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        item.overLayout.setLayoutParams(params);
        //加载头像和图片
        ImageLoader.loadCircleImage(msg.getPhotoUrl(), item.imgAvatar, R.drawable.teacher_avatar_default);
        ImageLoader.loadImageWithPlaceholder(msg.getImageUrl(), item.imageView, R.drawable.soededed0);
        item.tvName.setText(msg.getUserName());
        //判断消息类型
        if ("like".equals(msg.getType())) {
            item.imgPraiseState.setVisibility(View.VISIBLE);
            item.tvContent.setVisibility(View.GONE);
        } else {
            item.imgPraiseState.setVisibility(View.GONE);
            item.tvContent.setVisibility(View.VISIBLE);
        }
        item.tvContent.setText(msg.getContent());
        item.tvTime.setText(TimeUtils.formatTime(msg.getCreatedTime()));
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }


    class ViewHolder extends MessageBaseViewHolder {
        @BindView(R.id.gmrai_over_layout)
        RelativeLayout overLayout;        //整体
        @BindView(R.id.gmrai_avatar)
        ImageView imgAvatar;        //头像
        @BindView(R.id.gmrai_image)
        ImageView imageView;        //图片
        @BindView(R.id.gmrai_name)
        TextView tvName;
        @BindView(R.id.gmrai_praise_state)
        ImageView imgPraiseState;    //点赞状态
        @BindView(R.id.gmrai_msg_content)
        TextView tvContent;        //消息文字描述
        @BindView(R.id.gmrai_msg_time)
        TextView tvTime;            //消息接收时间


        public ViewHolder(Context context, View convertView) {
            super(context, convertView);
            // The click listener is set once per holder at creation, not on each bind.
            convertView.setOnClickListener(view -> notifyItemClick(convertView, view));
        }

        private void notifyItemClick(View convertView, View view) {
            if (itemClickListener != null) {
                // getAdapterPosition gives the row's position at click time. It can be
                // RecyclerView.NO_POSITION while a layout update is still pending.
                int position = getAdapterPosition();
                itemClickListener.onItemClick(convertView, position);
            }
        }

    }
}
