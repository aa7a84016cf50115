/*
 * Rejects taps that come within one second of the last accepted one, using one static timestamp
 * shared by every caller.
 */
package com.belneren.mexueteacher.growup.utils;

/**
 * 防止快速重复点击
 *
 */
public class OnClickUtils {

	public static long firstTime = 0;
	/**
	 * 是否为一秒内的重复点击
	 * 
	 * @return true 表示点击过快，应忽略
	 */
	public static boolean onClickEnable() {
		boolean flag = true;
		long currentTime = System.currentTimeMillis();// 当前系统的时间

		// Example: accepted at 5000 ms, a call at 5800 gives 800, which is not over 1000, so it
		// returns true; at 6001 it returns false and resets the timestamp.
		if ((currentTime - firstTime) > 1000) {
			firstTime = System.currentTimeMillis();
			flag = false;
		}
		return flag;
	}
}
