/*
 * Puts trimmed text on the system clipboard through the older text ClipboardManager type.
 */
package com.belneren.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;

public class CopyUtils
{
	@SuppressWarnings("deprecation")
	@SuppressLint("ServiceCast")
	public static void copy(Context context, String copyText)
	{
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// copyText must be non-null because trim() is called on it; leading and trailing
		// whitespace is dropped before copying.
		cmb.setText(copyText.trim());
	}
}
