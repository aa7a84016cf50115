/*
 * The base holder for all rows of PaidMemberAdapter; each subclass binds its row from the item,
 * the total row count and its position.
 */
package com.belneren.mexueteacher.paid.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belneren.sdk.model.PaidMemberItem;

public abstract  class PaidMemberViewHolder extends RecyclerView.ViewHolder {


    public PaidMemberViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定 holder 数据
     */
    public abstract void bindHolder(PaidMemberItem item,int size, int position);

}
