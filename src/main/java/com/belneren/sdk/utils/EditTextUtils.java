/*
 * Shows and hides the soft keyboard through InputMethodManager. The static pair acts on a given
 * view's window or focus. The instance pair needs an object to call, and showSoftKeyboard toggles
 * the keyboard rather than only showing it.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class EditTextUtils {
	
	public static void hideSoftInput(Context context, View view){
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view is used only for its window token; flag 0 requests a plain hide.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput(Context context, View view){
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view passed in is meant to be the focused view that receives the keyboard input.
		inputManager.showSoftInput(view, 0x0002);
	}
	
	/**
	 * 显示输入面板
	 * 
	 * @param context
	 */
	public void showSoftKeyboard(Context context) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles, so calling this while the keyboard is already up hides it instead.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 隐藏输入面板
	 * 
	 * @param context
	 * @param view
	 */
	public void hideSoftKeyboard(Context context, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Makes the same call as the static hideSoftInput.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
