/*
 * Adapts a copied list of work-type beans to single centred text rows, colouring each by its
 * isSelect flag. The selection is read from the beans on every getView, so a row reflects a bean's
 * flag the next time it is drawn.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.sdk.model.UserInfoWorkTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of works a sheet offers to pick from, one a row; the picked one is drawn in blue.
 */
public class UserInfoWorkTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserInfoWorkTypeBean> data = new ArrayList<UserInfoWorkTypeBean>();

    public UserInfoWorkTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the references into its own list and does not notify; the rows change only after
     * notifyDataSetChanged.
     */
    public void setData(List<UserInfoWorkTypeBean> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserInfoWorkTypeBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; its gravity, text size and height are
        // reset each time anyway.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16f);
        // This is 48 dp in pixels: at density 2.0 it is 96 px, and the cast drops any fraction.
        view.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        UserInfoWorkTypeBean bean = getItem(position);
        view.setText(bean.getTypeName());
        view.setTextColor(bean.isSelect() ? Color.parseColor("#4a90e2") : Color.parseColor("#333333"));
        return view;
    }
}
