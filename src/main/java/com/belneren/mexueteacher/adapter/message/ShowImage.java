/*
 * Holds a list of picture paths and a Builder whose settings it reads on each call. Cells fall
 * into three kinds by position. An optional fixed picture comes first, then one cell per path,
 * then the add cell. The add cell shows only while fewer paths than picMaxCount are held and a
 * PictCamerable is set. The list given to setDate is kept, not copied, so a delete listener that
 * removes from that list changes what the grid counts, and the redraw after onDeleted shows it.
 */
package com.belneren.mexueteacher.adapter.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the pictures chosen for a post: each picture (a file path) with a delete mark, then,
 * while fewer than the maximum are chosen, the "add" cell. A tap on the add cell asks the
 * PictCamerable for more pictures (takenPhone), a tap on a picture goes to the ImageClickListener,
 * the delete mark to the ImageDeleteListener (which removes the path from its list) and the grid
 * redraws. A picture set with setAddedPictureId stands first, for what is shared, and cannot be
 * removed.
 */
public class ShowImage extends BaseAdapter {

    public interface PictCamerable {
        void takenPhone();
    }

    public interface ImageClickListener {
        void onClick(View v, int position);
    }

    public interface ImageDeleteListener {
        void onDeleted(int position);
    }

    public static class Builder {
        private int column = 4;
        private int picMaxCount = 9;
        /**
         * Zero means no fixed picture; any other value is a drawable drawn as the first cell.
         */
        private int addedPictureId;
        private PictCamerable pictCamerable;
        private ImageClickListener clickListener;
        private ImageDeleteListener deleteListener;

        public Builder setColumn(int column) {
            this.column = column;
            return this;
        }

        public Builder setPicMaxCount(int picMaxCount) {
            this.picMaxCount = picMaxCount;
            return this;
        }

        public Builder setPictCamerable(PictCamerable pictCamerable) {
            this.pictCamerable = pictCamerable;
            return this;
        }

        public Builder setClickListener(ImageClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setDeleteListener(ImageDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
            return this;
        }

        public void setAddedPictureId(int addedPictureId) {
            this.addedPictureId = addedPictureId;
        }

        public ShowImage build(Activity activity, int addDrawableId) {
            return new ShowImage(activity, this, addDrawableId);
        }
    }

    private final Activity activity;
    private final Builder builder;
    private final int addDrawableId;
    private List<String> data = new ArrayList<String>();

    private ShowImage(Activity activity, Builder builder, int addDrawableId) {
        this.activity = activity;
        this.builder = builder;
        this.addDrawableId = addDrawableId;
    }

    public void setDate(List<String> data) {
        // Null becomes an empty list; otherwise the caller's list itself is used.
        this.data = data == null ? new ArrayList<String>() : data;
        notifyDataSetChanged();
    }

    private int fixedCount() {
        return builder.addedPictureId != 0 ? 1 : 0;
    }

    private boolean showsAdd() {
        // Both conditions must hold: with a maximum of 9, nine paths hide the add cell, and
        // without a PictCamerable it never shows.
        return data.size() < builder.picMaxCount && (builder.pictCamerable != null);
    }

    @Override
    public int getCount() {
        // With a fixed picture, three paths, a maximum of 9 and a PictCamerable, the count is 1 +
        // 3 + 1 = 5.
        return fixedCount() + data.size() + (showsAdd() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Only path cells return their path; the fixed cell and the add cell give null.
        int index = position - fixedCount();
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_show_image, parent, false);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.show_image_picture);
        View delete = convertView.findViewById(R.id.show_image_delete);
        // In the five-cell example, position 0 gives index -1, positions 1 to 3 give indexes 0 to
        // 2, and position 4 gives 3, the add cell; listeners receive this index, not the grid
        // position.
        final int index = position - fixedCount();
        if (index < 0) {
            picture.setImageResource(builder.addedPictureId);
            delete.setVisibility(View.GONE);
            // A recycled picture cell may still carry a click listener, so it is cleared here.
            picture.setOnClickListener(null);
        } else if (index < data.size()) {
            // The path is decoded through ImageUtils on every bind; this adapter keeps no cache.
            picture.setImageBitmap(ImageUtils.decodeSampledBitmap(data.get(index), 320));
            delete.setVisibility(builder.deleteListener != null ? View.VISIBLE : View.GONE);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.clickListener != null) {
                        builder.clickListener.onClick(v, index);
                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.deleteListener != null) {
                        builder.deleteListener.onDeleted(index);
                    }
                    // The redraw comes after the listener so that the removal is already counted.
                    notifyDataSetChanged();
                }
            });
        } else {
            picture.setImageResource(addDrawableId);
            delete.setVisibility(View.GONE);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cell exists only when showsAdd held at getCount, which needs
                    // pictCamerable to be set.
                    builder.pictCamerable.takenPhone();
                }
            });
        }
        return convertView;
    }
}
