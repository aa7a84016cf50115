/*
 * Adds an image-service rotate parameter to an image URL when the angle needs one.
 */
package com.belneren.sdk.utils;

import android.text.TextUtils;

public class RoateImageUtil {
	
	private static final String DERREE="?x-oss-process=image/rotate,";

	/**
	 * 根据后台返回的图片url和旋转角度，
	 * 生成一个具有旋转效果的图片url
	 * @param url
	 * @param degree
	 */
	public static String getDegreeImageUrl(String url, int degree) {
		String newUrl;
		// A null or empty url returns a fixed placeholder string.
		if (TextUtils.isEmpty(url)) {
			newUrl = "mexue";
		} else {
			newUrl = url;
			// For example, 450 appends rotate,90; 360, 0 and negative angles leave the url
			// unchanged.
			if (degree > 0 && degree % 360 != 0) {
				newUrl = newUrl + DERREE + String.valueOf(degree % 360);
			}
		}
		return newUrl;
	}

}
