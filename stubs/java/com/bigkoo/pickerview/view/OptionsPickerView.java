/*
 * Stand-in for Android-PickerView's view.OptionsPickerView: one wheel (setPicker) or up to three
 * independent wheels (setNPicker); every change goes to the OnOptionsSelectChangeListener and
 * submit hands the chosen indices to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private final int[] selectedIndex = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1) {
        setNPicker(options1, null, null);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        wheelsLayout.removeAllViews();
        List<List<T>> lists = new ArrayList<List<T>>();
        lists.add(options1);
        lists.add(options2);
        lists.add(options3);
        for (int i = 0; i < 3; i++) {
            List<T> list = lists.get(i);
            wheels[i] = null;
            selectedIndex[i] = 0;
            if (list == null || list.isEmpty()) {
                continue;
            }
            final int level = i;
            String label = mOptions.optionLabels[i];
            List<String> texts = new ArrayList<String>();
            for (T item : list) {
                texts.add(itemText(item, label));
            }
            wheels[i] = addWheel(label, mOptions.optionsCyclic[i]);
            wheels[i].setAdapter(new ArrayWheelAdapter<String>(texts));
            int initial = mOptions.selectOptions[i];
            if (initial >= 0 && initial < list.size()) {
                wheels[i].setCurrentItem(initial);
                selectedIndex[i] = initial;
            }
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelChanged(level, index);
                }
            });
        }
    }

    private void onWheelChanged(int level, int index) {
        selectedIndex[level] = index;
        // Unlike Android-PickerView, which applies restoreItem only to linked wheels (setPicker
        // with nested lists), this stub also puts the second and third wheels back to index 0 when
        // the first wheel moves among independent setNPicker lists, and passes those zeros to the
        // change listener.
        if (level == 0 && mOptions.restoreItem) {
            for (int i = 1; i < 3; i++) {
                selectedIndex[i] = 0;
                if (wheels[i] != null) {
                    wheels[i].setCurrentItem(0);
                }
            }
        }
        if (mOptions.optionsSelectChangeListener != null) {
            mOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    selectedIndex[0], selectedIndex[1], selectedIndex[2]);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(selectedIndex[0], selectedIndex[1], selectedIndex[2], v);
        }
    }
}
