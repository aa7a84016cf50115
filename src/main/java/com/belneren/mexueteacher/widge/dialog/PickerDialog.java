/*
 * The setters only store values in fields, and onCreate hands them to the picker. Setters called
 * after the fragment is created therefore do not reach the picker. The fragment shows no dialog of
 * its own, and the destroying flag stops the picker's close callback from removing a fragment that
 * is already being destroyed.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.belneren.mexueteacher.view.pickerview.OptionsPickerView;

import java.util.ArrayList;

/**
 * Linked option wheels (province, city, district) shown as a fragment: show(manager, tag) opens
 * the app's OptionsPickerView at the bottom with the items, title, cycling and first positions set
 * before; OK reports the three positions, and closing it (by OK, cancel or back) removes the
 * fragment and tells the OnDismissListener.
 */
public class PickerDialog<T> extends DialogFragment {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private ArrayList<T> options1Items;
	private ArrayList<ArrayList<T>> options2Items;
	private ArrayList<ArrayList<ArrayList<T>>> options3Items;
	private boolean linkage;
	private String title = "";
	/**
	 * By default no wheel cycles and all three wheels start at index 0.
	 */
	private boolean[] cyclic = {false, false, false};
	private int[] selected = {0, 0, 0};
	private OnOptionsSelectListener optionsSelectListener;
	private OnDismissListener dismissListener;
	private OptionsPickerView<T> picker;
	private boolean destroying;

	public PickerDialog() {
		// The fragment creates no Dialog window of its own; OptionsPickerView draws everything.
		setShowsDialog(false);
	}

	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
			ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.options3Items = options3Items;
		this.linkage = linkage;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		cyclic = new boolean[] {cyclic1, cyclic2, cyclic3};
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		selected = new int[] {option1, option2, option3};
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.optionsSelectListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		this.dismissListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the option lists and listeners held in fields are not restored, so the
		// fragment removes itself instead of building a picker without them.
		if (savedInstanceState != null) {
			dismissAllowingStateLoss();
			return;
		}
		picker = new OptionsPickerView<T>(getActivity());
		picker.setPicker(options1Items, options2Items, options3Items, linkage);
		picker.setTitle(title);
		picker.setCyclic(cyclic[0], cyclic[1], cyclic[2]);
		picker.setSelectOptions(selected[0], selected[1], selected[2]);
		picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				if (optionsSelectListener != null) {
					optionsSelectListener.onOptionsSelect(options1, option2, options3);
				}
			}
		});
		picker.setOnDismissListener(new com.belneren.mexueteacher.view.pickerview.listener.OnDismissListener() {
			@Override
			public void onDismiss(Object o) {
				// When onDestroy closed the picker, the fragment is already going away and must
				// not be removed again; isAdded skips a fragment that is no longer attached.
				if (!destroying && isAdded()) {
					dismissAllowingStateLoss();
				}
				// The outside listener is told whenever the picker reports a close, whichever way
				// it was closed.
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
		picker.show();
	}

	@Override
	public void onDestroy() {
		// Set before the picker is dismissed so its dismiss callback skips
		// dismissAllowingStateLoss.
		destroying = true;
		if (picker != null && picker.isShowing()) {
			picker.dismiss();
		}
		super.onDestroy();
	}
}
