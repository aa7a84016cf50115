/*
 * Shows a drop-down list of text options in a popup window anchored under a view, and reports the
 * index of the tapped row. The constructor builds the list inside a layout with a background and
 * wraps it in the popup. Callers then add strings with addItem or addItems, optionally register a
 * listener, and call show. The inner adapter reads the shared items list and selectedPosition
 * directly, so each row is built from the current list and the selected row is drawn highlighted.
 */
package com.belneren.mexueteacher.mine.playvideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import java.util.ArrayList;

public class OptionPopupMenu implements AdapterView.OnItemClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private ArrayList<String> items;
    /**
     * Index of the row drawn highlighted. It starts at the constructor argument and changes only
     * after a click while a listener is set.
     */
    private int selectedPosition;

    public OptionPopupMenu(Context context, int bgResId, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        items = new ArrayList<String>();

        //建立用于显示条目的ListView控件
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundResource(bgResId);

        listView = new ListView(context);
        // 3dp of top and bottom padding keeps the first and last rows off the edges of the
        // background.
        listView.setPadding(0, VideoUtils2.dpToPx(context, 3), 0, VideoUtils2.dpToPx(context, 3));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(listView, params);

        //设置ListView的集合适配器
        MenuAdapter adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //把视图设置到弹出框上面去显示出来
        popupWindow = new PopupWindow(layout, context.getResources().getDimensionPixelSize(R.dimen.popmenu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the window a transparent background drawable, which the popup window uses when
        // handling outside touches and the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener, a click neither updates the selection nor reports anything, but the
        // popup still closes below.
        if (listener != null) {
            listener.onOptionSelected(position);
            selectedPosition = position;
            listView.invalidate();
        }
        dismiss();
    }

    private OnOptionSelectedListener listener;

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }

    public  void addItems(String[] item) {
        for (String st :item) {
            this.items.add(st);
        }
    }

    public  void addItem(String item) {
        this.items.add(item);
    }

    private final class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout layout = new RelativeLayout(context);
            TextView text = new TextView(context);
            text.setTextSize(16);
            text.setText(items.get(position));
            text.setTextColor(0xFFFFFFFF);
            text.setTag(position);
            if (selectedPosition == position) {
                layout.setBackgroundColor(0x8033B5E5);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(text, params);
            // A minimum height of 26dp keeps rows a usable tap size when the text is short.
            layout.setMinimumHeight(VideoUtils2.dpToPx(context, 26));

            return layout;
        }
    }

    public void show(View anchor) {
        // Places the popup's top-left corner at the anchor's bottom-left corner, shifted down by
        // the popmenu_yoff dimension.
        popupWindow.showAsDropDown(anchor,
                0, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        //使其聚集
        popupWindow.setFocusable(true);
        // Focus and outside-touch changes take effect on an already-showing window only after
        // update(), which is why update() follows.
        popupWindow.setOutsideTouchable(true);
        //刷新状态
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();


    }

}
