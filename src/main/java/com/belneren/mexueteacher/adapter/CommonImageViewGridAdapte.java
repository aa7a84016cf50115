/*
 * Shows a message's attached images as square thumbnails in a grid. The thumbnail side is worked
 * out from the screen width in the constructor. Tapping a thumbnail opens PreviewPicture with
 * every image URL and the tapped index. Thumbnails load from each file's view URL, while the
 * preview list is built from each file's main URL.
 */
package com.belneren.mexueteacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.util.Resolution;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息显示图片Adapter
 */
public class CommonImageViewGridAdapte extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private List<FileModel> fileDate;
    /**
     * Complete main URLs in the same order as fileDate, so a grid position indexes both; this list
     * is built once in the constructor.
     */
    private ArrayList<String> list;
    /**
     * Stays 0 when Resolution.getWidth returns 0 or less, because none of the size bands below
     * match.
     */
    private int image_width;

    public CommonImageViewGridAdapte(Activity context, List<FileModel> fileDate) {

        this.context = context;
        this.fileDate = fileDate;
        inflater = LayoutInflater.from(this.context);
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        int width = Resolution.getWidth(context);

        // A third of the width, less a gap that grows with the screen size; for example, width
        // 1080 falls in the 900–1400 band and gives 360 − 43 = 317.
        if (width > 0 && width < 400) {
            image_width = (width / 3) - 18;
        } else if (width >= 400 && width < 600) {
            image_width = (width / 3) - 22;
        } else if (width >= 600 && width < 900) {
            image_width = (width / 3) - 30;
        } else if (width >= 900 && width < 1400) {
            image_width = (width / 3) - 43;
        } else if (width >= 1400) {
            image_width = (width / 3) - 55;
        }
        for (int i = 0; i < fileDate.size(); i++) {
            String imageUrl = UrlUtil.getCompleteUrl(fileDate.get(i).getUrl());
            list.add(imageUrl);
        }
    }

    @Override
    public int getCount() {
        return fileDate.size();
    }

    @Override
    public Object getItem(int position) {
        return fileDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView image;
        // Only a newly inflated cell is given the square size; a recycled cell keeps the size it
        // already has.
        if (convertView == null) {
            image = (ImageView) inflater.inflate(R.layout.image_shows_item, parent, false);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(image_width, image_width);
            image.setLayoutParams(params);
        } else {
            image = (ImageView) convertView;
        }
        String fileUrl = UrlUtil.getCompleteUrl(fileDate.get(position).getViewUrl());
        // With no placeholder, a recycled cell shows its old image until the new one loads;
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        Picasso.with(context).load(fileUrl).noPlaceholder().resize(image_width, image_width).centerCrop().config(Bitmap.Config.RGB_565)
                .into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Extras passed to PreviewPicture: the full URL list under "urls", the tapped
                // index under "position", and "message" under "from".
                Intent intent = new Intent();
                intent.setClass(context, PreviewPicture.class);
                intent.putStringArrayListExtra("urls", list);
                intent.putExtra("position", position);
                intent.putExtra("from", "message");
                context.startActivity(intent);
                // Sets the slide animation for the activity that was just started.
                context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        return image;
    }

}
