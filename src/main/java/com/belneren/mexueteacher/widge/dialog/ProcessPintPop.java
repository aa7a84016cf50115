/*
 * Builds the popup's view tree in code: a white column of text rows on a full-screen root, over a
 * window background of translucent black, so the area below the rows shows as a dim veil. Each
 * row's click handler rewrites the select flags across the list it was given, so the caller's
 * objects carry the new choice into the next popup built from them. It then notifies the
 * ClassItemInt listener and dismisses. The listener may be set any time before a tap; without one
 * a tap still updates the flags and closes.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.RedFlowersPoints;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the red flower scoring standards under the title bar. The standard marked
 * selected is shown in red; tapping one marks it alone as selected, reports it with its position
 * and closes the list. A tap on the dim area below the rows closes it too.
 */
public class ProcessPintPop extends PopupWindow {
	/**
	 * Null until setmItemClick is called; checked on every tap rather than captured, so a listener
	 * set after construction still works.
	 */
	private ClassItemInt mItemClick;

	public void setmItemClick(ClassItemInt mItemClick) {
		this.mItemClick = mItemClick;
	}

	public ProcessPintPop(Activity context, final ArrayList<RedFlowersPoints> points) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		final LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.setBackgroundColor(Color.WHITE);
		// A null list gives an empty column, leaving only the veil, which closes on a tap.
		final List<RedFlowersPoints> list = points == null ? new ArrayList<RedFlowersPoints>() : points;
		for (int i = 0; i < list.size(); i++) {
			final RedFlowersPoints point = list.get(i);
			// Copied into a final local so each row's handler reports its own index.
			final int position = i;
			TextView row = new TextView(context);
			row.setText(point.getName());
			row.setTextSize(15f);
			row.setTextColor(point.isSelect() ? Color.parseColor("#F14A4E") : Color.parseColor("#333333"));
			row.setGravity(Gravity.CENTER_VERTICAL);
			// 44 dp, e.g. 132 px at density 3.
			row.setMinHeight((int) (44 * density));
			row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears every flag first so exactly one point ends selected, even if several
					// were selected on entry.
					for (RedFlowersPoints other : list) {
						other.setSelect(false);
					}
					point.setSelect(true);
					if (mItemClick != null) {
						mItemClick.onClassItem(point, position);
					}
					dismiss();
				}
			});
			rows.addView(row);
		}
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(rows, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Taps on rows are consumed by the clickable rows themselves, so this listener
				// sees touches on the veil. Only a release below the column's bottom edge closes
				// the popup.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > rows.getBottom()) {
					dismiss();
				}
				// Returning true on ACTION_DOWN is what lets the root receive the later ACTION_UP;
				// returning false would leave the veil unable to close the popup.
				return true;
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable, so the back key closes the popup.
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	public interface ClassItemInt {
		void onClassItem(Object date, int position);
	}
}
