package com.belneren.mexueteacher.adapter.growup;

import android.widget.TextView;

/**
 * Row holder of ClassListAdapter: the class name's text, kept as the row's tag.
 */
class ClassItemViewHolder {
	final ClassListAdapter adapter;
	TextView textView;

	ClassItemViewHolder(ClassListAdapter adapter) {
		this.adapter = adapter;
	}
}
