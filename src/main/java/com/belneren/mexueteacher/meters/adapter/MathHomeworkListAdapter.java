/*
 * Fills a RecyclerView with math homework rows, each showing a date, a title, a class, a state
 * text and backgrounds that depend on the item's state. createItemViewHolder inflates the row and
 * records the layout's own state text and backgrounds on the holder. bindItemViewHolder, reached
 * through onInitView, writes one item into a holder. For states other than complete and pending it
 * restores those recorded defaults, so a recycled row does not keep the previous item's look. A
 * delete click is handed to the OnDeleteListener as a Bundle.
 */
package com.belneren.mexueteacher.meters.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.meters.bean.MmathHomewokItem;

public class MathHomeworkListAdapter extends BaseRecyclerAdapter {

    /**
     * Has the value 1, the same actionType value the delete click puts in its Bundle.
     */
    public static final int ACTION_TYPE_DELETE = 1;
    /**
     * Only STATE_COMPLETE and STATE_PENDING have branches in bindItemViewHolder. Closed or any
     * other state shows the state text and backgrounds the row layout starts with.
     */
    public static final int STATE_COMPLETE = 0;//已完成
    public static final int STATE_PENDING = 1;//未完成已发布
    public static final int STATE_CLOSED = 2;//关闭状态0
    /**
     * Set through setListener. It must be set before any row's delete control is clicked, because
     * onClick calls it directly.
     */
    OnDeleteListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, because createItemViewHolder does not use
        // viewType.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, Object data, int position) {
        // data must be a MmathHomewokItem; any other type fails the cast with ClassCastException.
        bindItemViewHolder(viewHolder, (MmathHomewokItem) data, position);
    }

    public MathHomeworkListAdapter(Context context) {
        super(context);
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public void bindItemViewHolder(BaseViewHolder viewHolder, final MmathHomewokItem item, final int position) {

        // Works only with holders made by createItemViewHolder, since it casts to this adapter's
        // ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.mmathDate.setText(item.getDate());
        // The complete and pending branches pass this same params object back to setLayoutParams,
        // which asks the date view to lay out again with unchanged values.
        final ViewGroup.LayoutParams layoutParams = holder.mmathDate.getLayoutParams();
        //作业标题
        holder.mmathHomeworkSubject.setText(item.getTitle());
        //班级
        holder.mmathClass.setText(item.getmMathClass());
        //作业状态
        switch (item.getState()){
            // Colours the part before the first slash. For "12/30", varray is ["12","30"], so
            // chars 0 to 2 ("12") turn blue and "/30" keeps the default colour. For "/", split
            // returns an empty array, varray[0] throws, and the catch shows the plain text.
            case STATE_COMPLETE:
                String complete = item.getComplete();
                // Null, empty or slash-free text is shown as it is.
                if (!TextUtils.isEmpty(complete) && complete.contains("/")) {
                    try {
                        String[] varray = complete.split("/");
                        SpannableStringBuilder builder = new SpannableStringBuilder(complete);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 0, varray[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.mmathPublishState.setText(builder);
                    } catch (Exception e) {
                        holder.mmathPublishState.setText(complete);
                    }
                } else {
                    holder.mmathPublishState.setText(complete);
                }
                holder.mmathDate.setLayoutParams(layoutParams);
                holder.mmathHoemworkItemRel.setBackgroundResource(R.drawable.math_layout_shape);
                holder.mmathImageview.setBackgroundResource(R.drawable.ms_teacher_homeworklist_bg);
                break;
            case STATE_PENDING:
                holder.mmathPublishState.setText(mContext.getResources().getString(R.string.mmath_publish_todo));
                // A pending row shows no date, which overwrites the date set above.
                holder.mmathDate.setText("");
                holder.mmathDate.setLayoutParams(layoutParams);
                holder.mmathHoemworkItemRel.setBackgroundResource(R.drawable.math_layout_normal_shape);
                holder.mmathImageview.setBackgroundResource(R.drawable.ms_teacher_homeworklist_bg02);
                break;
            // Resets the state text and both backgrounds to the values captured at inflation. The
            // date keeps the item's value.
            default:
                holder.mmathPublishState.setText(holder.defaultStateText);
                holder.mmathHoemworkItemRel.setBackgroundDrawable(holder.defaultItemBackground);
                holder.mmathImageview.setBackgroundDrawable(holder.defaultImageBackground);
                break;

        }
        // Only the row at the last position shows the bottom line, judged by the item count at
        // bind time. With 5 items, only position 4 shows it.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        /********删除作业********/
        holder.mmathDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Bundle carries the item's task id, an actionType of 1 and the position
                // captured when this row was bound.
                Bundle bundle = new Bundle();
                bundle.putString("homeworkId", item.getmMathTaskId());
                bundle.putInt("actionType", 1);
                bundle.putInt("position", position);

                listener.onDelete(bundle);
            }
        });
    }

    /**
     * Reads the row's initial state text and backgrounds before any item is bound, so they are the
     * layout's own values. If the layout defines no background, the stored drawable is null and
     * the default branch clears the background.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View vItem = LayoutInflater.from(mContext).inflate(R.layout.mmath_homework_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(vItem);
        holder.defaultStateText = ((TextView) vItem.findViewById(R.id.mmath_publish_state)).getText();
        holder.defaultItemBackground = vItem.findViewById(R.id.mmath_hoemwork_item_rel).getBackground();
        holder.defaultImageBackground = vItem.findViewById(R.id.mmath_imageview).getBackground();
        return holder;
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.mmath_date)
        TextView mmathDate;
        @BindView(R.id.mmath_publish_state)
        TextView mmathPublishState;
        @BindView(R.id.mmath_homework_subject)
        TextView mmathHomeworkSubject;
        @BindView(R.id.mmath_class)
        TextView mmathClass;
        @BindView(R.id.mmath_imageview)
        ImageView mmathImageview;
        @BindView(R.id.mmath_delete)
        TextView mmathDelete;
        @BindView(R.id.mmath_hoemwork_item_rel)
        RelativeLayout mmathHoemworkItemRel;
        @BindView(R.id.bottom_line)
        View bottomLine;
        /**
         * Kept per holder so that any recycled row can be reset to how the layout first looked.
         */
        CharSequence defaultStateText;
        Drawable defaultItemBackground;
        Drawable defaultImageBackground;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the delete request as a Bundle with the keys homeworkId, actionType and position.
     */
    public interface OnDeleteListener {
        void onDelete(Bundle bundle);
    }
}
