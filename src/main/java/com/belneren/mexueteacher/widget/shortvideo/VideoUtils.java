/*
 * Formats a width,height pair as a comma-separated string, either from the screen size in one of
 * two orders or from the given numbers.
 */
package com.belneren.mexueteacher.widget.shortvideo;

import android.content.Context;

import com.belneren.mexueteacher.util.ScreenUtils;

public class VideoUtils {
	public static String getVideoWH(Context context,int orientation) {
		StringBuffer sb = new StringBuffer();
		// Orientation 0 puts screen width first and 1 puts height first, so a 1080 by 1920 screen
		// gives "1920,1080" for 1; any other value returns an empty string.
		switch (orientation) {
		case 0:
			sb.append(ScreenUtils.getScreenWidth(context));
			sb.append(",");
			sb.append(ScreenUtils.getScreenHeight(context));
			break;
		case 1:
			sb.append(ScreenUtils.getScreenHeight(context));
			sb.append(",");
			sb.append(ScreenUtils.getScreenWidth(context));
			break;
		}
		return sb.toString();
	}

	
	public static String getVideoWH(Context context,int width,int height) {
		StringBuffer sb = new StringBuffer();
			sb.append(width);
			sb.append(",");
			sb.append(height);
		return sb.toString();
	}
}
