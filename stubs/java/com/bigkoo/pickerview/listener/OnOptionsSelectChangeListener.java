/*
 * Stand-in for Android-PickerView's listener.OnOptionsSelectChangeListener: told the indices
 * each time a wheel of the options picker settles on another item.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
