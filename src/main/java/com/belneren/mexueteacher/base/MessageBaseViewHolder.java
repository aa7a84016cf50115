package com.belneren.mexueteacher.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the message list holders: keeps the context the rows are built in.
 */
public abstract class MessageBaseViewHolder extends RecyclerView.ViewHolder {

    protected Context mContext;

    public MessageBaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }
}
