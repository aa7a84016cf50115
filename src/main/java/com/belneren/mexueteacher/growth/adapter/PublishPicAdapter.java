/*
 * Backs the picture picker on a publish screen: the list holds the chosen pictures and, while
 * fewer than maxCount are chosen, one extra trailing cell shows an add button. getCount and
 * getView agree on that extra cell. Each photo cell has a delete button whose click removes the
 * picture's file from disk, removes the bean from the list and refreshes the adapter.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseListAdapter;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.widget.RoundImageView;

import java.io.File;
import java.util.List;

public class PublishPicAdapter extends BaseListAdapter<PicShowBean> {
    /**
     * Upper bound on cells, changeable by setMaxCount; getCount and getView read it on every call,
     * so a change takes effect at the next refresh.
     */
    private int maxCount = 9;

    public PublishPicAdapter(Context context) {
        super(context);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCount() {
        // With maxCount 9, 4 pictures give 5 cells, where positions 0 to 3 are photos and 4 is the
        // add cell; 9 or more pictures give exactly 9 cells and no add cell.
        if (super.getCount() >= maxCount) {
            return maxCount;
        } else {
            return super.getCount() + 1;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PublishPicViewHolder holder;
        if (convertView == null) {
            holder = new PublishPicViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.publish_pic_view_item, null);
            holder.photoView = (RoundImageView) convertView
                    .findViewById(R.id.img_item);
            holder.deleteView = (ImageView) convertView
                    .findViewById(R.id.delete);
            holder.addView = (ImageView) convertView
                    .findViewById(R.id.img_add);
            convertView.setTag(holder);
        } else {
            holder = (PublishPicViewHolder) convertView.getTag();
        }

        // An empty list yields one cell, position 0, which can only be the add button.
        if (super.getCount() == 0) {
            holder.addView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        } else if ( super.getCount() == maxCount) {
            // The image is loaded only for filter style type 0, and the final flag is true when
            // the URL starts with "http".
            if(getItem(position).getFilterStyleType() == 0){
                ImageLoader.loadImageWithFlag(getItem(position).getImgUrl(), holder.photoView, R.drawable.soedededra6,getItem(position).getImgUrl().startsWith("http"));
            }
            if(super.getCount() == 1){
                holder.deleteView.setVisibility(View.GONE);
            }else{
                holder.deleteView.setVisibility(View.VISIBLE);
            }
            holder.addView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
        } else if(position < super.getCount()){
            holder.photoView.setVisibility(View.VISIBLE);
            if(getItem(position).getFilterStyleType() == 0){
                ImageLoader.loadImageWithFlag(getItem(position).getImgUrl(), holder.photoView, R.drawable.soedededra6,getItem(position).getImgUrl().startsWith("http"));
            }
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);
        } else {
				/*这里就是加号*/
            holder.photoView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
        }

        // The position is stored on the button and read back on click, so a recycled view always
        // deletes the row it is currently bound to; the add cell also gets a tag, but its button
        // is hidden.
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // A path that exists on disk is deleted directly; otherwise every file under
                // "/compressImage" whose path contains the URL's file name is deleted, and a null
                // or empty listing deletes nothing.
                if(ImageUtils.fileExists(getItem(position).getImgUrl())){
                    ImageUtils.deleteFile(new File(getItem(position).getImgUrl()));
                }else{
                    String name = ImageUtils.getFileName(getItem(position).getImgUrl());
                    List<String> appendFiles = ImageUtils.listFilePaths("/compressImage");
                    if(appendFiles == null || appendFiles.size() <= 0){
                    }else{
                        for(int i=0 ; i < appendFiles.size() ; i++){
                            if(appendFiles.get(i).contains(name)){
                                ImageUtils.deleteFile(new File(appendFiles.get(i)));
                            }
                        }
                    }
                }
                // Removing the bean shifts later positions down, so notifyDataSetChanged rebinds
                // every cell with fresh position tags.
                getList().remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class PublishPicViewHolder {
        RoundImageView photoView;
        ImageView deleteView;
        ImageView addView;
    }
}
