/*
 * Feeds a grid of TopicCalender days to an AdapterView, binding each cell through a recycled
 * ViewHolder. Every cell is resized to a square whose side is derived from the screen width, so
 * five fit across. A day whose flag is set shows only its highlighted image. Other days show a
 * text label: the month on day "1", "今日" for the current date, and otherwise the day number.
 * setList swaps the backing list.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.topic.TopicCalender;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TopicCalenderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until setList supplies data.
     */
    private List<TopicCalender> list;

    public TopicCalenderAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TopicCalender getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent. The container's own layout params come from its XML
            // parent, which must be a LinearLayout or the cast below throws.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_calender, null);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.logo);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TopicCalender calender = getItem(position);

        //宽度适配
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.container.getLayoutParams();
        // Recomputed on each bind, so recycled cells always get the current size.
        params.width = getSmallWhite();
        params.height = getSmallh();
        viewHolder.container.setLayoutParams(params);

        /**
         * 第一步：点亮日志
         * 第二步：点亮背景（规则）
         * (1)1号 --》月份
         * (2)当前日 --》今日
         * (3)否则显示时间
         */
        if (getItem(position).isFlag()) {
            // A flagged day relies on the image's selected state and hides the text entirely.
            viewHolder.imageView.setSelected(true);
            viewHolder.textView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setSelected(false);
            viewHolder.textView.setVisibility(View.VISIBLE);
            TextPaint textPaint = viewHolder.textView.getPaint();
            Calendar calendar = Calendar.getInstance();
            // Day strings are compared as unpadded decimals, so "1" matches but "01" would not.
            // The first of the month is checked before today.
            if ("1".equals(calender.getDay())) {
                viewHolder.textView.setText(calender.getMonth() + "月");
                viewHolder.textView.setSelected(true);
                // Fake bold is set on the view's own paint, so each branch sets it explicitly to
                // undo the state a recycled cell may carry.
                textPaint.setFakeBoldText(true);
            } else if (String.valueOf(calendar.get(Calendar.YEAR)).equals(calender.getYear())
                    && String.valueOf(calendar.get(Calendar.MONTH) + 1).equals(calender.getMonth())
                    && String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).equals(calender.getDay())) {
                // Reached when year, month and day all match the current date; Calendar months are
                // zero-based, hence the +1 in the check above.
                viewHolder.textView.setText("今日");
                viewHolder.textView.setSelected(true);
                textPaint.setFakeBoldText(true);
            } else {
                viewHolder.textView.setText(calender.getDay() + "日");
                viewHolder.textView.setSelected(false);
                textPaint.setFakeBoldText(false);
            }
        }

        return convertView;
    }

    public List<TopicCalender> getList() {
        return list;
    }

    public void setList(List<TopicCalender> list) {
        // Stores the given list itself. The caller must call notifyDataSetChanged for the grid to
        // redraw.
        this.list = list;
    }

    private class ViewHolder {
        RelativeLayout container;
        ImageView imageView;
        TextView textView;
    }

    private int getSmallWhite() {
        // Screen width minus two 60dp and four 10dp spaces, split five ways. On a 1080px screen at
        // 3x density: (1080-360-120)/5 = 120.
        return (DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 60) * 2 - ConvertUtils.dp2px(context, 10) * 4) / 5;
    }

    private int getSmallh() {
        // Height equals width, so every cell is square.
        return getSmallWhite();
    }
}
