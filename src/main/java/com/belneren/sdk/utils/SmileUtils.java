/*
 * Static shortcuts that pass each call to the shared EmoticonsBaseHelper instance for the given
 * context: smiley rendering of text, lastIndexOf lookup, the emoticon list and its size.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.text.Spannable;

import java.util.List;

public class SmileUtils {
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return EmoticonsBaseHelper.getInstance(context).getSmiledText(context, text);
	}
	public static int lastIndexOf(Context context,String text){
		return EmoticonsBaseHelper.getInstance(context).lastIndexOf(text);
	}
	public static int emoticonsSize(Context context){
		return EmoticonsBaseHelper.getInstance(context).getEmoticonsSize();
	}

	public static List<String> getEmoticonsList(Context context){
		return EmoticonsBaseHelper.getInstance(context).getEmoticonsList();
	}
}
