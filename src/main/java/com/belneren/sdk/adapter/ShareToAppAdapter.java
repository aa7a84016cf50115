/*
 * Turns a list of share targets into cells. getView makes each item a TextView with the target's
 * icon above its name and sends a click straight to IShareOnClick with that item. A null list is
 * replaced by an empty one, so getCount returns 0 instead of failing.
 */
package com.belneren.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.sdk.constants.ShareAppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The places a share can go, one cell each (icon over name); a tapped cell goes to IShareOnClick.
 */
public class ShareToAppAdapter extends BaseAdapter {

    public interface IShareOnClick {
        void shareOnClick(ShareAppConfig.ShareAppConfigItem item);
    }

    private final Context context;
    private final List<ShareAppConfig.ShareAppConfigItem> items;
    private final IShareOnClick shareOnClick;

    public ShareToAppAdapter(Context context, List<ShareAppConfig.ShareAppConfigItem> items, IShareOnClick shareOnClick) {
        this.context = context;
        this.items = items == null ? new ArrayList<ShareAppConfig.ShareAppConfigItem>() : items;
        this.shareOnClick = shareOnClick;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShareAppConfig.ShareAppConfigItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only if it is a TextView. Padding, sizes and the listener
        // are all set again, so nothing from the previous item remains.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Final so the click listener below captures this row's item; on a reused view the new
        // listener replaces the old one.
        final ShareAppConfig.ShareAppConfigItem item = getItem(position);
        float density = context.getResources().getDisplayMetrics().density;
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12f);
        view.setTextColor(Color.parseColor("#666666"));
        view.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        view.setCompoundDrawablePadding((int) (6 * density));
        // The icon resource id goes in the top slot and is drawn at its own size above the text.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        view.setText(item.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareOnClick != null) {
                    shareOnClick.shareOnClick(item);
                }
            }
        });
        return view;
    }
}
