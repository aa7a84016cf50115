/*
 * Lists students' homework submissions. Each row shows an avatar, the name, a friendly time,
 * optional text, an optional picture grid and a bottom divider. setData copies the items into the
 * adapter's own list and redraws. getView then binds every part of a row, resetting each state a
 * recycled row may carry. Text longer than six lines is cut to five with an ellipsis and a
 * read-more link, which opens SentReadMoreActivity with the full text, time, name and photo path.
 * Deleted submissions hide their pictures and show their text in a separate color.
 */
package com.belneren.mexueteacher.adapter.homework;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.SentReadMoreActivity;
import com.belneren.mexueteacher.adapter.CommonImageViewGridAdapte;
import com.belneren.mexueteacher.model.homework.StudentHomeworkItem;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckHomeworkAdapter extends BaseAdapter {
    
    /**
     * Owned list; it starts empty and is changed only through setData.
     */
    private List<StudentHomeworkItem> mData = new ArrayList<StudentHomeworkItem>();
    
    private Activity mActivity;

    private LayoutInflater mInflater;
    
    public CheckHomeworkAdapter(Activity Activity) {
        mActivity = Activity;
        mInflater = LayoutInflater.from(mActivity);
    }
    
    /**
     * Clears, then copies, so the caller's list is not kept. The argument must not be null, since
     * addAll is called on it.
     */
    public void setData(List<StudentHomeworkItem> Data) {
        mData.clear();
        mData.addAll(Data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mData != null) {
            count = mData.size();
        }
        return count;
    }

    /**
     * Returns the typed item so callers need no cast.
     */
    @Override
    public StudentHomeworkItem getItem(int position) {
        StudentHomeworkItem item = null;
        if (mData != null) {
            item = mData.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (mData != null) {
            final StudentHomeworkItem item = mData.get(position);
            if (item != null) {
                ViewHolder shareViewHolder = null;
                if (convertView == null) {
                     // Inflated against parent with attachToRoot false, so the parent's layout
                     // params apply without adding the view.
                     convertView = mInflater.inflate(R.layout.layout_check_homework_item, parent, false);
                     shareViewHolder = new ViewHolder(convertView);
                } else {
                    shareViewHolder = (ViewHolder) convertView.getTag();
                }
                
                shareViewHolder.name.setText(item.getFullName());
                
                String time = DateUtil.friendlyTime(item.getCreateTime());
                shareViewHolder.time.setText(time);
                
                // Null or empty content hides the text view. Visibility is set in both branches so
                // a recycled row does not carry it over.
                if (TextUtils.isEmpty(item.getContent())) {
                    shareViewHolder.content.setVisibility(View.GONE);
                } else {
                    shareViewHolder.content.setText(item.getContent());
                    shareViewHolder.content.setVisibility(View.VISIBLE);
                }
                
                // A deleted submission keeps its text but hides the pictures and recolors the
                // text. The grid's adapter is not replaced here.
                if (item.isIfDeleted()) {
                    shareViewHolder.pictures.setVisibility(View.GONE);
                    shareViewHolder.content.setTextColor(mActivity.getResources().getColor(
                            R.color.homework_delete));
                } else {
                    shareViewHolder.content.setTextColor(mActivity.getResources().getColor(
                            R.color.dark_grey));
                    List<FileModel> images = item.getImages();
                    // A new CommonImageViewGridAdapte is built on every bind that has images.
                    if (images != null && images.size() != 0) {
                        shareViewHolder.pictures.setVisibility(View.VISIBLE);
                        CommonImageViewGridAdapte imageAdpapter = new CommonImageViewGridAdapte(mActivity, images);
                        shareViewHolder.pictures.setAdapter(imageAdpapter);
                    } else {
                        shareViewHolder.pictures.setVisibility(View.GONE);
                    }
                }
                
                // The last row shows the fine line and hides the crude one, and other rows do the
                // reverse. With 3 items, only position 2 gets the fine line.
                final int count = getCount();
                if (position == (count - 1)) {
                    shareViewHolder.bottomLine_crude.setVisibility(View.GONE);
                    shareViewHolder.bottomLine_fine.setVisibility(View.VISIBLE);
                } else {
                    shareViewHolder.bottomLine_crude.setVisibility(View.VISIBLE);
                    shareViewHolder.bottomLine_fine.setVisibility(View.GONE);
                }
                readMore(item, shareViewHolder);
                
                // The photo path is completed by UrlUtil and then passed with the header view to
                // PicassoHelp.
                String avatarUrl = UrlUtil.getCompleteUrl(item.getPhotoUrl());
                PicassoHelp.loadImage(mActivity, avatarUrl, shareViewHolder.header);
                view = convertView;
            }
        }
        return view;
    }
    /**
     * Line counts are known only after layout, so the text is first reset to six lines with no
     * ellipsis and the link hidden. The real check then runs in a post to the text view's queue.
     * The reset also undoes a five-line cut left on a recycled row.
     */
    private void readMore(final StudentHomeworkItem item, ViewHolder shareViewHolder) {
        final TextView textContentTv= shareViewHolder.content;
        final TextView readMoreTv = shareViewHolder.readMore;
        textContentTv.setMaxLines(6);
        textContentTv.setEllipsize(null);
        readMoreTv.setVisibility(View.GONE);
        textContentTv.post(new Runnable() {
            public void run() {
                int lineCount = textContentTv.getLineCount();
                // Example: text laid out in eight lines shows five plus an ellipsis and the link,
                // while text of exactly six lines shows in full with no link.
                if (lineCount > 6) {
                    textContentTv.setMaxLines(5);
                    textContentTv.setEllipsize(TextUtils.TruncateAt.END);
                    readMoreTv.setVisibility(View.VISIBLE);
                } else {
                    textContentTv.setMaxLines(6);
                    textContentTv.setEllipsize(null);
                    readMoreTv.setVisibility(View.GONE);
                }
            }
        });
        readMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the already formatted time, the name as title, a From value of 1, the raw
                // photo path and the full content.
                Intent intent = new Intent(mActivity, SentReadMoreActivity.class);
                String time = DateUtil.friendlyTime(item.getCreateTime());
                intent.putExtra("time", time);
                intent.putExtra("title", item.getFullName());
                intent.putExtra("SentReadMoreActivity.From", 1);
                intent.putExtra("SentReadMoreActivity.HeadUrl", item.getPhotoUrl());
                intent.putExtra("content", item.getContent());
                mActivity.startActivity(intent);
                // Plays a slide-in-from-right transition for the opened screen.
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }
    /**
     * Built once per inflated row; its constructor looks up every child and stores itself as the
     * row's tag, which recycled rows read back.
     */
    private class ViewHolder {
        ImageView header;
        TextView name;
        TextView time;
        TextView content;
        TextView readMore;
        MGridView pictures;
        View bottomLine_crude;
        View bottomLine_fine;
        public ViewHolder(View parentView) {
            header = (ImageView) parentView.findViewById(R.id.homework_head);
            name = (TextView) parentView.findViewById(R.id.homework_name);
            time = (TextView) parentView.findViewById(R.id.homework_time);
            content = (TextView) parentView.findViewById(R.id.homework_content);
            readMore= (TextView) parentView.findViewById(R.id.homework_read_more);
            pictures = (MGridView) parentView.findViewById(R.id.homework_pic);
            bottomLine_crude = parentView.findViewById(R.id.homework_bottom_view);
            bottomLine_fine = parentView.findViewById(R.id.homework_bottom_view_two);
            parentView.setTag(this);
        }
    }
}
