/*
 * Binds a GrowLableAdapter row holder to its single label view, found by id in the row view, and
 * clears that reference again in unbind.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class GrowLableAdapter$ViewHolder_ViewBinding implements Unbinder {
	private GrowLableAdapter.ViewHolder target;

	@UiThread
	public GrowLableAdapter$ViewHolder_ViewBinding(GrowLableAdapter.ViewHolder target, View source) {
		this.target = target;

		// The lookup fails with an exception naming the field if the row layout lacks this id.
		target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", TextView.class);
	}

	@Override
	@CallSuper public void unbind() {
		GrowLableAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cbItem = null;
	}
}
