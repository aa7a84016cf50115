/*
 * Shows short messages through one shared Toast that every showToast overload funnels into, plus a
 * separately built two-line custom toast. The first call creates that Toast from the application
 * context. Later calls reuse it and change its text only when the new text differs from the last
 * text set; the static fields carry this state between calls.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

public class ToastUtils2 {

	private static Toast currentToast;
	private static long currentToastTime = 0;
	private static long previousToastTime = 0;
	private static String lastToastText;

	public static void showToast(int resId) {
		showToast(SampleApplicationLike.mContext, SampleApplicationLike.mContext.getString(resId));
	}
	
	public static void showToastText(String text) {
		showToast(SampleApplicationLike.mContext, text);
	}

	public static void showToast(String text) {
		showToast(SampleApplicationLike.mContext, text);
	}

	public static void showToastWithContext(Context context, String text) {
		showToast(context, text);
	}

	/**
	 * 简单的吐司封装，复用同一个Toast实例
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context, String text) {
		if (currentToast == null) {
			currentToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
			currentToast.show();
			previousToastTime = System.currentTimeMillis();
		} else {
			currentToastTime = System.currentTimeMillis();
			// lastToastText is set only in the branch below, so the first call never records its
			// text, and repeating it takes the change-text path.
			if (text.equals(lastToastText)) {
				// An unchanged text is shown again only when the stored times differ by more than
				// zero.
				if (currentToastTime - previousToastTime > 0) {
					currentToast.show();
				}
			} else {
				lastToastText = text;
				currentToast.setText(text);
				currentToast.show();
			}
		}
		previousToastTime = currentToastTime;
	}
	/**
	 * 自定义吐司
	 */
	public static void showCustomToast(String text,String content,int time){
		View toastRoot=LayoutInflater.from(SampleApplicationLike.mContext).inflate(R.layout.user_defined_toast, null);
		TextView tv1=(TextView) toastRoot.findViewById(R.id.tv_toast_name);
		TextView tv2=(TextView) toastRoot.findViewById(R.id.tv_toast_value);

		tv1.setText(text);
		tv2.setText(content);
		Toast toast=new Toast(SampleApplicationLike.mContext);
		// Placed at the bottom, offset 12 px along x and 20 px along y. Each call builds a new
		// Toast and view, and time goes to setDuration as it is.
		toast.setGravity(Gravity.BOTTOM, 12, 20);
		toast.setDuration(time);
		toast.setView(toastRoot);
		toast.show();
	}

}
