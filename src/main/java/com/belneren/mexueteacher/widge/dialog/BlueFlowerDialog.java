/*
 * Full-screen dialog that collects a comment and one choice among up to four labelled options,
 * then reports both through BlueFlowerOk. initView wires the views, reads the two colours and
 * marks the first option, which matches mWhichNum's default of 0. Each option tap repaints all
 * four dark, highlights the tapped one and records its index, 0 to 3. Confirm requires non-empty
 * trimmed text, hides the keyboard and calls back half a second later through a Handler; cancel
 * hides the keyboard and dismisses after the same delay. onStop clears the callback and the other
 * fields.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.util.StaticClass;

import java.util.ArrayList;
import java.util.List;

public class BlueFlowerDialog extends Dialog implements android.view.View.OnClickListener{
	private Activity mContext;
	
	private String mTitleName = "";
	private TextView mFlowerName;
	private EditText mContent;
	private TextView mSubName1;
	private TextView mSubName2;
	private TextView mSubName3;
	private TextView mSubName4;
	private List<EvaluatPoint> mFlowerTitles;
	
	/**
	 * Drawable ids for the unselected and selected backgrounds and the matching text colours,
	 * filled in initView and zeroed in onStop.
	 */
	private int mDarkCircle, mBlueCircle, mBlueCol, mDarkCol; 
	
	private Resources mRes;//为了获取颜色的
	
	private BlueFlowerOk mRedFlowerInteface;
	private Handler mHand;
	
	//哪个
	private int mWhichNum;
	public BlueFlowerDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		mHand = new Handler();
		mContext = (Activity) context;
	}
	
	public BlueFlowerDialog(Context context, String titleName) {
		super(context, R.style.dialog_fullscreen);
		mHand = new Handler();
		mTitleName = titleName;
		mContext = (Activity) context;
	}
	
	/**
	 * The title list fills the option labels; with the other constructors mFlowerTitles stays null
	 * and the labels keep their layout text.
	 */
	public BlueFlowerDialog(Context context, String titleName, List<EvaluatPoint> flowerTitles) {
		super(context, R.style.dialog_fullscreen);
		mHand = new Handler();
		mTitleName = titleName;
		mContext = (Activity) context;
		mFlowerTitles = flowerTitles;
		
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN|LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.dialog_progress_blue_flower);
		initView();
	}
	
	private void initView() {
		
		mFlowerName = (TextView) findViewById(R.id.red_flower_name);
		mContent = (EditText) findViewById(R.id.red_content);
		
		mSubName1 = (TextView) findViewById(R.id.red_sub_name1);
		mSubName2 = (TextView) findViewById(R.id.red_sub_name2);
		mSubName3 = (TextView) findViewById(R.id.red_sub_name3);
		mSubName4 = (TextView) findViewById(R.id.red_sub_name4);
		findViewById(R.id.red_cancel).setOnClickListener(this);
		findViewById(R.id.red_ok).setOnClickListener(this);
		mSubName1.setOnClickListener(this);
		mSubName2.setOnClickListener(this);
		mSubName3.setOnClickListener(this);
		mSubName4.setOnClickListener(this);
		
		mFlowerName.setText(mTitleName);
		mDarkCircle = R.drawable.progress_dark_circle;
		mBlueCircle = R.drawable.progress_bluetab_circle;
		mRes = mContext.getResources();
		mBlueCol = mRes.getColor(R.color.progress_red_dialog_contable_color);
		mDarkCol = mRes.getColor(R.color.progress_red_dialog_contable_nose);
		
		// Order matters: every option is reset to dark before the first is highlighted.
		subNameDrak();
		subNameBlue(mSubName1);
		textNameShow();
	}

	//title
	private void textNameShow() {
		if (mFlowerTitles != null) {
			ArrayList<TextView> mTextNames = new ArrayList<TextView>();
			mTextNames.add(mSubName1);
			mTextNames.add(mSubName2);
			mTextNames.add(mSubName3);
			mTextNames.add(mSubName4);
			
			int count = mFlowerTitles.size();
			// Caps the count at the four option views: a list of 6 labels all four, a list of 2
			// labels only the first two.
			if (count > 3) {
				count = 4;
			}
			EvaluatPoint bft;
			TextView textView;
			for (int x = 0; x < count; x++) {
				bft = mFlowerTitles.get(x);
				textView = mTextNames.get(x);
				textView.setText(bft.getName());
				// Only labelled views are made visible; the rest keep their layout visibility.
				textView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.red_sub_name1:
			subNameDrak();
			subNameBlue(mSubName1);
			mWhichNum = 0;
			break;
		case R.id.red_sub_name2:
			subNameDrak();
			subNameBlue(mSubName2);
			mWhichNum = 1;
			break;	
		case R.id.red_sub_name3:
			subNameDrak();
			subNameBlue(mSubName3);
			mWhichNum = 2;
			break;
		case R.id.red_sub_name4:
			subNameDrak();
			subNameBlue(mSubName4);
			mWhichNum = 3;
			break;

		case R.id.red_cancel:
			inputDiss();
			mHand.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dismiss();
				}
			}, 500);
			break;

		case R.id.red_ok:

			// Captured as final so the delayed runnable reports the text as it was at the tap.
			final String content = mContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				String string = mContext.getString(R.string.progress_flower_content);
				StaticClass.showToast2(mContext, string);
				return;
			}
			inputDiss();
			mHand.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// mWhichNum is read when the runnable runs, not at the tap; if onStop has
					// cleared the callback by then, nothing is reported. The dialog is not
					// dismissed on this path.
					if (mRedFlowerInteface != null) {
						mRedFlowerInteface.success(content, mWhichNum);
					}
					
				}
			}, 500);
			 
			break;
		default:
			break;
		}
		
	}

	/**
	 * Paired with subNameBlue so exactly one option shows highlighted.
	 */
	private void subNameDrak() {
		mSubName1.setBackgroundResource(mDarkCircle);
		mSubName2.setBackgroundResource(mDarkCircle);
		mSubName3.setBackgroundResource(mDarkCircle);
		mSubName4.setBackgroundResource(mDarkCircle);
		
		mSubName1.setTextColor(mDarkCol);
		mSubName2.setTextColor(mDarkCol);
		mSubName3.setTextColor(mDarkCol);
		mSubName4.setTextColor(mDarkCol);
	}
	
	private void subNameBlue(TextView subName) {
		subName.setBackgroundResource(mBlueCircle);
		subName.setTextColor(mBlueCol);
	}

	protected void onStop() {
		super.onStop();
		mWhichNum = 0;
		mDarkCircle = 0;
		mBlueCircle = 0;
		mBlueCol = 0;
		mDarkCol = 0;
		mRedFlowerInteface = null;
		mHand = null;
		mFlowerTitles = null;
	}
	
	public static interface BlueFlowerOk {//确定按钮的方法加入到子布局点击按钮事件哪里
		public void success(String content, int whichNum);
	}

	public void setmRedFlowerInteface(BlueFlowerOk mRedFlowerInteface) {
		this.mRedFlowerInteface = mRedFlowerInteface;
	}
	
	/**
	 * Uses the EditText's window token, so it must run while that view is attached.
	 */
	private void inputDiss() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
	}
}
