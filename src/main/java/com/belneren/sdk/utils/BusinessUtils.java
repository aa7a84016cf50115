/*
 * Classifies server error strings by case-sensitive substring matching.
 */
package com.belneren.sdk.utils;

import android.text.TextUtils;

/**
 * 公共校验
 * 
 *
 */
public class BusinessUtils {
	/**
	 * 判断是否是token过期，需要升级或者替换身份信息
	 */
	public static boolean isGradeUp(String error) {
		// A null or empty string gives false.
		return !TextUtils.isEmpty(error) && error.contains("token_expire");
	}
	
	/**
	 * 账号退出和冻结 0正常 1退出 2冻结
	 * @param error
	 * @return
	 */
	public static int isConflig(String error){
		int status = 0;
		if (!TextUtils.isEmpty(error)){
			// Both markers are needed. "notlogin error" gives 1, adding "enabled" gives 2, and
			// "enabled" alone stays 0.
			if (error.contains("notlogin") && error.contains("error")) {
				status = 1;
				if (error.contains("enabled")) {
					status = 2;
				}
			}
		}
		return status;
	}
}
