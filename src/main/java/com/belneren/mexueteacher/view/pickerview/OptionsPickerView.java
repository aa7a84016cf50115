/*
 * Builds a bottom dialog in code: a title bar with cancel, title and confirm texts above three
 * equal-width WheelViews. setPicker stores up to three levels of items and fills the wheels, and a
 * level whose items are null has its wheel hidden. With linkage, a selection on wheel 1 reloads
 * wheels 2 and 3 from their first item, and a selection on wheel 2 reloads wheel 3; without it,
 * levels 2 and 3 show only their first sub-list. Confirm reads each visible wheel's position,
 * reports them, then dismisses, and any dismissal, cancel included, reaches the OnDismissListener.
 * setPicker has to run before setSelectOptions and show.
 */
package com.belneren.mexueteacher.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.view.pickerview.listener.OnDismissListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器：底部弹出，标题栏（取消、标题、确定）下面一到三个滚轮。三级联动时第二级显示第一级所选项的
 * 子列表，第三级显示第二级所选项的子列表。滚轮显示各项的 toString()。点确定把三个滚轮的位置交给
 * OnOptionsSelectListener（没有的级为 0），关闭时通知 OnDismissListener。
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    /**
     * Index 0 is the first level; wheel visibility doubles as the record of which levels exist,
     * and position reads it.
     */
    private final WheelView[] wheels = new WheelView[3];
    private ArrayList<T> options1Items;
    /**
     * options2Items.get(i) holds the children of level-1 item i, and options3Items.get(i).get(j)
     * those of level-2 item j under it.
     */
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    /**
     * True when lower levels follow the selection above them; false makes each lower level show
     * its first list whatever is selected.
     */
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener onDismissListener;

    public OptionsPickerView(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        TextView cancel = barText("取消");
        titleView = barText("");
        TextView submit = barText("确定");
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        // Zero width with weight 1 gives the title all the space between cancel and confirm.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, dp(44), 1f));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheelsLayout = new LinearLayout(context);
        wheelsLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setTextSize(18);
            // Visible wheels share the width equally, and hidden ones, set to GONE, take none.
            wheelsLayout.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    // Both lower levels restart at their first item when the first level moves;
                    // showLevel3 gets the new level-1 index directly.
                    showLevel2(index, 0);
                    showLevel3(index, 0, 0);
                }
            }
        });
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    // The level-1 position picks which group of level-3 lists the new level-2
                    // index selects from.
                    showLevel3(wheels[0].getCurrentItem(), index, 0);
                }
            }
        });

        dialog = new Dialog(context);
        // Window features have to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            // The window spans the full width at the bottom, and its height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    // The listener gets this picker, not the dialog.
                    onDismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsSelectListener != null) {
                    // Positions are read before dismissing; hidden levels report 0, so a one-level
                    // picker on its fourth item reports (3, 0, 0).
                    optionsSelectListener.onOptionsSelect(position(0), position(1), position(2));
                }
                dismiss();
            }
        });
    }

    private int dp(float value) {
        // At density 3, 44 dp gives 132 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private TextView barText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int position(int level) {
        return wheels[level].getVisibility() == View.VISIBLE ? wheels[level].getCurrentItem() : 0;
    }

    /**
     * null hides the wheel, while an empty list keeps it visible with nothing in it; the wheel
     * opens at index selected.
     */
    private void show(int level, final List<T> items, int selected) {
        WheelView wheel = wheels[level];
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setAdapter(new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public T getItem(int index) {
                return items.get(index);
            }
        });
        wheel.setCurrentItem(selected);
    }

    private void showLevel2(int option1, int selected) {
        List<T> items = null;
        if (options2Items != null) {
            // With linkage, a level-1 index past the end of options2Items gives an empty but
            // visible wheel; without it, the first sub-list is shown, or the wheel is hidden when
            // options2Items is empty.
            items = linkage ? (option1 < options2Items.size() ? options2Items.get(option1) : new ArrayList<T>())
                    : (options2Items.isEmpty() ? null : options2Items.get(0));
        }
        show(1, items, selected);
    }

    private void showLevel3(int option1, int option2, int selected) {
        List<T> items = null;
        if (options3Items != null) {
            // Starting from an empty list means out-of-range indices leave wheel 3 visible but
            // empty; it is hidden when options3Items is null or the chosen sub-list is itself
            // null.
            items = new ArrayList<T>();
            if (linkage) {
                // If options3Items.get(1) holds two lists, option1 = 1 with option2 = 3 fails this
                // check and shows an empty wheel.
                if (option1 < options3Items.size() && option2 < options3Items.get(option1).size()) {
                    items = options3Items.get(option1).get(option2);
                }
            } else if (!options3Items.isEmpty() && !options3Items.get(0).isEmpty()) {
                items = options3Items.get(0).get(0);
            }
        }
        show(2, items, selected);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        // All wheels start at their first item; without linkage, the wheel listeners above change
        // nothing later.
        show(0, options1Items, 0);
        showLevel2(0, 0);
        showLevel3(0, 0, 0);
    }

    /** Positions the wheels open on (those beyond the picker's levels are left out). */
    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Repeats setPicker's fill with the given indices, so in linkage mode the lower lists
        // match option1 and option2.
        show(0, options1Items, option1);
        showLevel2(option1, option2);
        showLevel3(option1, option2, option3);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        // One flag applies to all three wheels.
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        // Only shows the dialog; the wheels hold whatever setPicker or setSelectOptions last put
        // in them.
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
