/*
 * Shows a list of flower and remind records in a RecyclerView. Each item's getType becomes its
 * view type: -1 produces an empty placeholder row, and any other value produces a full record row.
 * The placeholder's picture, size and message depend on the evaluationType given to the
 * constructor. A record row stores its adapter position in the container's tag when it is bound,
 * and a click reads that tag back and reports it to the optional listener.
 */
package com.belneren.mexueteacher.redflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindBean;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.TimeUtils;

public class RedFlowerEvaluationRecordAdapter extends BaseRecyclerAdapter {
    private int displayMode;
    /**
     * Read only by EmptyViewHolder: -1 selects the remind-empty state, 1 selects the flower-empty
     * state, and any other value selects the generic empty state.
     */
    private int evaluationType;
    /**
     * Optional; when it is null, row clicks are ignored.
     */
    private OnItemClickListener listener;


    public RedFlowerEvaluationRecordAdapter(Context context,int evaluationType, int displayMode) {
        super(context);
        this.evaluationType = evaluationType;
        this.displayMode = displayMode;
    }

    @Override
    public int getItemViewType(int position) {
        // Every element of the list must be a FlowerRemindBean, or this cast throws. The returned
        // type arrives as viewType in onCreateViewHolder.
        FlowerRemindBean flowerRemindBean = (FlowerRemindBean) getList().get(position);
        return flowerRemindBean.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        bindViewHolder(holder, (FlowerRemindBean) item,position);
    }

    public BaseRecordViewHolder createItemViewHolder(ViewGroup parent,int viewType){
        // view type -1 marks the empty placeholder item
        if(viewType != -1){
            // Any type other than -1, for example 0 or 5, gets the full record layout.
            return new ViewHolder(mInflater.inflate(R.layout.item_evaluation_record, parent, false));
        }
        return new EmptyViewHolder(mInflater.inflate(R.layout.item_evaluation_record_empty,parent,false));
    }

    public void bindViewHolder(BaseViewHolder holder, FlowerRemindBean item,int position){
        // The holder class was chosen by view type in createItemViewHolder, so the instanceof
        // check here matches the item's type.
        if(holder instanceof EmptyViewHolder){
            ((EmptyViewHolder) holder).bindData(item,position);
        }else{
            ((ViewHolder) holder).bindData(item,position);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A shared base lets createItemViewHolder return either row kind through one type and gives
     * both a bindData entry point.
     */
    private abstract class BaseRecordViewHolder extends BaseViewHolder{
        public BaseRecordViewHolder(View itemView) {
            super(itemView);
        }
        public abstract void bindData(FlowerRemindBean item,int position);
    }

    class ViewHolder extends BaseRecordViewHolder{
        @BindView(R.id.top_view)
        View topLineView;

        @BindView(R.id.bottom_view)
        View bottomLineView;

        @BindView(R.id.item_container)
        LinearLayout itemContainer;

        @BindView(R.id.report_time)
        TextView reportTime;

        @BindView(R.id.user_name)
        TextView userNameView;

        @BindView(R.id.type_logo)
        ImageView typeLogoView;

        @BindView(R.id.content)
        TextView contentView;

        @BindView(R.id.time)
        TextView timeView;

        @BindView(R.id.type)
        TextView typeView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(FlowerRemindBean item, int i) {
            // The raw date string goes here; timeView below shows the same date after TimeUtils
            // formats it.
            reportTime.setText(item.getDate());
            // stuArray must hold at least one student, or get(0) throws. Both branches below
            // replace this text with a formatted one.
            userNameView.setText(item.getStuArray().get(0).getStuName());
            // Property type 1 uses the flower strings and every other type uses the remind
            // strings. The "more" variants also receive the list size; with three students they
            // get the first name and 3.
            if(1 == item.getPropertyType()){
                if(item.getStuArray().size() > 1){
                    userNameView.setText(String.format(mContext.getResources().getString(R.string.send_flower_desc_more),item.getStuArray().get(0).getStuName(),item.getStuArray().size()));
                }else{
                    userNameView.setText(String.format(mContext.getResources().getString(R.string.send_flower_desc),item.getStuArray().get(0).getStuName()));
                }
            }else{
                if(item.getStuArray().size() > 1){
                    userNameView.setText(String.format(mContext.getResources().getString(R.string.send_remind_desc_more),item.getStuArray().get(0).getStuName(),item.getStuArray().size()));
                }else{
                    userNameView.setText(String.format(mContext.getResources().getString(R.string.send_remind_desc),item.getStuArray().get(0).getStuName()));
                }
            }
            contentView.setText(item.getContent());
            if(1 == item.getPropertyType()){
                // The logo follows the same rule as the text: flower icon for type 1, remind icon
                // for anything else.
                typeLogoView.setBackgroundResource(R.drawable.flower_icon_smf);
            }else{
                typeLogoView.setBackgroundResource(R.drawable.flower_icon_smremind);
            }
            timeView.setText(TimeUtils.formatDisplayTime(item.getDate()));
            typeView.setText(item.getPointName());
            // Each property type from 1 to 5 gets its own background and text colour, and any
            // other value falls back to the type 1 style.
            switch (item.getPropertyType()){
                case 1:
                    typeView.setBackgroundResource(R.drawable.stfcc10bra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgbfcc10b));
                    break;
                case 2:
                    typeView.setBackgroundResource(R.drawable.stff6c62ra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgbff6c62));
                    break;
                case 3:
                    typeView.setBackgroundResource(R.drawable.st05d2b4ra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgb05d2b4));
                    break;
                case 4:
                    typeView.setBackgroundResource(R.drawable.stb581ffra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgbb581ff));
                    break;
                case 5:
                    typeView.setBackgroundResource(R.drawable.st03b5fbra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgb03b5fb));
                    break;
                default:
                    typeView.setBackgroundResource(R.drawable.stfcc10bra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgbfcc10b));
                    break;
            }
            // Only the first row shows its top line. Holders are recycled, so the line is set
            // explicitly either way.
            if(i == 0){
                topLineView.setVisibility(View.VISIBLE);
            }else{
                topLineView.setVisibility(View.GONE);
            }
            // The position at bind time is stored here; onClick reads it back instead of asking
            // the holder for its position.
            itemContainer.setTag(i);
        }

        @OnClick(R.id.item_container)
        public void onClick(View v){
            // Unboxes the Integer stored at bind time; a container that was never bound would have
            // no tag and fail here.
            int position =  (int)v.getTag();
            // The binding attaches this method only to item_container, so the check passes for
            // clicks that come through it.
            if(v.getId() == R.id.item_container){
                if(listener != null)
                    listener.onItemClick(position);
            }
        }
    }

    class EmptyViewHolder extends BaseRecordViewHolder{
        @BindView(R.id.logo)
        ImageView logoView;

        @BindView(R.id.title)
        TextView titleView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(FlowerRemindBean item, int position) {
            // The logo's parent must be a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams logoParam = (LinearLayout.LayoutParams) logoView.getLayoutParams();
            // Width is fixed at 120 dp, and each case scales the height from the same base. If 120
            // dp is 360 px, case -1 gives 360*264/366 = 259 and the default gives 360*306/366 =
            // 300. Multiplying before the integer division keeps that precision.
            logoParam.width = ScreenUtils.dpToPx(mContext, 120.0F);
            switch (evaluationType){
                case -1:
                    logoParam.height = ScreenUtils.dpToPx(mContext, 120.0F) * 264 / 366;
                    logoView.setBackgroundResource(R.drawable.default1);
                    titleView.setText(mContext.getResources().getString(R.string.evaluation_remind_empty));
                    break;
                case 1:
                    logoParam.height = ScreenUtils.dpToPx(mContext, 120.0F);
                    logoView.setBackgroundResource(R.drawable.flower_img_noflower);
                    titleView.setText(mContext.getResources().getString(R.string.evaluation_flower_empty));
                    break;
                default:
                    logoParam.height = ScreenUtils.dpToPx(mContext, 120.0F) * 306 / 366;
                    logoView.setBackgroundResource(R.drawable.flower_img_norecord);
                    titleView.setText(mContext.getResources().getString(R.string.evaluation_empty));
                    break;
            }
            // Setting the changed params back triggers a new layout pass with the new size.
            logoView.setLayoutParams(logoParam);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int postion);
    }
}
