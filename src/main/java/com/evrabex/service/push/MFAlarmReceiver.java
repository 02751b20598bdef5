/*
 * Turns each alarm broadcast into a pull from the push server. onReceive reloads the saved user
 * data when the process has lost it and hands the account, app id, channel and MAC to
 * MFHttpConnect.pushRequest. The listener then parses the reply and posts one notification per
 * message, while a request error is only printed.
 */
package com.evrabex.service.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Woken by MFPushManager's alarm: asks the push server for the user's waiting messages and shows
 * each one as a notification. The reply is {"messages":[{"title":..., "message":...}]}, the title
 * may be left out.
 */
public class MFAlarmReceiver extends BroadcastReceiver {

	/**
	 * Static, so it restarts at 1 in each new process; within one process every notification gets
	 * a new id and none replaces another.
	 */
	private static int notifyId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {

		// The listener outlives this onReceive call, so it keeps the application context rather
		// than the receiver's.
		final Context appContext = context.getApplicationContext();
		MFPushUserData userData = MFPushUserData.getInstance();
		// 进程被回收后重新读取用户信息
		if (userData.getAccount() == null) {
			userData.loadUserData(appContext);
		}

		MFHttpConnect.pushRequest(userData.getAccount(), userData.getAppid(), userData.getChannel(),
				userData.getMac(appContext), new MFHttpRequestListener() {

					public void requestFinish(String result) {
						try {
							// A message without "message" throws JSONException and ends the loop,
							// so the messages after it are not shown; a missing title falls back
							// to the app's label.
							JSONArray messages = new JSONObject(result).getJSONArray("messages");
							for (int i = 0; i < messages.length(); i++) {
								JSONObject message = messages.getJSONObject(i);
								showNotification(appContext, message.optString("title",
										appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString()),
										message.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void requestError(String error) {
						System.out.println("push request error : " + error);
					}
				});
	}

	private static void showNotification(Context context, String title, String message) {

		Class<?> activityClass = MFPushUserData.getInstance().getActivityClass();
		// Without an activity class in MFPushUserData, the app's launch intent is opened.
		Intent intent = activityClass != null ? new Intent(context, activityClass)
				: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Request code 0 with no flags lets Android hand back an existing matching PendingIntent
		// instead of a new one.
		PendingIntent pt = PendingIntent.getActivity(context, 0, intent, 0);

		Notification notification = new Notification(com.lanvezo.R.drawable.icon, message, System.currentTimeMillis());
		// Only the lights default is set, so the notification makes no sound and does not vibrate.
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.setLatestEventInfo(context, title, message, pt);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(notifyId++, notification);
	}
}
