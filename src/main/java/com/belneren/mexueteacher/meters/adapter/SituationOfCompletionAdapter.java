/*
 * Backs a list of students' completion of one homework, with one row per
 * SituationOfCompletionItem. setItems swaps in a new list and notifies the list view. getView
 * reuses a row and the ViewHolder stored in its tag, then switches the row between two forms. A
 * submitted row shows its number, correct rate and time used, and a click opens the detail URL
 * through WebLauncher. An unsubmitted row shows a no-submission label, and a click shows a toast.
 * Every row gets the student's name and a round avatar.
 */
package com.belneren.mexueteacher.meters.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.meters.bean.SituationOfCompletionItem;
import com.belneren.mexueteacher.web.WebLauncher;

import java.util.List;

public class SituationOfCompletionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SituationOfCompletionItem> items;

    public SituationOfCompletionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept as given; a null list makes getCount return 0.
     */
    public void setItems(List<SituationOfCompletionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Valid only while items is non-null and position is below getCount.
     */
    public SituationOfCompletionItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SituationOfCompletionItem item = getItemAt(position);
        ViewHolder holder;
        // New rows keep their ViewHolder in the view tag, so a reused convertView skips the
        // findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_submission_situation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the click listener and the visibility of all four state views, because
        // a reused row still carries the previous item's settings.
        if (item.isSubmited()) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLauncher.create(context)
                            .setUrl(item.getHomeworkDetailUrl())
                            .start();
                }
            });
            holder.indexView.setVisibility(View.VISIBLE);
            // The number is position + 1 and counts every row, submitted or not. If row 0 has not
            // been submitted, the submitted row at position 1 still shows "2".
            holder.indexView.setText(Integer.valueOf(position + 1).toString());
            holder.noSubmissionView.setVisibility(View.GONE);
            holder.correctRateView.setVisibility(View.VISIBLE);
            holder.usingTimeView.setVisibility(View.VISIBLE);
            holder.correctRateView.setText(item.getCorrectRate());
            holder.usingTimeView.setText(item.getUsingTime());
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils2.showToast(R.string.no_submission_message);
                }
            });
            holder.noSubmissionView.setVisibility(View.VISIBLE);
            holder.correctRateView.setVisibility(View.GONE);
            holder.usingTimeView.setVisibility(View.GONE);
            // INVISIBLE keeps the index's space in the layout, unlike GONE.
            holder.indexView.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(item.getStudentName());

        // getPhotoUrl returns the stored URL after passing it through UrlHelper.resolveUrl.
        ImageLoader.loadCircleImage(item.getPhotoUrl(), holder.avatarView, R.drawable.student_avatar_default);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    private class ViewHolder {
        private TextView indexView;
        private ImageView avatarView;
        private TextView nameView;
        private TextView correctRateView;
        private TextView usingTimeView;
        private TextView noSubmissionView;

        private ViewHolder(View view) {
            indexView = (TextView) view.findViewById(R.id.index);
            avatarView = (ImageView) view.findViewById(R.id.contact_image);
            nameView = (TextView) view.findViewById(R.id.name);
            correctRateView = (TextView) view.findViewById(R.id.corrent_rate);
            usingTimeView = (TextView) view.findViewById(R.id.using_time);
            noSubmissionView = (TextView) view.findViewById(R.id.no_submission);
        }
    }
}
