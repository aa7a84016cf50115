/*
 * Lists the people for a homework in one of two modes fixed at construction: evaluation mode shows
 * whether each person has been evaluated, and the other mode shows a read time or a remind
 * control. The base class calls onInitView, which passes through bindData to fillViewHolder. That
 * method sets the avatar and name, toggles the labels for the chosen mode, styles the controls by
 * the person's enabled flag, and shows a bottom spacer only under the last row. Remind taps reach
 * the RemindListener only for enabled people.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.UnCommitPersonBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UrlHelper;

/**
 * @Package: com.belneren.mexueteacher.main.adapter
 * @Description: 未交人适配器
 */
public class HomeWorkSubmitAdapter extends BaseRecyclerAdapter {
    /**
     * The initial true is always replaced by the constructor argument. True selects evaluation
     * display, and false selects reminder display.
     */
    boolean evalMode = true;
    RemindListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setListener(RemindListener listener) {
        this.listener = listener;
    }

    public HomeWorkSubmitAdapter(Context context, boolean evalMode) {
        super(context);
        this.evalMode = evalMode;
    }

    public void bindData(BaseViewHolder holder, UnCommitPersonBean itemData, final int position) {
        if (itemData == null) { return; }
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            fillViewHolder(itemHolder, itemData, position);
        }
    }

    private void fillViewHolder(ViewHolder holder, final UnCommitPersonBean rowBean, final int position) {
        ImageLoader.loadCircleImage(UrlHelper.getAvatarUrl(rowBean.getPersonPictUrl()), holder.avatar, R.drawable.student_avatar_default);
        holder.personName.setText(rowBean.getPersonName());

        if (evalMode) {
            // 作业评价

            holder.haveRemind.setVisibility(View.GONE);
            holder.remindBtn.setVisibility(View.GONE);
            holder.readLayout.setVisibility(View.GONE);
            // Evaluation mode hides every reminder view and shows exactly one of the evaluated and
            // not-evaluated labels.
            if (!rowBean.isEval()) {

                holder.haveEval.setVisibility(View.GONE);
                holder.unEval.setVisibility(View.VISIBLE);
            } else {
                holder.haveEval.setVisibility(View.VISIBLE);
                holder.unEval.setVisibility(View.GONE);
            }
        } else {
            // 催促作业

            holder.haveEval.setVisibility(View.GONE);
            holder.unEval.setVisibility(View.GONE);
            // In reminder mode, someone who has read the homework gets the formatted read time
            // instead of a remind control. Otherwise isRemind decides whether the already-reminded
            // label or the remind button is shown.
            if (!rowBean.isReadTag()) {
                holder.readLayout.setVisibility(View.GONE);

                if (!rowBean.isRemind()) {

                    holder.haveRemind.setVisibility(View.GONE);
                    holder.remindBtn.setVisibility(View.VISIBLE);
                } else {

                    holder.haveRemind.setVisibility(View.VISIBLE);
                    holder.remindBtn.setVisibility(View.GONE);
                }
            } else {
                holder.haveRemind.setVisibility(View.GONE);
                holder.remindBtn.setVisibility(View.GONE);
                holder.readLayout.setVisibility(View.VISIBLE);
                String readTime = TimeUtils.formatTime(rowBean.getReadTime());
                holder.readTime.setText(readTime);
            }
        }

        // 控制点评按钮
        if (!rowBean.isEnabled()) {

            // Styling runs in both modes and also touches views that may be hidden, so a recycled
            // holder always matches the current person's enabled flag. Disabled people get grey
            // text, a different arrow and the alternate button background.
            setDrawableRight(holder.unEval, R.drawable.growth_album_more_logo);
            holder.unEval.setTextColor(ContextCompat.getColor(mContext, R.color.rgbb5b5b5));
            holder.remindBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.homework_remind_btn_three_shape));
        } else {
            setDrawableRight(holder.unEval, R.drawable.select_class_more);
            holder.unEval.setTextColor(ContextCompat.getColor(mContext, R.color.rgb4a90e2));
            holder.remindBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.homework_remind_btn_two_shape));
        }

        // The button is wired even for disabled people. dispatchRemind is what ignores their taps.
        holder.remindBtn.setOnClickListener(v -> dispatchRemind(rowBean, position, v));
        // Only the last row shows bottomLayout; with 5 items, that is position 4. The check uses
        // getItemCount at bind time.
        if (position == getItemCount() - 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
        }
    }

    private void dispatchRemind(UnCommitPersonBean data, int position, View view) {
        // A listener and an enabled person are both required, otherwise the tap is dropped.
        if (listener != null && data.isEnabled()) {
            listener.onRemindClick(position, data);
        }
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object itemData, int position) {
        // The cast assumes every item is an UnCommitPersonBean.
        bindData(holder, (UnCommitPersonBean) itemData, position);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tv_name)
        TextView personName;
        @BindView(R.id.tv_have_evaluation)
        TextView haveEval;
        @BindView(R.id.tv_un_evaluation)
        TextView unEval;
        @BindView(R.id.have_to_remind)
        TextView haveRemind;
        @BindView(R.id.remind_btn)
        TextView remindBtn;
        @BindView(R.id.read_layout)
        LinearLayout readLayout;
        @BindView(R.id.read_time)
        TextView readTime;
        @BindView(R.id.bottom_layout)
        View bottomLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.homework_submit_items, parent, false));
    }

    private void setDrawableRight(TextView textView, @DrawableRes int drawbleId) {
        Drawable drawable = mContext.getResources().getDrawable(drawbleId);
        // setCompoundDrawables draws at the drawable's current bounds, which start empty, so the
        // bounds are set to the minimum size first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The left, top and bottom drawables are cleared, and only the right one is kept.
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Receives the position from the last bind and the person to remind.
     */
    public interface RemindListener {
        void onRemindClick(int position, UnCommitPersonBean data);
    }
}
