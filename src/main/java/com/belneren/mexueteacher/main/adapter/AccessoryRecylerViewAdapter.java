/*
 * Shows HomeWorkFilesBean items as rows with a file name and size. onCreateViewHolder inflates
 * file_down_item into the inner ViewHolder, and onInitView sends each item through bindItem to
 * bindViewHolder. Null items and holders of any other type are skipped and keep their earlier
 * content.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.HomeWorkFilesBean;

public class AccessoryRecylerViewAdapter extends BaseRecyclerAdapter<HomeWorkFilesBean> {

    public AccessoryRecylerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, HomeWorkFilesBean item, int position) {
        bindItem(holder,item,position);
    }

    public void bindItem(BaseViewHolder holder, HomeWorkFilesBean result, int position){
        // A null item returns early, so a recycled row keeps whatever text it last showed.
        if (result == null) return;
        if ((holder instanceof ViewHolder )){
            bindViewHolder((ViewHolder) holder,result,position);
        }
    }
    private void bindViewHolder(ViewHolder viewHolder, HomeWorkFilesBean result, int position){
        // Concatenating with "" sends the size as text whatever its type. A plain int would
        // otherwise pick the setText overload that takes a resource id.
        viewHolder.tvSize.setText(result.getFileSize()+"");
        viewHolder.tvFileName.setText(result.getFileName());
        // Underline is added to the existing paint flags rather than replacing them.
        viewHolder.tvFileName.getPaint().setFlags(viewHolder.tvFileName.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.file_down_item,parent,false));
    }

   class ViewHolder extends BaseViewHolder{

       @BindView(R.id.file_down_relate)
       RelativeLayout dowRelate;

       @BindView(R.id.file_name)
       TextView tvFileName;

       @BindView(R.id.file_size)
       TextView tvSize;

       public ViewHolder(View itemView) {
           super(itemView);
       }
   }

}
