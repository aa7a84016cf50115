/*
 * Lists at most the first five comments of a home item, each shown as one TextView. The text reads
 * name, then "回复" and the reply name if there is one, then a full-width colon and the content. The
 * names are colored with a span. Two ClickableSpan subclasses are also provided; each forwards
 * clicks to a given listener and paints its text in a set color with no underline.
 */
package com.belneren.mexueteacher.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.BaseAdapter;
import com.belneren.mexueteacher.model.growup.Comment;

public class HomeItemCommentAdapter extends BaseAdapter<Comment> {

    public HomeItemCommentAdapter(Context context) {
        super(context);
    }

    /**
     * Caps the number of rows getCount reports, whatever the size of the underlying list.
     */
    public static final int SHOWCOUNT = 5;

    @Override
    public int getCount() {
        // Reports the smaller of the item count and SHOWCOUNT, so 8 comments give 5 rows and 3
        // comments give 3.
        return super.getCount()<=SHOWCOUNT?super.getCount():SHOWCOUNT;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.home_comment_item,null);
            holder.commentView = (TextView) view.findViewById(R.id.comment_view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        Comment commentBean = getItem(position);

        // Stores the bound Comment on the TextView so a click handler can read it back from the
        // view.
        holder.commentView.setTag(commentBean);
        setComment(holder.commentView, commentBean.getName(), commentBean.getReplayName(),commentBean.getContent());
        return view;
    }

    private void setComment(TextView commentView, String commentName, String replyName, String content){
        // When the name is empty the text is cleared, so a recycled row drops the previous
        // comment's text.
        if(!TextUtils.isEmpty(commentName)) {
            // Offsets into the buffer are taken from the raw string lengths, so every span index
            // below is counted in Java chars.
            int commentLenth = commentName.length();
            SpannableStringBuilder buffer = new SpannableStringBuilder();
            buffer.append(commentName);
            int replyLenth = 0;
            if (!TextUtils.isEmpty(replyName)) {
                buffer.append("回复").append(replyName);
                replyLenth = replyName.length();
                // The reply name starts after the commenter's name and the two characters of "回复":
                // for "Tom" replying to "Ann", the span covers 5 to 8.
                buffer.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.rgb5c7ba5)),
                        commentLenth + 2, commentLenth + replyLenth + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                buffer.append("");
            }
            buffer.append("：").append(content);
            int contentLenth = content.length();

            // Colors the commenter's name from 0 to its length; with EXCLUSIVE_EXCLUSIVE, text
            // later inserted at either edge does not take on the color.
            buffer.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.rgb5c7ba5)),
                    0, commentLenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            commentView.setText(buffer);
        } else {
            commentView.setText("");
        }
    }

    /**
     * Holds the single comment TextView found once per inflated row.
     */
    class ViewHolder{
        TextView commentView;
    }

    /**
     * 一般颜色
     */
    public class CommentURLSpan extends ClickableSpan {
        /**
         * The listener must be non-null, since onClick calls it with no check.
         */
        View.OnClickListener mListener;

        public CommentURLSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call sets the default link styling first, and the color and underline are
            // then overridden.
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.rgb4a4a4a));
            ds.setUnderlineText(false);
        }

    }

    /**
     * 特殊颜色
     */
    public class InternalURLSpan extends ClickableSpan {

        /**
         * The listener must be non-null for the same reason as in CommentURLSpan; this span
         * differs only in the color it paints.
         */
        View.OnClickListener mListener;

        public InternalURLSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.rgb2bc2f4));
            ds.setUnderlineText(false);
        }

    }
}
