/*
 * Binds a FilterListAdapter row holder to its views: the constructor finds the tag text and the
 * bottom divider by id in the row view and stores them in the holder's fields, and unbind clears
 * those fields again.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class FilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
	private FilterListAdapter.ViewHolder target;

	@UiThread
	public FilterListAdapter$ViewHolder_ViewBinding(FilterListAdapter.ViewHolder target, View source) {
		this.target = target;

		target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
		target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
	}

	@Override
	@CallSuper public void unbind() {
		FilterListAdapter.ViewHolder target = this.target;
		// unbind may run only once; target is cleared first, so a second call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tagName = null;
		target.bottomLine = null;
	}
}
