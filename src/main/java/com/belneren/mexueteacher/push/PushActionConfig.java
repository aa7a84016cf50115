/*
 * Maps push type codes to handler class names and builds a new handler by reflection on each
 * lookup. Only the upgrade code is put in the map, so every other code, including the other
 * constants here, resolves to null.
 */
package com.belneren.mexueteacher.push;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 推送消息的类型.
 */
public class PushActionConfig {

	/** 没有班级
	 */
	public static final String NO_CLASS = "noClass";
	/** 没有用户
	 */
	public static final String NO_USER = "noUser";
	public static final String TOKEN = "token";
    /**
     * 升级
     */
	public static final String UPGRAGE = "upgrade";

	/**
	 * Type code to fully qualified class name, filled once by the static block below.
	 */
	private static HashMap<String, String> hashMap = new HashMap<String, String>();

	static{
		
		hashMap.put(UPGRAGE, "com.belneren.mexueteacher.push.UpgradePushAction");
	}
	/**
	 * 得到类   
	 * @param typeString
	 * @return   
	 */
	public static PushActionSwitch getPushAction(String typeString){
		PushActionSwitch pas = null;
		if(!TextUtils.isEmpty(typeString)){
			String className = hashMap.get(typeString);
			if(!TextUtils.isEmpty(className)){
				try {
					Class<?> clazz = Class.forName(className);
					// The named class needs an accessible no-argument constructor and must
					// implement PushActionSwitch.
					pas = (PushActionSwitch)clazz.newInstance();
				} catch (ClassNotFoundException e) {
					// Reflection failures are only printed, and the method then returns null.
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return pas;
	}
}
