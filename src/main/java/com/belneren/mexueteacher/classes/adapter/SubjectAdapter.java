/*
 * Recycler adapter for a grid of selectable subjects. Position 0 is always drawn with the "smart"
 * layout and every other position with the normal layout. onCreateViewHolder and onInitView
 * delegate to createHolder and bindHolder, which choose the holder class from the view type. Each
 * bind marks the cell selected when its position equals selectedPosition. Changing the selection
 * through setSelectedPosition does not refresh the views on its own.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.classes.bean.Subject;

public class SubjectAdapter extends BaseRecyclerAdapter<Subject> {

    /**
     * -1 matches no position, so no cell starts selected.
     */
    int selectedPosition = -1;
    /**
     * These two constants are compared against the value returned by getItemViewType, so
     * createHolder must use the same pair.
     */
    private final int smartViewType;
    private final int normalViewType;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Subject data, int position) {
        bindHolder(holder,data,position);
    }

    public SubjectAdapter(Context context){
        super(context);
        smartViewType=0;
        normalViewType=1;
    }
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
    public int getSelectedPosition(){
        return selectedPosition;
    }
    /**
     * Dispatches on the runtime holder class rather than on the view type. A null item returns
     * early, so the recycled views keep whatever they last showed.
     */
    public void bindHolder(final BaseViewHolder holder, final Subject item, final int position) {

        if (item==null){
            return;
        }
        if (holder instanceof SmartHolder){
            bindSmartHolder((SmartHolder) holder,item,position);
        }
        if(holder instanceof ViewHolder){
            bindViewHolder((ViewHolder) holder,item,position);
        }
    }

    private void bindViewHolder(ViewHolder holder,Subject item, int position) {
        String subjectName = item.getSubjectName();
        holder.tvSubjectName.setText(subjectName);
        // Each position sets the flag explicitly both ways, because recycled holders carry the
        // state of their previous position.
        if (position==selectedPosition){
            holder.tvSubjectName.setSelected(true);
        } else {
            holder.tvSubjectName.setSelected(false);
        }
        // Only the items in the last grid row show the bottom view
        if (getItemCount()%2==0) {
            if (position + 1 == getItemCount()) {
                holder.bottomView.setVisibility(View.VISIBLE);
            } else{
                holder.bottomView.setVisibility(View.GONE);
            }
        } else {
            // Trace with 7 items: position 5 gives nextPosition 6 (count-1) and position 6 gives 7
            // (count), so both cells show the bottom view and the rest hide it.
            int nextPosition = position+1;
            if (nextPosition==getItemCount() || nextPosition==getItemCount()-1) {
                holder.bottomView.setVisibility(View.VISIBLE);
            } else{
                holder.bottomView.setVisibility(View.GONE);
            }
        }
    }
    private void bindSmartHolder(SmartHolder viewHolder, Subject smartSubject, int position) {
        String subjectName = smartSubject.getSubjectName();
        viewHolder.smartSubjectName.setText(subjectName);
        if (position==selectedPosition){
            viewHolder.smartSubjectName.setSelected(true);
        } else {
            viewHolder.smartSubjectName.setSelected(false);
        }
    }

    /**
     * Any view type other than smartViewType falls through to the normal layout. Inflating with
     * attachToRoot false lets the RecyclerView attach the view itself.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType==smartViewType){
            View smartView = LayoutInflater.from(mContext).inflate(R.layout.select_subject_smart_gridv_item_, parent, false);
            return new SmartHolder(smartView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_subject_gridv_item_, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return smartViewType;
        }
        return normalViewType;
    }

    /**
     * Fields are filled by SubjectAdapter$ViewHolder_ViewBinding, so the ids must match that
     * class.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_subject_name)
        TextView tvSubjectName;
        @BindView(R.id.bottom_view)
        View bottomView;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SmartHolder extends BaseViewHolder{
        @BindView(R.id.smart_subject_name)
        TextView smartSubjectName;

        public SmartHolder(View itemView) {
            super(itemView);
        }
    }
}
