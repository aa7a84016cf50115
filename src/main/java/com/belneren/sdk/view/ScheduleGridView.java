/*
 * Lays out day headers followed by lesson cells in one adapter list, and routes taps by the
 * current mode. Adapter position p below weeks.size() is a header; any other position is data
 * index p - weeks.size(). The view holds its own lists but the same item objects, so deleting
 * clears fields on the caller's ScheduleItems. An item view adapter must be set before anything is
 * drawn, since the cell count stays 0 without one.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.belneren.sdk.adapter.ScheduleItemViewAdapter;
import com.belneren.sdk.model.ScheduleItem;
import com.belneren.sdk.model.WeekItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A class's timetable: a row of days (bindWeeks) over the lessons (bindData, row by row, COLUMNS
 * to a row), the cells made by a ScheduleItemViewAdapter.
 * Showing or editing, a long press on a lesson (when setHasEditOperation(true)) asks to delete lessons
 * (ScheduleListener.onScheduleBeginDelete). beginEdit: each tapped cell goes to onScheduleEdit to
 * take the chosen subject, until completeEdit. beginDelete: each tapped cell is emptied; deleteAll
 * empties all. Without a timetable (setHasData(false)) a teacher who may not edit sees one cell
 * that calls onNoDataButtonClick.
 */
public class ScheduleGridView<T extends ScheduleItem> extends GridView {

    public static final int COLUMNS = 5;

    /**
     * Only one mode holds at a time, and only beginEdit, beginDelete and completeEdit change it.
     */
    private static final int MODE_SHOW = 0;
    private static final int MODE_EDIT = 1;
    private static final int MODE_DELETE = 2;

    public interface ScheduleListener<T> {
        /** A cell was tapped while editing: it takes the chosen subject. */
        void onScheduleEdit(T schedule);

        /** A lesson was long pressed: delete lessons of these (on their own screen). */
        void onScheduleBeginDelete(ArrayList<WeekItem> weekItems, ArrayList<T> subjectItems);

        /** The "no timetable" cell was tapped. */
        void onNoDataButtonClick();
    }

    private final ArrayList<WeekItem> weeks = new ArrayList<WeekItem>();
    private final ArrayList<T> data = new ArrayList<T>();
    private ScheduleItemViewAdapter itemViewAdapter;
    private ScheduleListener<T> listener;
    private boolean hasEditOperation;
    /**
     * Starts true, so the no-data cell appears only after setHasData(false) on a view without edit
     * rights.
     */
    private boolean hasData = true;
    private int mode = MODE_SHOW;
    private final CellAdapter adapter = new CellAdapter();

    public ScheduleGridView(Context context) {
        this(context, null);
    }

    public ScheduleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(COLUMNS);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Also while editing: the listener ends the edit before it opens the delete screen.
                if (mode == MODE_DELETE || !hasEditOperation || showsNoData() || listener == null
                        || position < weeks.size()) {
                    // Returning false leaves the long press unhandled. Header cells, delete mode
                    // and the no-data cell never start a delete.
                    return false;
                }
                // Passes copies of both lists, so the receiver can change them without touching
                // this grid; the items inside are the same objects.
                listener.onScheduleBeginDelete(new ArrayList<WeekItem>(weeks), new ArrayList<T>(data));
                return true;
            }
        });
    }

    private boolean showsNoData() {
        // The single no-data cell is used only when there is no timetable and the teacher cannot
        // edit. An editor sees the empty grid instead, so its cells can be filled.
        return !hasData && !hasEditOperation;
    }

    private void onCellClick(int position) {
        if (showsNoData()) {
            if (listener != null) {
                listener.onNoDataButtonClick();
            }
            return;
        }
        // With 5 day headers, tapped position 7 is lesson index 2. Positions 0 to 4 give negative
        // indexes and are ignored, as are null lessons.
        int index = position - weeks.size();
        if (index < 0 || index >= data.size() || data.get(index) == null) {
            return;
        }
        T item = data.get(index);
        if (mode == MODE_EDIT) {
            if (listener != null) {
                listener.onScheduleEdit(item);
            }
        } else if (mode == MODE_DELETE) {
            // Delete mode empties the lesson in place and redraws; in show mode a tap does
            // nothing.
            clear(item);
            adapter.notifyDataSetChanged();
        }
    }

    private static void clear(ScheduleItem item) {
        // Clearing leaves the item non-null, so onCellClick still accepts it: an emptied cell can
        // be tapped in edit mode to take a new subject.
        item.setId("");
        item.setName("");
        item.setType("");
        item.setHighlight(false);
        item.color = null;
    }

    public void setItemViewAdapter(ScheduleItemViewAdapter itemViewAdapter) {
        this.itemViewAdapter = itemViewAdapter;
        adapter.notifyDataSetChanged();
    }

    public void setScheduleListener(ScheduleListener<T> listener) {
        this.listener = listener;
    }

    public void setHasEditOperation(boolean hasEditOperation) {
        this.hasEditOperation = hasEditOperation;
        notifyDataSetChanged();
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
        notifyDataSetChanged();
    }

    public void bindWeeks(List<WeekItem> weekItems) {
        weeks.clear();
        if (weekItems != null) {
            weeks.addAll(weekItems);
        }
        notifyDataSetChanged();
    }

    public void bindData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public ArrayList<T> getData() {
        // Returns the live list, so emptied and edited lessons show up here without copying.
        return data;
    }

    public void beginEdit() {
        mode = MODE_EDIT;
        notifyDataSetChanged();
    }

    public void completeEdit() {
        mode = MODE_SHOW;
        notifyDataSetChanged();
    }

    public void beginDelete() {
        mode = MODE_DELETE;
        notifyDataSetChanged();
    }

    public void deleteAll() {
        // Every non-null lesson is emptied in place at once, whatever the mode.
        for (T item : data) {
            if (item != null) {
                clear(item);
            }
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Uses one column for the single no-data cell and COLUMNS otherwise. Every state setter
        // goes through here, so the column count and the cell count change together.
        setNumColumns(showsNoData() ? 1 : COLUMNS);
        adapter.notifyDataSetChanged();
    }

    private class CellAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (itemViewAdapter == null) {
                return 0;
            }
            // Example: 5 headers and 40 lessons give 45 cells, nine rows of five.
            return showsNoData() ? 1 : weeks.size() + data.size();
        }

        @Override
        public Object getItem(int position) {
            if (showsNoData()) {
                return null;
            }
            return position < weeks.size() ? weeks.get(position) : data.get(position - weeks.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (showsNoData()) {
                return itemViewAdapter.getNoDataView(convertView, parent);
            }
            if (position < weeks.size()) {
                return itemViewAdapter.getWeekView(weeks.get(position), convertView, parent);
            }
            // The delete flag lets the item view adapter draw lessons as removable while in delete
            // mode.
            return itemViewAdapter.getItemView(data.get(position - weeks.size()), mode == MODE_DELETE,
                    convertView, parent);
        }
    }
}
