package com.belneren.mexueteacher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * Expandable list with pull-down refresh: pulled down from its top further than the header's
 * trigger distance and let go, it shows "refreshing" and calls OnRefreshListener.onRefresh until
 * the owner calls onRefreshComplete. isHaveRefshDate switches the pull on and off (off while there
 * is nothing to show); isHaveMoreDate shows or hides a loading row at the end.
 */
public class AnimlCusListView extends ExpandableListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int TRIGGER_DP = 60;

    private OnRefreshListener refreshListener;
    private TextView header;
    private TextView footer;
    private boolean canRefresh = true;
    private boolean refreshing;
    private boolean pulling;
    private float startY;
    private int triggerPx;

    public AnimlCusListView(Context context) {
        super(context);
        init(context);
    }

    public AnimlCusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        triggerPx = (int) (TRIGGER_DP * density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.parseColor("#999999"));
        header.setPadding(0, 0, 0, 0);
        header.setText(R.string.anim_list_pull);
        header.setHeight(0);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.parseColor("#999999"));
        footer.setText(R.string.anim_list_loading);
        footer.setVisibility(GONE);
        addFooterView(footer, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Whether the list may be pulled to refresh. */
    public void isHaveRefshDate(boolean have) {
        canRefresh = have;
    }

    /** Whether more rows are still coming: shows the loading row at the end. */
    public void isHaveMoreDate(boolean have) {
        footer.setVisibility(have ? VISIBLE : GONE);
    }

    /** Ends a refresh: the header closes and the list can be pulled again. */
    public void onRefreshComplete() {
        refreshing = false;
        header.setText(R.string.anim_list_pull);
        header.setHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && !refreshing && refreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = ev.getY();
                    pulling = getFirstVisiblePosition() == 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!pulling && getFirstVisiblePosition() == 0) {
                        pulling = true;
                        startY = ev.getY();
                    }
                    if (pulling) {
                        int distance = (int) ((ev.getY() - startY) / 2);
                        if (distance > 0) {
                            header.setHeight(distance);
                            header.setText(distance >= triggerPx ? R.string.anim_list_release : R.string.anim_list_pull);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulling && (ev.getY() - startY) / 2 >= triggerPx && ev.getAction() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        header.setHeight(triggerPx);
                        header.setText(R.string.anim_list_refreshing);
                        refreshListener.onRefresh();
                    } else {
                        header.setHeight(0);
                    }
                    pulling = false;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
