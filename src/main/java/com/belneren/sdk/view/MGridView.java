/*
 * GridView whose onMeasure can hand itself an AT_MOST height spec with a very large bound, so it
 * measures tall enough to lay out all its rows instead of the height the parent offers.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 此对象包含listview滚动条和没有滚动条两种样式
 */

public class MGridView extends GridView {

	/**
	 * When true, the default, the grid measures to its full content height; false keeps the
	 * parent's height spec.
	 */
	public boolean hasScrollBar = true;


	public MGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MGridView(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	    if (hasScrollBar) {
	        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
	        // bits hold the mode.
	        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                View.MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandSpec);
	    } else {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
	}
	

}
