/*
 * Lists grades as rows that open and close, each with a two-column grid of its classes drawn by a
 * nested ClassNameAdapter. The adapter keeps no open or selection state of its own: it reads
 * isOpen and the class list from each GradeClass. Header taps and class taps go to the
 * GradeListener as grade and class positions. Taps change nothing here, so any visible change
 * comes from the listener updating the GradeClass data and rebinding.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.classes.bean.GradeClass;

public class GradeAdapter extends BaseRecyclerAdapter {
    /**
     * Null until setGradeListener is called; taps are dropped while it is null.
     */
    GradeListener listener;

    /**
     * onGradeToggled gets the grade's row position; onClassSelected gets that plus the class's
     * index in the grade's grid.
     */
    public interface GradeListener{
        public void onGradeToggled(int gradePos);
        public void onClassSelected(int gradePos,int classPos);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseRecyclerAdapter.BaseViewHolder holder, Object info, int position) {
        bindGrade(holder, (GradeClass) info, position);
    }

    public GradeAdapter(Context context) {
        super(context);
    }

    public void setGradeListener(GradeListener listener){
        this.listener = listener;
    }

    public void bindGrade(BaseViewHolder holder, final GradeClass gc, final int posItion) {
        // A null entry leaves a recycled row showing whatever it held before.
        if(gc == null){
            return;
        }
        // Holders of any other type are skipped rather than cast.
        if (holder instanceof ViewHolder) {
            renderGrade((ViewHolder)holder,gc,posItion);
        }
    }

    private void renderGrade(final ViewHolder holder, final GradeClass gc, final int gradePos) {
        holder.tvGradeName.setText(gc.getGradeName());
        // Open grades show the grid and the pull-down icon; closed ones hide the grid and show the
        // "more" icon.
        if(gc.isOpen()){
            holder.gridviewSelectClass.setVisibility(View.VISIBLE);
            holder.selectMoreBtn.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.select_class_pull_down));

        }else {
            holder.gridviewSelectClass.setVisibility(View.GONE);
            holder.selectMoreBtn.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.select_class_more));
        }
        // The lambda captures gradePos from this bind, so if rows move without being bound again,
        // taps report the old position.
        holder.linearLayout1.setOnClickListener((v)->{
            this.onGradeClicked(gradePos,v);
        });
        // Two columns: a grade with five classes gets grid rows of 2, 2 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        holder.gridviewSelectClass.setLayoutManager(layoutManager);
        // A new nested adapter on every bind, so even a recycled row's grid always shows this
        // grade's classes.
        ClassNameAdapter classNameAdapter = new ClassNameAdapter(mContext);
        holder.gridviewSelectClass.setAdapter(classNameAdapter);
        classNameAdapter.setList(gc.getAllClasses());
        classNameAdapter.setOnItemClickListener((viewHolder,classPosition)->{
            this.onClassClicked(gradePos,viewHolder,classPosition);
        });

        // Only the last grade shows the bottom spacer; with 4 grades, that is position 3 only.
        if(gradePos == getItemCount()-1){
            holder.bottomView.setVisibility(View.VISIBLE);
        }else{
            holder.bottomView.setVisibility(View.GONE);
        }
    }

    private void onGradeClicked(int pos,View v){
        if(listener != null){
            listener.onGradeToggled(pos);
        }
    }

    private void onClassClicked(int gradePos,BaseViewHolder viewHolder, int classPos){
        if(listener != null){
            listener.onClassSelected(gradePos,classPos);
        }
    }

    public BaseViewHolder createHolder(ViewGroup parent, int itemType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.grade_name_item_, parent, false);
            return new ViewHolder(view);

    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.tv_grade_name)
        TextView tvGradeName;
        @BindView(R.id.gridview_select_class)
        RecyclerView gridviewSelectClass;
        @BindView(R.id.linearLayout1)
        RelativeLayout linearLayout1;
        @BindView(R.id.select_more)
        ImageView selectMoreBtn;
        @BindView(R.id.bottom_view)
        View bottomView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
