/*
 * Builds a send manager for a numeric send-type code. The static SparseArray maps each code to a
 * class name, and getClassInstance loads that class and calls its four-argument constructor
 * through reflection. Codes with no entry, such as SEND_HOMEWORK_ALI and SEND_NOTIFCATION_ALI,
 * give null. Any reflection or cast failure prints a stack trace and also returns null.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.belneren.mexueteacher.model.sendData.SendData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**工厂类，用于实例化对象，
 * 通过反射和键值对的方式实例化对象{SparseArray<String>}
 *放于sendManagerArrays中
 *
 */
public class SendManagerConfig {
	//阿里
	public static final int SEND_GROWTH_ALI = 0x1001;
	public static final int SEND_HOMEWORK_ALI = 0x3001;
	//普通
	public static final int SEND_GROWTH = 0x1000;
	public static final int SEND_GROWTH_SYNC = 0x1002;
	public static final int SEND_HOMEWORK = 0x3000;
	public static final int SEND_NOTIFCATION = 0x2000;
	public static final int SEND_NOTIFCATION_ALI = 0x2001;
	public static final int SEND_GROWTH_SHARECARD = 0x3002;
	public static final int SEND_DRAMA_CREDENTIALS = 0x3005;
	public static final int SEND_READEING_AUDIO = 0x3006;
	public static final int SEND_TEAM_FEEDBACK = 0x3007;
	public static final int SEND_TEAM_ACTIVITY = 0x3008;

	/**
	 * SparseArray.get returns null for an unmapped key, and the lookup below turns that into a
	 * null manager.
	 */
	private static SparseArray<String> sendManagerArrays = new SparseArray<String>();
	static{
		sendManagerArrays.put(SEND_GROWTH_ALI, "com.belneren.mexueteacher.sendQueue.sendmanager.SendGrowthAliManager");
		sendManagerArrays.put(SEND_GROWTH, "com.belneren.mexueteacher.sendQueue.sendmanager.SendGrowthManager");
		sendManagerArrays.put(SEND_GROWTH_SYNC,"com.belneren.mexueteacher.sendQueue.sendmanager.SynchronizedSendGrowthManager");
		sendManagerArrays.put(SEND_GROWTH_SHARECARD,"com.belneren.mexueteacher.sendQueue.sendmanager.ShareCardSendGrowthManager");
		sendManagerArrays.put(SEND_NOTIFCATION,"com.belneren.mexueteacher.sendQueue.sendmanager.SendNotificationManager");
		sendManagerArrays.put(SEND_HOMEWORK,"com.belneren.mexueteacher.sendQueue.sendmanager.SendHomeworkManager");
		sendManagerArrays.put(SEND_DRAMA_CREDENTIALS,"com.belneren.mexueteacher.sendQueue.sendmanager.SendDramaCredentialsManager");
		sendManagerArrays.put(SEND_READEING_AUDIO,"com.belneren.mexueteacher.sendQueue.sendmanager.SendReaderAudioManager");
		sendManagerArrays.put(SEND_TEAM_FEEDBACK,"com.belneren.mexueteacher.sendQueue.sendmanager.SendTeamFeedBackManager");
		sendManagerArrays.put(SEND_TEAM_ACTIVITY,"com.belneren.mexueteacher.sendQueue.sendmanager.SendTeamActivitysManager");
	}

	/**
	 * getDeclaredConstructor matches parameter types exactly, so clazz must be the declared type
	 * of the data parameter, not a subclass. For SendHomeworkManager, T erases to HomeworkData, so
	 * clazz must be HomeworkData.class. The activity is passed as the Context argument.
	 */
	public static ISendManager getClassInstance(int SendMangerType,Activity activity,
			SendData data,ISendManagerListener listener,Handler handler,Class<?> clazz){
		String string = sendManagerArrays.get(SendMangerType);
		ISendManager manager = null;
		if (TextUtils.isEmpty(string)) {
			return null;
		}
		try {
			Class<?> classes = Class.forName(string);
			Constructor<?> constructor = classes.getDeclaredConstructor(Context.class,clazz,ISendManagerListener.class,Handler.class);
			// Lets the constructor be called even when it is not public.
			constructor.setAccessible(true);
			manager = (ISendManager) constructor.newInstance(activity,data,listener,handler);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return manager;
	}
}
