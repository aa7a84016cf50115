/*
 * Binds a HomeWorkConsultAdapter row holder to its six views (avatar, name, read time, reminded
 * label, remind button and bottom layout), each found by id in the row view; unbind clears them
 * all.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeWorkConsultAdapter$ViewHolder_ViewBinding implements Unbinder {
	private HomeWorkConsultAdapter.ViewHolder target;

	@UiThread
	public HomeWorkConsultAdapter$ViewHolder_ViewBinding(HomeWorkConsultAdapter.ViewHolder target, View source) {
		this.target = target;

		// Each required lookup fails with an exception naming the field when the id is missing or,
		// for typed lookups, when the view has another type.
		target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.readTime = Utils.findRequiredViewAsType(source, R.id.read_time, "field 'readTime'", TextView.class);
		target.haveToRemind = Utils.findRequiredViewAsType(source, R.id.have_to_remind, "field 'haveToRemind'", TextView.class);
		target.remindBtn = Utils.findRequiredViewAsType(source, R.id.remind_btn, "field 'remindBtn'", TextView.class);
		target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
	}

	@Override
	@CallSuper public void unbind() {
		HomeWorkConsultAdapter.ViewHolder target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.avatar = null;
		target.tvName = null;
		target.readTime = null;
		target.haveToRemind = null;
		target.remindBtn = null;
		target.bottomLayout = null;
	}
}
