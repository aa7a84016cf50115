/*
 * Renders the page's flat list of PaidMemberItem rows. Each item's type is used as its view type
 * to choose a holder: 0 for the package gallery, 1 for the privilege title and 2 for a privilege
 * entry. Every holder receives the item, the total row count and its position, so it can style
 * first and last rows.
 */
package com.belneren.mexueteacher.paid.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.PaidMemberItem;

import java.util.ArrayList;
import java.util.List;

public class PaidMemberAdapter extends RecyclerView.Adapter<PaidMemberViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * The adapter owns this list, and it starts empty, so the count is 0 until setData is called.
     */
    private List<PaidMemberItem> mList = new ArrayList<PaidMemberItem>();

    public PaidMemberAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces; the caller must notify the adapter afterwards, as the activity
     * does.
     */
    public void setData(List<PaidMemberItem> model){
        mList.addAll(model);
    }

    @Override
    public PaidMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PaidMemberViewHolder vh = null;
        // Only types 0, 1 and 2 get a holder, and these are the only types the activity assigns.
        switch (viewType){
            case 0:
                // The parent is passed on because the meal holder casts it to RecyclerView.
                vh = new PaidMemberMealViewHolder(context, parent,mInflater.inflate(R.layout.item_meal_paid_member, parent, false));
                break;
            case 1:
                vh = new PaidMemberPrivilegeTitleHolder(context, mInflater.inflate(R.layout.item_privilege_content_paid_title, parent, false));
                break;
            case 2:
                vh = new PaidMemberPrivilegeViewHolder(context,mInflater.inflate(R.layout.item_privilege_content_paid_member, parent, false));
                break;
            default:
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(PaidMemberViewHolder holder, int position) {
        // The total count lets holders detect the last row, for example to hide a divider.
        holder.bindHolder(mList.get(position),getItemCount(), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type must match one of the cases in onCreateViewHolder.
        return  mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
