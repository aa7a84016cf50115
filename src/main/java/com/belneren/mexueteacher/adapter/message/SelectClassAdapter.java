/*
 * Lists classes with a check box per row and keeps the choice in each model's bool_satte, where
 * only the exact text "true" counts as ticked. Rows are built in code and reused when the recycled
 * view is such a row. A row tap flips the tick and, in any mode other than 1, first clears every
 * other class. It then redraws and tells SelectClassActivity through selectClass. getSelectClass
 * and getSelectClassId read the ticks back as comma-joined text.
 */
package com.belneren.mexueteacher.adapter.message;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.activity.message.SelectClassActivity;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;

import java.util.List;

/**
 * 选择班级的列表：每行一个班级和勾选框，点一行勾上或取消（班级的 bool_satte 为 "true" / "false"），
 * 然后让 SelectClassActivity 更新“全部班级”。mode 1 可以选多个班级，其他值只能选一个。
 */
public class SelectClassAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<SelectClassModer> classList;
    private final int mode;

    public SelectClassAdapter(Activity activity, List<SelectClassModer> classList, int mode) {
        this.activity = activity;
        this.classList = classList;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list gives no rows; getItem and the joins below only reach items through
        // getCount, so they see none either.
        return classList == null ? 0 : classList.size();
    }

    @Override
    public SelectClassModer getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * null, "false" or any other text counts as not ticked.
     */
    private static boolean isSelected(SelectClassModer item) {
        return "true".equals(item.getBool_satte());
    }

    /** Names of the ticked classes, joined by ','. */
    public String getSelectClass() {
        // With classes A and C ticked this gives "A,C"; with none ticked it gives "".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            if (isSelected(getItem(i))) {
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(getItem(i).getClassName());
            }
        }
        return names.toString();
    }

    /** Ids of the ticked classes, joined by ','; "" when none is ticked. */
    public String getSelectClassId() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            if (isSelected(getItem(i))) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(getItem(i).getId());
            }
        }
        return ids.toString();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Sizes given in dp are turned into pixels; at density 2 the row is at least 100 px high
        // with 30 px padding on each side.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout row;
        TextView name;
        CheckBox check;
        // A reused row is read by child position, 0 the name and 1 the check box, matching the
        // order they are added below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            name = (TextView) row.getChildAt(0);
            check = (CheckBox) row.getChildAt(1);
        } else {
            row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (50 * density));
            row.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
            name = new TextView(activity);
            name.setTextSize(16f);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            check = new CheckBox(activity);
            // The box takes neither taps nor focus, so the whole row receives the click and the
            // box only mirrors the model.
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
        }
        final SelectClassModer item = getItem(position);
        name.setText(item.getClassName());
        check.setChecked(isSelected(item));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = !isSelected(item);
                // Only ticking clears the others: in mode 0 with A ticked, tapping B leaves just B
                // ticked, and tapping B again leaves none ticked.
                if (select && mode != 1) {
                    for (SelectClassModer other : classList) {
                        other.setBool_satte("false");
                    }
                }
                item.setBool_satte(select ? "true" : "false");
                notifyDataSetChanged();
                // Any other host activity still gets the redraw, but no selectClass call.
                if (activity instanceof SelectClassActivity) {
                    ((SelectClassActivity) activity).selectClass();
                }
            }
        });
        return row;
    }
}
