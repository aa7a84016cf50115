/*
 * Shows one row per student from a SituationOfCompletionItem list, reusing inflated rows through a
 * ViewHolder stored as the view tag. Rows for submitted work show a 1-based index, the correct
 * rate and the time taken, and a tap opens the item's detail URL in a web view. Other rows show
 * the no-submission label with the index hidden, and a tap shows a toast. updateData swaps in the
 * list reference, and a null list yields zero rows.
 */
package com.belneren.mexueteacher.mmath;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.model.mmath.SituationOfCompletionItem;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.utils.ToastUtil;

import java.util.List;

/**
 * Mmath模式完成情况页面适配器
 */
public class MmathCompletionAdapter extends BaseAdapter {

    private List<SituationOfCompletionItem> items;

    private LayoutInflater mInflater;

    private Context mContext;

    public MmathCompletionAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list itself, so the row count follows that list as it changes.
     */
    public void updateData(List<SituationOfCompletionItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SituationOfCompletionItem getItem(int position) {
        // No bounds or null check here; it relies on getCount returning 0 when items is null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SituationOfCompletionItem item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is stored as the tag so later reuse skips the
            // findViewById calls.
            convertView = mInflater.inflate(R.layout.item_submission_situation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch resets the click listener and every visibility, so a recycled row shows
        // nothing from its previous student. INVISIBLE keeps the index's space, so names stay
        // aligned across rows.
        if (item.isSubmited()) {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebViewLauncher.of(mContext).setUrl(item.getHomeworkDetailUrl()).startCommonActivity();
                }
            });
            holder.index.setVisibility(View.VISIBLE);
            // Position 0 displays as "1".
            holder.index.setText(Integer.valueOf(position+1).toString());
            holder.noSubmission.setVisibility(View.GONE);
            holder.correctRate.setVisibility(View.VISIBLE);
            holder.usingTime.setVisibility(View.VISIBLE);
            holder.correctRate.setText(item.getCorrectRate());
            holder.usingTime.setText(item.getUsingTime());
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToastUtil.showToast(mContext, R.string.no_submission_message);
                }
            });
            holder.noSubmission.setVisibility(View.VISIBLE);
            holder.correctRate.setVisibility(View.GONE);
            holder.usingTime.setVisibility(View.GONE);
            holder.index.setVisibility(View.INVISIBLE);
        }
        // The name and photo are set for every row, submitted or not.
        holder.name.setText(item.getStudentName());
        PicassoHelp.updateHeader(mContext, item.getPhotoUrl(), holder.imageView);

        return convertView;
    }

    private class ViewHolder {

        private TextView index;

        private ImageView imageView;

        private TextView name;

        private TextView correctRate;

        private TextView usingTime;

        private TextView noSubmission;

        private ViewHolder(View convertView) {
            index = (TextView) convertView.findViewById(R.id.index);
            imageView = (ImageView) convertView.findViewById(R.id.contact_image);
            name = (TextView) convertView.findViewById(R.id.name);
            correctRate = (TextView) convertView.findViewById(R.id.corrent_rate);
            usingTime = (TextView) convertView.findViewById(R.id.using_time);
            noSubmission = (TextView) convertView.findViewById(R.id.no_submission);
        }
    }
}
