/*
 * A horizontal list of package cards, each with a name, a current price and a struck-through
 * original price, both prefixed with "¥". Spacer views pad the first and last cards. Selection is
 * stored on the data items: clicking a card marks it selected, clears every other item, redraws
 * the list and reports the index to the listener. The listener in PaidMemberMealViewHolder uses
 * that index to track the chosen package.
 */
package com.belneren.mexueteacher.paid.member;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.PaidMemberMealItem;

import java.util.List;

public class PaidMemberGalleryAdapter
        extends RecyclerView.Adapter<PaidMemberGalleryAdapter.ViewHolder> {

    /**
     * Called with the clicked card's index after the selection flags have been updated.
     */
    interface PaidMemberGalleryListener {
        void onGalleryItemClick(int position);
    }

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Kept by reference from the constructor, so the selection flags are written onto the caller's
     * own items.
     */
    private List<PaidMemberMealItem> mDatas;
    private PaidMemberGalleryListener listener;

    public PaidMemberGalleryAdapter(Context context, List<PaidMemberMealItem> datats) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {

        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = mInflater.inflate(
                R.layout.item_meal_paid_member_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);


        // Child views are looked up once here and cached in the holder, so binding does no
        // lookups.
        viewHolder.leftView = view.findViewById(R.id.left_view);
        viewHolder.rightView = view.findViewById(R.id.right_view);
        viewHolder.titleView = (TextView)view.findViewById(R.id.title);
        viewHolder.presentPriceView = (TextView)view.findViewById(R.id.present_price);
        viewHolder.originalPriceView = (TextView)view.findViewById(R.id.original_price);
        viewHolder.itemContainer = (LinearLayout)view.findViewById(R.id.item_container);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int i) {

            holder.titleView.setText(mDatas.get(i).getGoodsName());

            // An empty or null price shows blank text instead of a bare "¥"; a price of "99" shows
            // "¥99".
            if(!TextUtils.isEmpty(mDatas.get(i).getPrice())) {
                holder.presentPriceView.setText("¥" + mDatas.get(i).getPrice());
            }else{
                holder.presentPriceView.setText("");
            }

            if(!TextUtils.isEmpty(mDatas.get(i).getOriginalPrice())) {
                holder.originalPriceView.setText("¥" + mDatas.get(i).getOriginalPrice());
            }else{
                holder.originalPriceView.setText("");
            }

            // setFlags replaces every paint flag with strike-through plus anti-alias; it is
            // reapplied on each bind because views are recycled.
            Paint paint = holder.originalPriceView.getPaint();

            paint.setAntiAlias(true);
            paint.setFlags(paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  // 删除线 | 反锯齿

            //左侧空出
            if (i == 0) {
                // The left spacer shows only on the first card and the right one only on the last,
                // so a single card shows both.
                holder.leftView.setVisibility(View.VISIBLE);
            } else {
                holder.leftView.setVisibility(View.GONE);
            }

            // The highlight comes from the item's flag, which the activity sets on index 0 at load
            // time.
            if(mDatas.get(i).isSelected()){
                holder.itemContainer.setSelected(true);
            }else{
                holder.itemContainer.setSelected(false);
            }

            //右侧空出
            if (i == getItemCount() - 1) {
                holder.rightView.setVisibility(View.VISIBLE);
            } else {
                holder.rightView.setVisibility(View.GONE);
            }


            // The position is stored in the tag and read on click, so a recycled view reports its
            // current index.
            holder.itemContainer.setTag(i);
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer)v.getTag();
                    // Exactly one item ends up selected, namely the clicked one.
                    for(int j=0;j<mDatas.size();j++){
                        if(pos==j){
                            mDatas.get(j).setSelected(true);
                        }else{
                            mDatas.get(j).setSelected(false);
                        }
                    }
                    // A full refresh redraws both the old and the new highlight.
                    notifyDataSetChanged();

                    if(listener !=null){
                        listener.onGalleryItemClick(pos);
                    }
                }
            });

    }

    public void setPaidMemberGalleryListener(PaidMemberGalleryListener listener){
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View arg0) {
            super(arg0);
        }

        View leftView;
        View rightView;

        TextView titleView;
        TextView presentPriceView;
        TextView originalPriceView;   // 原价

        LinearLayout itemContainer;
    }
}
