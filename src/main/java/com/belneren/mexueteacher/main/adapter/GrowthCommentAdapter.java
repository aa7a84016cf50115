/*
 * Shows at most five comment rows in a list. Each row is a single text line that joins a commenter
 * name, an optional replied-to name and the comment body, and both names are coloured with
 * foreground spans. getView reuses rows through a holder kept in the row's tag, then passes each
 * bean's fields to bindComment, which builds the styled text. The two ClickableSpan subclasses
 * colour linked text and send taps to a supplied listener.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseListAdapter;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;

public class GrowthCommentAdapter extends BaseListAdapter<GrowthCommentPraiseBean> {
    public GrowthCommentAdapter(Context context) {
        super(context);
    }
    public static final int MAX_COUNT = 5;
    @Override
    public int getCount() {
        // This caps the rows shown, not the stored data: with 8 items the list asks for 5 rows,
        // and with 3 items it asks for 3.
        return super.getCount() > MAX_COUNT ? MAX_COUNT : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder commentHolder;
        View view;
        // A new row is inflated only when there is no recycled one. The holder is stored in the
        // row's tag, so a recycled row skips the findViewById lookup.
        if (convertView == null) {
            commentHolder = new CommentHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.home_comment_item, null);
            commentHolder.commentView = (TextView) view.findViewById(R.id.comment_view);
            view.setTag(commentHolder);
        } else {
            commentHolder = (CommentHolder) convertView.getTag();
            view = convertView;
        }
        GrowthCommentPraiseBean comment = getItem(position);
        // The bean is kept on the text view's own tag, separate from the holder kept on the row.
        commentHolder.commentView.setTag(comment);
        bindComment(commentHolder.commentView, comment.getName(), comment.getReplayName(), comment.getContent());
        return view;
    }

    /**
     * Draws its text in the gray colour with no underline and forwards taps to the given listener.
     * super.updateDrawState runs first, so the colour and underline set here replace the link
     * defaults.
     */
    public class GrayClickableSpan extends ClickableSpan {

        View.OnClickListener listener;
        public GrayClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.rgb4a4a4a));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Works like GrayClickableSpan but uses the blue colour resource.
     */
    public class BlueClickableSpan extends ClickableSpan {

        View.OnClickListener listener;
        public BlueClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.rgb4a90e2));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Builds "name回复reply：content", or "name：content" when there is no reply name. An empty name
     * clears the text view.
     */
    private void bindComment(TextView textView, String name, String replayName, String content) {
        if (TextUtils.isEmpty(name)){
            textView.setText(null);
            return;
        }

        // start marks where the name ends, and both spans are measured from it. For name "Li" and
        // reply name "Wang" the text becomes "Li回复Wang：...", start is 2, and the reply span covers
        // 4 to 8, skipping the two-character "回复".
        int start = name.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(name);
        if (!TextUtils.isEmpty(replayName)) {
            spannableStringBuilder.append("回复").append(replayName);
            int end = start + replayName.length() + 2;

            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.rgb5c7ba5)),  start + 2, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.append("");
        }

        // content must not be null, since its length is read on the next line.
        spannableStringBuilder.append("：").append(content);
        int end = start + content.length();

        // Only the commenter's name gets the highlight colour
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.rgb5c7ba5)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);

    }

    /**
     * Caches the row's text view so recycled rows need no lookup.
     */
    class CommentHolder {
        TextView commentView;
    }
}
