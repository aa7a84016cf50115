/*
 * Lists the attachments of one notice, one file_down_item row per PicShowBean. onCreateViewHolder
 * delegates to createHolder, and onInitView casts the bean and delegates to bindHolder, which
 * fills in the size and an underlined file name.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.belneren.mexueteacher.bean.PicShowBean;

public class NoticeReceiveListFileAdapter extends BaseRecyclerAdapter {

    public NoticeReceiveListFileAdapter(Context context) {
        super(context);
    }

    /**
     * Only the size and name are set here. The icon and the surrounding layout keep whatever the
     * row layout defines.
     */
    public void bindHolder(BaseViewHolder baseHolder, PicShowBean picShowBean, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        holder.fileSize.setText(picShowBean.getFileSize());
        String fileName = picShowBean.getFileName();
        holder.fileName.setText(fileName);
        // OR-ing the flag adds underlining and keeps the text view's existing paint flags.
        holder.fileName.setPaintFlags(holder.fileName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout params declared on the row's root are not
        // applied, and the parent argument is not used.
        View headerlayout = LayoutInflater.from(mContext).inflate(R.layout.file_down_item,null);
        ViewHolder holer = new ViewHolder(headerlayout);
        return holer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object bean, int position) {
        // Every item in this adapter's list has to be a PicShowBean, or this cast throws.
        bindHolder(holder, (PicShowBean) bean, position);
    }

    /**
     * Static, so a holder keeps no reference to its adapter. Its fields are filled by
     * NoticeReceiveListFileAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.file_icon)
        ImageView fileIcon;
        @BindView(R.id.file_size)
        TextView fileSize;
        @BindView(R.id.file_name)
        TextView fileName;
        @BindView(R.id.file_down_relate)
        RelativeLayout fileDownRelate;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
