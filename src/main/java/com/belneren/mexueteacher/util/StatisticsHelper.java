/*
 * Sends custom analytics events through StatService, mostly with the application context held in
 * SampleApplicationLike.mContext. Plain events go straight to StatService.onEvent with an
 * attribute string, which onEvent(String) leaves empty. reportEventWithTime links the parts: it
 * looks up a label for the event id in the bundled StatiscalJson.json. It sends the event only
 * when that label is non-empty, passing it through reportEventWithParams with a currentTime entry
 * and a count of EVENT_COUNT.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {
	/**
	 * Count passed with each parameterised event, so every call records one occurrence.
	 */
	public final static int EVENT_COUNT=1;
	public final static String KEY_CURRENT_TIME="currentTime";
	/**
	 * 百度统计自定义,上传普通事件
	 */
	public static void reportEvent(String eventid,String attribute){
		StatService.onEvent(SampleApplicationLike.mContext, eventid, attribute);
	}
	/**
	 * An ordinary event with an empty attribute.
	 */
	public static void onEvent(String eventid){
		reportEvent(eventid, "");
	}
	/**
	 * 百度统计自定义,上传普通事件带Context参数
	 */
	public static void reportEventWithContext(Context mContext,String eventid,String attribute){
		StatService.onEvent(mContext, eventid, attribute);
	}
	/**
	 * 百度统计自定义,上传带时间戳事件
	 */
	public static void reportEventWithTime(String eventid){
		Map<String, String> map = new HashMap<String, String>();
		map.put(KEY_CURRENT_TIME, TimeUtils.getCurrentTime());
		// The asset is read and parsed twice per call, once for this check and once for the label.
		// An id missing from the JSON gives an empty label, and then nothing is sent.
		if(!TextUtils.isEmpty(getStatisticsValue(eventid))){
			reportEventWithParams(eventid, getStatisticsValue(eventid), map);
		}

	}
	/**
	 * 百度统计自定义,上传带参数事件
	 */
	public static void  reportEventWithParams(String eventid,String label,Map<String, String> map){
		StatService.onEvent(SampleApplicationLike.mContext, eventid, label,EVENT_COUNT,map);
	}


	/**
	 * 从assets/StatiscalJson.json中读取key对应的值
	 */
	public static String getStatisticsValue(String key ){
		String jsonString;
		// Loaded through the class loader as a classpath resource under the "assets/" path, not
		// through AssetManager.
		InputStream is=SampleApplicationLike.mContext.getApplicationContext().getClass().getClassLoader().getResourceAsStream("assets/StatiscalJson.json");
		InputStreamReader isr=new InputStreamReader(is);
		BufferedReader br=new BufferedReader(isr);
		String line;
		StringBuilder builder=new StringBuilder();
		try {
			// Lines are joined without separators, which JSON parsing does not need.
			while ( (line=br.readLine())!=null) {
				builder.append(line);
			}
			br.close();
			isr.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		jsonString=builder.toString();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			// optString returns an empty string for a missing key; null comes back only when the
			// text does not parse as a JSON object.
			return jsonObject.optString(key);

		}catch(JSONException e){
			e.printStackTrace();
		}
		return null;
	}
}
