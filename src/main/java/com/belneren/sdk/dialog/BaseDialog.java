/*
 * Base for dialogs that inflate a subclass layout in the constructor into a match-parent
 * FrameLayout. That FrameLayout is kept in view, passed to initView and set as the content.
 */
package com.belneren.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseDialog extends Dialog {

	protected Context context;
	protected View view;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		FrameLayout flRoot = new FrameLayout(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
		flRoot.setLayoutParams(lp);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(getLayoutId(), flRoot);
		// Called during the superclass constructor, before subclass field initializers run, so
		// initView must not depend on values from those initializers.
		initView(view);
		setContentView(view);
	}

	protected abstract void initView(View contentView);

	protected abstract int getLayoutId();

}
