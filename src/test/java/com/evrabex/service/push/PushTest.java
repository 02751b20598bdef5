package com.evrabex.service.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lanvezo.KingII2X;
import com.lanvezo.tools.MFPush;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import standin.Game;
import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Test
	public void alarmTurnsQueuedMessageIntoNotification() throws Exception {
		Game.start();
		KingII2X game = KingII2X.getInstance_2();
		String account = "push" + System.nanoTime();
		MFPush.startPushService(account, 7, 3);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(300000, alarm.interval);
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		int asked = PushServer.calls().size();

		ReflectionHelpers.setStaticField(MFPushUserData.class, "instance", null); // process lost
		alarm.operation.send(); // nothing queued
		Game.waitFor(() -> PushServer.calls().size() > asked);
		PushServer.stop();
		try {
			alarm.operation.send(); // server down
			Game.idle();
			Thread.sleep(500);
		} finally {
			PushServer.start();
		}
		PushServer.queue(7, 3, account, null, "Hadiah menunggu");
		alarm.operation.send();
		assertTrue(Game.waitFor(() -> nm.getActiveNotifications().length > 0));

		List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Hadiah menunggu", shadowOf(posted.get(0)).getContentText().toString());
		assertEquals("KingII2XMF", shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getShortClassName().substring(1));
		assertEquals("Immortal King", shadowOf(posted.get(0)).getContentTitle().toString());
		assertEquals("7", PushServer.calls().get(asked).get("appid"));
		assertEquals(account, PushServer.calls().get(asked).get("account"));
	}
}
