/*
 * Fills the online learning list. Each row shows an image loaded through PicassoHelp, a title, a
 * read count, a comment count and a duration. Read counts of 10000 or more are written in units of
 * 万 with two decimals, using BigDecimal half-up rounding. Row views carry a ViewHold tag, so
 * recycled rows skip inflating and view lookup.
 */
package com.belneren.mexueteacher.activity.drama.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.BaseAdapter;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;

import java.math.BigDecimal;
import java.util.List;

/**
 * @description 在线学习列表
 */
public class OnlineAdapter extends BaseAdapter {

    private Context context;
    private List<OnlineBean.Rows> list;
    private NoDataAndErrorPage errorPage;

    public OnlineAdapter(Context context, List<OnlineBean.Rows> list) {
        super(context);
        this.context = context;
        this.list = list;

        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (list.size() == 0 && errorPage != null) {
            return errorPage;
        }

        // 没有tag的convertView（如空数据错误页面）不复用
        if (convertView != null) {
            if (convertView.getTag() == null) {
                convertView = null;
            }
        }

        final ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.online_listview, parent, false);
            viewHold.img = (ImageView) convertView.findViewById(R.id.online_img);
            viewHold.content = (TextView) convertView.findViewById(R.id.online_caontent);
            viewHold.text1 = (TextView) convertView.findViewById(R.id.online_text1);
            viewHold.text2 = (TextView) convertView.findViewById(R.id.online_text2);
            viewHold.text3 = (TextView) convertView.findViewById(R.id.online_text3);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        OnlineBean.Rows rows = list.get(position);
        PicassoHelp.loadFImage2(context, list.get(position).getViewImg(), viewHold.img);
        viewHold.content.setText(rows.getTitle());//标题
        // Only the read count is shortened; the comment count is shown unchanged.
        viewHold.text1.setText(intwang(rows.getReadNum()));//阅读人数
        viewHold.text2.setText(rows.getCommentNum()+"");//评论人数
        viewHold.text3.setText(rows.getDuration());//视频时间
        return convertView;
    }

    //达到10000的换成以万为单位
    private String intwang(int redaNum ){
        String  readNumstr;
        // Example: 12345 becomes div(12345, 10000, 2) = 1.23 and then "1.23万". Exactly 10000
        // becomes "1.0万", since a double keeps its ".0" when joined to a string. 9999 stays
        // "9999".
        if (redaNum>=10000){
            readNumstr = div(redaNum, 10000, 2) + "万";
        }else{
            readNumstr = redaNum+"";
        }
        return readNumstr;
    }
    /**
     * Divides v1 by v2, keeping scale digits after the point. Going through Double.toString gives
     * BigDecimal the short decimal text of each double rather than its exact binary value.
     * Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so div(12350, 10000, 2) gives 1.24. A negative
     * scale is refused before dividing, and a v2 of 0 makes divide throw ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, scale, 4).doubleValue();
        }
    }
    private static class ViewHold {
        private ImageView img;//背景图片
        private TextView content;//内容
        private TextView text1;//阅读人数
        private TextView text2;//评论人数
        private TextView text3;//视频时间
    }
}
