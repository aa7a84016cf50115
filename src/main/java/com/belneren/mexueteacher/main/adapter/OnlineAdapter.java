/*
 * Fills each online list row with a thumbnail, title, read count, comment count and duration from
 * an OnlineBean.Rows entry. onCreateViewHolder inflates online_listview, and onInitView reads the
 * entry with getItem(position) and writes its fields into the holder's views. Read counts of 10000
 * or more are shortened by formatCount, which divides through divideScale and appends the
 * R.string.wan text.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.OnlineBean;
import com.belneren.mexueteacher.widget.RoundImageView;

import java.math.BigDecimal;

/**
 * 在线列表 Adapter
 */
public class OnlineAdapter extends BaseRecyclerAdapter<OnlineBean.Rows> {

    public OnlineAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onInitView(BaseViewHolder baseHolder, OnlineBean.Rows item, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        OnlineBean.Rows rows = getItem(position);
        ImageLoader.loadImageWithDefault(rows.getViewImg(), holder.onlineImg);
        holder.onlineCaontent.setText(rows.getTitle());
        holder.onlineText1.setText(formatCount(rows.getReadNum()));
        // Concatenating with an empty string turns the int into text. Passing the int straight to
        // setText would make it be taken as a string resource id.
        holder.onlineText2.setText("" + rows.getCommentNum());
        holder.onlineText3.setText(rows.getDuration());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.online_listview, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.online_img)
        RoundImageView onlineImg;
        @BindView(R.id.online_caontent)
        TextView onlineCaontent;
        @BindView(R.id.online_text1)
        TextView onlineText1;
        @BindView(R.id.online_text2)
        TextView onlineText2;
        @BindView(R.id.online_text3)
        TextView onlineText3;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private String formatCount(int count) {
        // For example, 12345 becomes 12345 / 10000 = 1.2345, rounded to 1.23 and followed by the
        // wan string, while 9999 stays plain digits. Because the result is a double, 20000 shows
        // as 2.0.
        if (count >= 10000) {
            return divideScale(count, 10000d, 2) + mContext.getString(R.string.wan);
        } else {
            return "" + count;
        }
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divideScale(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString gives BigDecimal the short decimal form, such as 0.1
        // rather than its binary expansion, so rounding works on the digits as written.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
