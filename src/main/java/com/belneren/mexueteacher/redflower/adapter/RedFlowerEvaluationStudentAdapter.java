/*
 * Shows students as ContactBean rows in a RecyclerView. An item's pointType decides its row: 1, 2
 * or 3 give a placeholder with a message, and anything else gives a student row. A student row
 * shows the avatar and name, then either a selection icon or the flower and remind counts,
 * depending on selectMode. Each row stores its position in its tags, and a click on the container
 * reports that position to the action listener.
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
import com.belneren.mexueteacher.messages.bean.ContactBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.UrlHelper;

public class RedFlowerEvaluationStudentAdapter extends BaseRecyclerAdapter<ContactBean> {
    /**
     * Read when a row is bound, so a change only reaches rows bound afterwards.
     */
    private boolean selectMode;
    private boolean evaluationEnabled;
    /**
     * Must be set before any row can be clicked, because onClick calls it directly.
     */
    private OnStudentActionListener actionListener;

    public RedFlowerEvaluationStudentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        ContactBean contactBean = (ContactBean) getList().get(position);
        // pointType serves as the view type, so createItemViewHolder and the placeholder's message
        // both follow it.
        return contactBean.getPointType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, ContactBean item, int position) {
        bindViewHolder(holder, (ContactBean) item,position);
    }

    public BaseStudentViewHolder createItemViewHolder(ViewGroup viewGroup,int viewType){
        // Types 1 to 3 share the placeholder layout, and every other type, 0 included, gets the
        // student row.
        switch (viewType){
            case 1:
            case 2:
            case 3:
                return new EmptyViewHolder(mInflater.inflate(R.layout.item_empty, viewGroup, false));
            default:
                return new ViewHolder(mInflater.inflate(R.layout.item_evaluation_student, viewGroup, false));
        }
    }

    public void bindViewHolder(BaseViewHolder holder, ContactBean item,int position){
        if(holder instanceof EmptyViewHolder){
            ((EmptyViewHolder) holder).bindData(item,position);
        }else{
            ((ViewHolder) holder).bindData(item,position);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setEvaluationEnabled(boolean evaluationEnabled) {
        this.evaluationEnabled = evaluationEnabled;
    }

    private abstract class BaseStudentViewHolder extends BaseViewHolder{
        public BaseStudentViewHolder(View itemView) {
            super(itemView);
        }
        public abstract void bindData(ContactBean item,int position);
    }

    class EmptyViewHolder extends BaseStudentViewHolder{
        @BindView(R.id.logo)
        ImageView logoView;

        @BindView(R.id.desc_view)
        TextView descView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(ContactBean item, int position) {
            // Types 1 and 2 show the same message and type 3 shows another. No other value reaches
            // this holder, and the logo is left as the layout defines it.
            switch (item.getPointType()){
                case 1:
                    descView.setText(mContext.getResources().getString(R.string.school_no_open_process));
                    break;
                case 3:
                    descView.setText(mContext.getResources().getString(R.string.student_no_register));
                    break;
                case 2:
                    descView.setText(mContext.getResources().getString(R.string.school_no_open_process));
                    break;
            }
        }
    }

    class ViewHolder extends BaseStudentViewHolder{

        @BindView(R.id.item_container)
        LinearLayout itemContainer;

        @BindView(R.id.select_logo_view)
        ImageView selectLogoView;

        @BindView(R.id.logo)
        ImageView logoView;

        @BindView(R.id.name)
        TextView nameView;

        @BindView(R.id.evalution_container)
        LinearLayout evalutionContainer;

        @BindView(R.id.flower_count)
        TextView flowerView;

        @BindView(R.id.remind_count)
        TextView remindView;

        @BindView(R.id.line)
        View line;


        @Override
        public void bindData(ContactBean item, int position) {
            // The photo path is turned into a full URL, loaded with the default avatar as
            // placeholder and cropped to a circle.
            ImageLoader.loadImageWithTransformPlaceholder(UrlHelper.getImageUrl(item.getUserPhoto()),logoView,R.drawable.student_avatar_default,new ImageLoader.CircleTransformation());
            nameView.setText(item.getUserName());
            // Select mode shows the icon with its selected state taken from the item and hides the
            // counts. Otherwise the counts are shown and the icon is hidden.
            if(selectMode){
                selectLogoView.setVisibility(View.VISIBLE);
                evalutionContainer.setVisibility(View.GONE);
                selectLogoView.setSelected(item.isSelect());
            }else{
                selectLogoView.setVisibility(View.GONE);
                evalutionContainer.setVisibility(View.VISIBLE);
                flowerView.setText(String.valueOf(item.getRedFlowerCout()));
                remindView.setText(String.valueOf(item.getIssueCount()));
            }
            // The last row hides its divider. INVISIBLE keeps the divider's space, so every row
            // keeps the same height; with 5 items, only position 4 hides it.
            if(position != getList().size() - 1){
                line.setVisibility(View.VISIBLE);
            }else{
                line.setVisibility(View.INVISIBLE);
            }
            // Both views carry the bind-time position, so onClick can read it from whichever view
            // was clicked.
            itemContainer.setTag(position);
            selectLogoView.setTag(position);
        }

        @OnClick(R.id.item_container)
        public void onClick(View v){
            int position =  (int)v.getTag();
            // The clicked view's id decides the callback: the container reports onItemClick, and
            // the selection icon reports onItemSelect.
            switch (v.getId()){
                case R.id.item_container:
                    actionListener.onItemClick(position);
                    break;
                case R.id.select_logo_view:
                    actionListener.onItemSelect(position);
                    break;
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnStudentActionListener{
        void onItemClick(int position);
        void onItemSelect(int position);
    }

    public void setActionListener(OnStudentActionListener listener){
        actionListener = listener;
    }
}
