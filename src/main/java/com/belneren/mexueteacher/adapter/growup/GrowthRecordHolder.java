package com.belneren.mexueteacher.adapter.growup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.MGridView;

/**
 * Row holder of ShowGrowthDetailsAdapter (grow_lise_item), kept as the row's tag: name, type,
 * time, text, pictures, avatar, buttons, like and comment lines.
 */
class GrowthRecordHolder {
	final ShowGrowthDetailsAdapter adapter;
	TextView b, c, d, e, f, g, m, n, o, A;
	ImageView h, j, k, t;
	Button i;
	MGridView l;
	View p, q, r, s;
	LinearLayout u, v;
	CustomListView w;
	RelativeLayout x, y, z;

	GrowthRecordHolder(ShowGrowthDetailsAdapter adapter) {
		this.adapter = adapter;
	}
}
