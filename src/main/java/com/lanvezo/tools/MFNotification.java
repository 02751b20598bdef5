/*
 * Posts a status-bar notification that reopens the activity when tapped, but only when
 * isAppBackground is true or isForceMessage is nonzero, and returns whether one was posted.
 * intIconID is not read; the icon is always R.drawable.icon.
 */
package com.lanvezo.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanvezo.KingII2X;
import com.lanvezo.R;

public class MFNotification 
{
	
	public static boolean setNotification(final String strMessage,final String strTitle,final String strInfo,final int intIconID,final int isForceMessage)
	{
		boolean isCreated = false;
		if( KingII2X.getInstance_2().isAppBackground() || isForceMessage!=0 )
		{
			NotificationManager mNotificationManager =(NotificationManager) KingII2X.getInstance_2().getSystemService(Context.NOTIFICATION_SERVICE);
			 
			Notification notification = new Notification(R.drawable.icon, strMessage,System.currentTimeMillis());
			// Only the default lights are used, with no default sound or vibration.
			notification.defaults = Notification.DEFAULT_LIGHTS;
			 
			Intent intent = new Intent(KingII2X.getInstance_2(), KingII2X.getInstance_2().getClass());
			PendingIntent pt = PendingIntent.getActivity(KingII2X.getInstance_2(), 0,intent, 0);
			 
			notification.setLatestEventInfo(KingII2X.getInstance_2(),strTitle,strInfo, pt);
			// The id is the app uid, which onResume in KingII2X cancels, so each new call replaces
			// the previous notification.
			mNotificationManager.notify(KingII2X.getInstance_2().getApplication().getApplicationInfo().uid, notification);
			isCreated = true;
		}
		return isCreated;
	}
}
