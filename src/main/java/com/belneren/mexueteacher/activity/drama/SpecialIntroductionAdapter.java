/*
 * Fills a grid of entries from the base adapter's list, which getData also returns to callers.
 * getView inflates item_special_introduction only when no recycled view is given, then loads the
 * entry image with Glide, centre-cropped, and sets the title.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 专辑内容的入口格子：入口图片和标题。点击的处理在 SpecialContentHeader。
 */
public class SpecialIntroductionAdapter extends BaseAdapter<SpecialInfoEntrys> {

    public SpecialIntroductionAdapter(Context context) {
        super(context);
    }

    public List<SpecialInfoEntrys> getData() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_introduction, parent, false);
        }
        // The views are looked up on every call, since no view holder is kept.
        ImageView logo = (ImageView) convertView.findViewById(R.id.logo);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        SpecialInfoEntrys entry = getItem(position);
        // If the image cannot be loaded, myvideo_list_default is shown in its place.
        Glide.with(mContext).load(entry.getEntryImgId()).error(R.drawable.myvideo_list_default).centerCrop().into(logo);
        name.setText(entry.getEntryTitle());
        return convertView;
    }
}
