/*
 * Supplies a list adapter of numbered help entries built from two parallel arrays: one row per
 * question, with the answer taken from the same index. Rows are recycled through a holder kept in
 * each view's tag.
 */
package com.belneren.mexueteacher.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class UseHelpAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] questions, answers;

    public UseHelpAdapter(Context context, String[] questions, String[] answers) {

        inflater = LayoutInflater.from(context);
        this.questions = questions;
        this.answers = answers;

    }

    @Override
    public int getCount() {
        // A null or empty questions array gives zero rows. The answers array must hold at least as
        // many entries as questions, since getView indexes it by the same position.
        return questions != null && questions.length > 0 ? questions.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its three text views cached in the tag only when no recycled view
        // is given; a recycled row reuses its cached holder.
        HelpViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HelpViewHolder();
            convertView = inflater.inflate(R.layout.list_item_use_help, null);
            viewHolder.orderText = (TextView) convertView.findViewById(R.id.tv_order);
            viewHolder.askText = (TextView) convertView.findViewById(R.id.tv_ask);
            viewHolder.answerText = (TextView) convertView.findViewById(R.id.tv_answer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HelpViewHolder) convertView.getTag();
        }
        // Numbering is 1-based: position 0 shows "1" and position 4 shows "5".
        viewHolder.orderText.setText(position + 1 + "");
        viewHolder.askText.setText(questions[position]);
        viewHolder.answerText.setText(answers[position]);
        return convertView;
    }

    private class HelpViewHolder {
        TextView orderText;
        TextView askText;
        TextView answerText;
    }

}
