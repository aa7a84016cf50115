/*
 * Lists classes to choose for homework. Each row shows the class name and an icon that reflects
 * the bean's isSelect() flag. Rows come from onCreateViewHolder, and onInitView passes non-null
 * items to bindClass, which draws the state and wires the icon's click to dispatchSelect. The
 * adapter keeps no selection of its own: a tap only reports the position and bean to the listener.
 * For the icon to switch, the caller must change the bean and have the row rebound.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.ClassesBean;

/**
 * 作业班级选择Adapter
 * */

public class HomeworkClassAdapter extends BaseRecyclerAdapter<ClassesBean>{

    public HomeworkClassAdapter(Context mContext) {
        super(mContext);
    }

    public void setListener(OnClassSelectListener listener) {
        this.listener = listener;
    }

    OnClassSelectListener listener;

    @Override
    public void onInitView(BaseViewHolder baseHolder, ClassesBean item, int position) {
        if (item == null)
            return;
        else if (baseHolder instanceof ViewHolder)
            bindClass((ViewHolder) baseHolder, item, position);
    }

    private void bindClass(ViewHolder baseHolder, final ClassesBean item, final int position) {
        // A selected class gets contact_select_cl and any other gets contact_select_al. The same
        // flag marks the text as selected so that its selector state matches the icon.
        if (item.isSelect()){
            baseHolder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.contact_select_cl));
        }else{
            baseHolder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.contact_select_al));
        }
        baseHolder.className.setText(item.getClassName());
        baseHolder.className.setSelected(item.isSelect());
        // Only the icon is clickable here, so taps on the class name are not reported.
        baseHolder.imageView.setOnClickListener(view -> dispatchSelect(position,item,view));

    }
    private void dispatchSelect(int position, ClassesBean item, View v) {
        if (listener != null) {
            listener.onSlectItem(position, item);
        }
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.homework_class_items, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.class_name)
        TextView className;


        public ViewHolder(View itemView) {
            super(itemView);
        }


    }

    public interface OnClassSelectListener {
        void onSlectItem(int position, ClassesBean item);
    }

}
