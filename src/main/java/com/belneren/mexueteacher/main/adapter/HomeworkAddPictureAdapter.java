/*
 * Shows each picked homework picture, given as a path or URL string, in its own list row and
 * reports taps on a row's delete button to an optional listener by position. onCreateViewHolder
 * inflates the row layout, and the base adapter then calls onInitView. onInitView skips null items
 * and hands this adapter's own holders to bindPicture, which loads the image and wires the button.
 * The listener is read at click time, so setListener can be called before or after rows are bound.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;

/**
 * 添加图片
 */

public class HomeworkAddPictureAdapter extends BaseRecyclerAdapter<String> {

    public HomeworkAddPictureAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onInitView(BaseViewHolder baseHolder, String item, int position) {
        if(item==null)
            return;
        else if(baseHolder instanceof ViewHolder)
            bindPicture((ViewHolder) baseHolder,item,position);
    }

    private void bindPicture(ViewHolder baseHolder, final String item, final int position){
        // Loads the string into the row image, with default_square_image as the fallback drawable.
        ImageLoader.loadImageWithFlag(item, baseHolder.imageView, R.drawable.default_square_image,false);
        baseHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was last bound. With no listener
                // set, a tap does nothing.
                if(listener!=null)
                    listener.onDeleteClick(position);
            }
        });
    }



    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.homewok_add_pic_view_item, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_item)
        ImageView imageView;
        @BindView(R.id.delete)
        ImageView deleteBtn;

        public ViewHolder(View itemView) {
            super(itemView);
        }


    }

    public interface OnDeleteClickListener{
        void onDeleteClick(int pos);
    }

    private OnDeleteClickListener listener;

    public void setListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }
}
