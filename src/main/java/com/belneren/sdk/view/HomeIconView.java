/*
 * Compound view that reads an orientation attribute, inflates either a horizontal or a vertical
 * layout into itself, and exposes its icon, subscript and red-point images plus a label. initAttr
 * must run before initView because the layout choice depends on orientation. Every constructor
 * funnels through the three-argument one, which calls them in that order.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.sdk.R;

/**
 * 默认分水平和垂直
 */

public class HomeIconView extends RelativeLayout {
	private ImageView mIconView;
	private TextView mTextView;
	private ImageView mPointView;
	private ImageView mSubscriptView;
	/**
	 * 0 selects the horizontal layout; any other value read from the attribute selects the
	 * vertical one.
	 */
	private int orientation = 0; // horizontal，vertical

	public HomeIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttr(context, attrs);
		initView();
	}

	public HomeIconView(Context context) {
		// With a null attribute set, obtainStyledAttributes returns defaults, so orientation stays
		// 0 and the horizontal layout is used.
		this(context, null);
	}

	private void initAttr(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.HomeIconView);
		orientation = array.getInt(R.styleable.HomeIconView_orientation, 0);
		array.recycle();
	}

	private void initView() {
		if (orientation == 0) {
			LayoutInflater.from(getContext()).inflate(
					R.layout.layout_home_icon_horizontal, this,true);
		} else {
			LayoutInflater.from(getContext()).inflate(
					R.layout.layout_home_icon_vertical, this,true);
		}
		
		mIconView = (ImageView) findViewById(R.id.iv_icon);
		mSubscriptView = (ImageView) findViewById(R.id.iv_subscript);
		mTextView = (TextView) findViewById(R.id.tv_icon_name);
		mPointView = (ImageView) findViewById(R.id.iv_red_point);
	}

	public ImageView getIconView() {
		return mIconView;
	}
	
	public ImageView getSubscriptView() {
		// Fetching the subscript view also makes it visible, so a caller that only reads it still
		// reveals it.
		mSubscriptView.setVisibility(VISIBLE);
		return mSubscriptView;
	}

	public ImageView getPointView() {
		return mPointView;
	}

	public void setText(String str) {
		if (mTextView != null) {
			mTextView.setText(str);
			// The label takes the please_waiting colour when its text equals the text_please_to_do
			// string resource, and growth_commont otherwise; a null str takes the second branch
			// because equals(null) is false.
			if(getContext().getResources().getString(R.string.text_please_to_do).equals(str)){
				mTextView.setTextColor(getContext().getResources().getColor(R.color.please_waiting));
			}else {
				mTextView.setTextColor(getContext().getResources().getColor(R.color.growth_commont));
			}
		}
	}

}
