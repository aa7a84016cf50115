/*
 * Shows homework subjects as a list of selectable names, with one position marked as selected and
 * taps reported to an optional listener. bindSubject shows left_layout only on the first row and
 * right_layout only on the last, so those pieces appear only at the ends of the list. It marks the
 * name as selected when the row's position equals selectedPosition. A tap does not move the
 * selection: the caller sets it through setSelectedPosition and must have the rows rebound to
 * redraw them.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.SubjectBean;

/**
 * 作业科目选择Adapter
 * */

public class HomeworkSubjectAdapter extends BaseRecyclerAdapter<SubjectBean>{

    public HomeworkSubjectAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Starts at 0, so the first subject shows as selected until the caller picks another. A value
     * outside 0 to getItemCount()-1 marks no row.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    public void setListener(OnSubjectSelectListener listener) {
        this.listener = listener;
    }

    private OnSubjectSelectListener listener;

    @Override
    public void onInitView(BaseViewHolder baseHolder, SubjectBean item, int position) {
        if (item == null)
            return;
        else if (baseHolder instanceof ViewHolder)
            bindSubject((ViewHolder) baseHolder, item, position);
    }

    private void bindSubject(ViewHolder baseHolder, SubjectBean item, int position) {
        if (position==0){
            baseHolder.leftLayout.setVisibility(View.VISIBLE);
        }else {
            baseHolder.leftLayout.setVisibility(View.GONE);
        }
        // With a single item, position 0 is both first and last, so both layouts are shown.
        if (position==getItemCount()-1){
            baseHolder.rightLayout.setVisibility(View.VISIBLE);
        }else {
            baseHolder.rightLayout.setVisibility(View.GONE);
        }
        baseHolder.subjectName.setText(item.getSubjectName());
        if (position==selectedPosition){
            baseHolder.subjectName.setSelected(true);
        }else {
            baseHolder.subjectName.setSelected(false);
        }
        // The listener receives the position and bean as they were when this row was last bound.
        baseHolder.subjectName.setOnClickListener(view -> dispatchSelect(position,item,view));

    }
    private void dispatchSelect(int position, SubjectBean item, View v) {
        if (listener != null) {
            listener.onSlectItem(position, item);
        }
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.homework_subject_items, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.left_layout)
        View leftLayout;
        @BindView(R.id.right_layout)
        View rightLayout;
        @BindView(R.id.tv_subject_name)
        TextView subjectName;


        public ViewHolder(View itemView) {
            super(itemView);
        }


    }

    public interface OnSubjectSelectListener {
        void onSlectItem(int position, SubjectBean item);
    }

}
