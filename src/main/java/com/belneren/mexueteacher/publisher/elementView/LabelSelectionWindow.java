/*
 * A popup that lists tag groups through LabelSelectionAdapter and passes child taps to the given
 * listener. It fills the screen width, wraps its content height, takes focus and has a translucent
 * dark background. A touch released to the left of the inner layout's left edge closes it.
 * setSelection passes a chosen group and child on to the adapter.
 */
package com.belneren.mexueteacher.publisher.elementView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.publisher.listener.LabelSelectionEventListener;

import java.util.List;

public class LabelSelectionWindow extends PopupWindow {

	public LabelSelectionAdapter labelAdapter;
	private View mMenuView;
	private ListView label_list;
	private TextView tag_all;
	private LabelSelectionEventListener mLabelSelectionEventListener;

	@SuppressLint("InflateParams")
	public LabelSelectionWindow(Context activity, List<TagGroupList> data, LabelSelectionEventListener labelSelectionEventListener) {
		super(activity);
		this.mLabelSelectionEventListener = labelSelectionEventListener;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.label_list, null);
		label_list = (ListView) mMenuView.findViewById(R.id.label_list);
		tag_all = (TextView) mMenuView.findViewById(R.id.label_all);
		labelAdapter = new LabelSelectionAdapter(activity, data, labelSelectionEventListener);
		label_list.setAdapter(labelAdapter);
		// The "all" entry in the inflated layout is hidden for this popup.
		tag_all.setVisibility(View.GONE);

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.LabelPopupAnimation);
		// Alpha 100 out of 255 gives a semi-transparent black behind the content.
		ColorDrawable dw = new ColorDrawable(Color.argb(100, 0, 0, 0));
		setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The inner layout's left offset is the boundary; a touch left of it counts as
				// outside the popup.
				int width = mMenuView.findViewById(R.id.label_pop_layout).getLeft();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < width) {
						dismiss();
					}
				}
				// Returns true for every event, so touches on the menu view are always consumed.
				return true;
			}
		});
	}

	public void setSelection(List<TagGroupList> data, int groupPositon, int childPosition) {
		// Nothing happens when the group position is -1 or there is no adapter; a child position
		// of -1 still reaches the adapter, which then only redraws.
		if (groupPositon == -1 || groupPositon == -1 || labelAdapter == null) {
			return;
		}
		labelAdapter.setSelection(data, groupPositon, childPosition);
	}

}
