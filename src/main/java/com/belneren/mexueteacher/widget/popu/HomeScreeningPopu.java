/*
 * A popup filter list with three fixed choices, class, grade and school, backed by the inner
 * ScreeningAdapter; the first starts selected. Tapping a row dismisses the popup and hands that
 * ScreeningBean to IListener. After construction the popup never changes the selected flags, and
 * getView is the only place that reads them. Callers reach the beans through getAdapter, update
 * setSeceted and refresh the adapter to move the blue highlight.
 */
package com.belneren.mexueteacher.widget.popu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.bean.ScreeningBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页动态的筛选框：本班（class，班级动态）、本年级（grade）、全校（school）。点一项关闭筛选框并交给
 * IListener；当前选中的一项标蓝。
 */
public class HomeScreeningPopu extends PopupWindow {

    public interface IListener {
        void onItemClicked(ScreeningBean bean);
    }

    /**
     * Used by the adapter to create rows and read the display density.
     */
    private final Context context;
    private final ScreeningAdapter adapter = new ScreeningAdapter();

    public HomeScreeningPopu(Context context, final IListener listener) {
        super(context);
        this.context = context;
        // The order of adding fixes the positions: class is 0, grade is 1, school is 2.
        adapter.items.add(new ScreeningBean("class", "本班"));
        adapter.items.add(new ScreeningBean("grade", "本年级"));
        adapter.items.add(new ScreeningBean("school", "全校"));
        adapter.items.get(0).setSeceted(true);

        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    // The ListView has no header rows, so the click position is the index into
                    // items.
                    listener.onItemClicked(adapter.getItem(position));
                }
            }
        });
        setContentView(listView);
        // 120dp wide, so density 3 gives 360 px; the height wraps the three rows.
        setWidth((int) (120 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ScreeningAdapter getAdapter() {
        return adapter;
    }

    /** Opens at the right edge, offsetY px from the top of the screen. */
    public void show(ImageView anchor, int offsetY) {
        // The anchor only supplies the window to attach to; the placement comes from the gravity
        // and offsets alone.
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, offsetY);
    }

    public class ScreeningAdapter extends BaseAdapter {
        private final List<ScreeningBean> items = new ArrayList<ScreeningBean>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ScreeningBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when it is a TextView. Every attribute is set again on each call,
            // so a reused row does not keep an old color.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (44 * density));
            view.setTextSize(15f);
            ScreeningBean bean = getItem(position);
            view.setText(bean.getTitle());
            // The selected choice is blue, the others dark gray.
            view.setTextColor(bean.isSeceted() ? Color.parseColor("#4a90e2") : Color.parseColor("#333333"));
            return view;
        }
    }
}
