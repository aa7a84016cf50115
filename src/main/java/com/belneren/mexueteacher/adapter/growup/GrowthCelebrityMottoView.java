/*
 * Compound LinearLayout that inflates growth_celebrity_motto_view_page into itself and attaches a
 * CelebrityMottoAdapter to the CustomListView inside. It also keeps references to the page's
 * motto, name and logo views. All three constructors call the same init, so the view builds the
 * same way from code and from XML.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.view.CustomListView;

public class GrowthCelebrityMottoView extends LinearLayout {

	private View view;
	private Context context;

	private CelebrityMottoAdapter mAdapter;
	private CustomListView mListview;
	private TextView mottoView;
	private TextView nameView;
	private ImageView logoView;

	public GrowthCelebrityMottoView(Context context) {
		super(context);
		init(context);
	}

	public GrowthCelebrityMottoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GrowthCelebrityMottoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Passing this as the root attaches the layout's contents as children of this view, and
		// the returned view is this view itself.
		view = LayoutInflater.from(context).inflate(R.layout.growth_celebrity_motto_view_page, this);

		mListview = (CustomListView) view.findViewById(R.id.mlistview);
		mAdapter = new CelebrityMottoAdapter(context);
		mListview.setAdapter(mAdapter);
		mottoView = (TextView) view.findViewById(R.id.motto_view);
		nameView = (TextView) view.findViewById(R.id.name_view);
		logoView = (ImageView) view.findViewById(R.id.logo_view);
		// Returning false leaves every touch unconsumed, so the list still handles its own
		// scrolling and clicks.
		mListview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return false;
			}
		});
	}

	public void setDate() {

	}
}
