/*
 * Adapter for a share dialog list: each string in shareTypes is a channel key that getView maps to
 * an icon and a label. Positions index the list directly and also serve as item ids.
 */
package com.belneren.mexueteacher.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import java.util.List;

/**
 * 分享对话框的适配器
 */

public class ShareDialogAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, so later changes show only after the adapter is told its data
     * changed.
     */
    private List<String> shareTypes;

    public ShareDialogAdapter(Context context, List<String> shareTypes) {
        this.context = context;
        this.shareTypes = shareTypes;
    }

    @Override
    public int getCount() {
        return shareTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return shareTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row; convertView is not reused.
        convertView = View.inflate(context, R.layout.item_dialog_share, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_item_share_img);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_item_share_name);
        String name = shareTypes.get(position);
        // A null key throws NullPointerException in the switch; an unknown key leaves the row with
        // the layout's own icon and text.
        switch (name) {
            //微信好友
            case "WEIXIN":
                imageView.setImageResource(R.drawable.icon_share_weixin);
                textView.setText("微信");
                break;
            //微信朋友圈
            case "WEIXIN_CIRCLE":
                imageView.setImageResource(R.drawable.icon_share_friend);
                textView.setText("朋友圈");
                break;
            //qq
            case "QQ":
                imageView.setImageResource(R.drawable.icon_share_qq);
                textView.setText("QQ");
                break;
            //qq空间
            case "QZONE":
                imageView.setImageResource(R.drawable.icon_share_kongjian);
                textView.setText("空间");
                break;
            //班级圈
            case "CLASS":
                imageView.setImageResource(R.drawable.icon_share_banji);
                textView.setText("班级圈");
                break;
            //复制链接
            case "LINK":
                imageView.setImageResource(R.drawable.icon_share_lianjie);
                textView.setText("复制链接");
                break;
            case "SINA":
                imageView.setImageResource(R.drawable.icon_share_sina);
                textView.setText("微博");
                break;
        }
        return convertView;
    }
}
