/*
 * Starts and controls the periodic push poll. startService saves the user data through the
 * MFPushUserData singleton, then schedules a repeating wakeup alarm that broadcasts to
 * MFAlarmReceiver every ALARM_INTERVAL seconds. resetUserData saves the same data without touching
 * the alarm. isServiceRunning looks up a service by class name among the running ones.
 */
package com.evrabex.service.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.List;

public class MFPushManager {

	/**
	 * In seconds. sendAlarmBroadcast multiplies it by 1000, so 300 gives a 300000 ms repeat, which
	 * is five minutes.
	 */
	public static final int ALARM_INTERVAL = 300;

	/**
	 * 
	 * description : 启动push服务
	 * @param context 用户上下文
	 * @param account 用户唯一标识
	 * @param appid
	 * @param channel 渠道号
	 */
	public static void startService(Context context, String account, int appid, int channel) {

		// 保存用户信息
		MFPushUserData.getInstance().setUserData(context, account, appid, channel);

		// 启动后台请求服务
		sendAlarmBroadcast(context);

	}
	
	
	
	/**
	 * 
	 * description : 重置用户信息，push服务不开启
	 * @param context
	 * @param account
	 * @param appid
	 * @param channel
	 */
	public static void resetUserData(Context context, String account, int appid, int channel) {

		// 保存用户信息
		MFPushUserData.getInstance().setUserData(context, account, appid, channel);

	}

	public static void setActivityClass(Class<? extends Activity> activityClass) {

		MFPushUserData.getInstance().setActivityClass(activityClass);
	}

	/**
	 * 
	 * description : 发送广播，唤醒MFAlarmReceiver请求服务器
	 * @param context
	 */
	private static void sendAlarmBroadcast(Context context) {

		sendAlarmBroadcast(context, ALARM_INTERVAL);
	}

	/**
	 * 
	 * description : 发送广播，唤醒MFAlarmReceiver请求服务器
	 * @param context
	 * @param second 请求间隔
	 */
	private static void sendAlarmBroadcast(Context context, int second) {

		Intent intent = new Intent(context, MFAlarmReceiver.class);
		// The same Intent and request code 0 yield the same PendingIntent each time, so calling
		// startService again replaces the earlier repeating alarm instead of adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		// The first broadcast is due at once. It is timed on the elapsed-realtime clock, which
		// keeps counting during sleep, and the alarm wakes the device.
		long firstime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, second * 1000, sender);
	}

	/**
	 * 
	 * description : 判断服务是否启动
	 * @param mContext 用户上下文
	 * @param className 服务名
	 * @return boolean
	 */
	public static boolean isServiceRunning(Context mContext, String className) {

		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) {
			return false;
		}
		// Only the first 100 running services are checked, and the class name must match exactly.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
		if (serviceList == null || !(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
}
