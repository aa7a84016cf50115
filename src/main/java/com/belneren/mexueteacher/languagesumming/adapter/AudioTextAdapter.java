/*
 * Shows each ResultBean's content text in one ListView row, reusing recycled row views through a
 * holder kept in the view's tag.
 */
package com.belneren.mexueteacher.languagesumming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseListAdapter;
import com.belneren.mexueteacher.languagesumming.bean.ResultBean;

public class AudioTextAdapter extends BaseListAdapter<ResultBean> {

    public AudioTextAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        // On first use a row is inflated and its TextView is looked up once; a recycled row takes
        // the cached holder from its tag, so findViewById is not repeated while scrolling.
        if (convertView == null) {
            holder = new TextViewHolder();
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.short_audio_animation_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        holder.textView.setText(getItem(position).getContent());
        return convertView;
    }

    class TextViewHolder {
        TextView textView;
    }
}
