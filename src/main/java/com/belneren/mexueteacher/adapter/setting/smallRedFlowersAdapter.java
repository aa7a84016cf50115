/*
 * Packs a flat list of RedFlowersStatisticsList into list rows of numColumns cells each, so a
 * ListView acts as a grid. getCount is the number of rows. getView builds a new horizontal row
 * with one inflated cell per column. Each filled cell's click reports its index in the flat list,
 * not the row position. setNumColumns does not redraw, so a change shows on the next notify.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.RedFlowersStatisticsList;
import com.belneren.sdk.view.GridItemClickListener;

import java.util.ArrayList;

/**
 * A student's flowers per point (SmallRedFlowersActivity), laid out numColumns cells to a list
 * row; a cell tap reports the cell's index in the data to the GridItemClickListener.
 */
public class smallRedFlowersAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<RedFlowersStatisticsList> data;
	/**
	 * Starts at 1, so until setNumColumns is called each row holds one cell.
	 */
	private int numColumns = 1;
	private GridItemClickListener onGridClickListener;

	public smallRedFlowersAdapter(Activity context, ArrayList<RedFlowersStatisticsList> data) {
		this.context = context;
		this.data = data;
	}

	public void setAdapterData(ArrayList<RedFlowersStatisticsList> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	public void setOnGridClickListener(GridItemClickListener onGridClickListener) {
		this.onGridClickListener = onGridClickListener;
	}

	@Override
	public int getCount() {
		// Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows; a null list gives 0.
		return data == null ? 0 : (data.size() + numColumns - 1) / numColumns;
	}

	@Override
	public Object getItem(int position) {
		// Returns the first item of the row, for example row 2 with 3 columns gives item 6.
		return data.get(position * numColumns);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: every call builds the row and its cells anew, so each row
		// matches the current numColumns.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < numColumns; i++) {
			// The flat index of this cell, for example row 2, column 1 with 3 columns gives 2 × 3
			// + 1 = 7; it is final so the click listener can capture it.
			final int index = position * numColumns + i;
			View cell = inflater.inflate(R.layout.item_small_red_flowers, row, false);
			if (index < data.size()) {
				RedFlowersStatisticsList item = data.get(index);
				((TextView) cell.findViewById(R.id.tv_name)).setText(item.getName());
				((TextView) cell.findViewById(R.id.tv_quality)).setText(item.getQuality());
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onGridClickListener != null) {
							// The listener is read at click time, so one set after the rows were
							// built still receives the click.
							onGridClickListener.onGridItemClicked(v, index, System.currentTimeMillis());
						}
					}
				});
			} else {
				// Cells past the end of the data stay in the row but invisible, so they keep their
				// space and the filled cells hold their column places.
				cell.setVisibility(View.INVISIBLE);
			}
			row.addView(cell);
		}
		return row;
	}
}
