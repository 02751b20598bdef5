/*
 * Drives the push flow end to end. startPushService schedules a repeating alarm, and each firing
 * polls PushServer and posts a notification per queued message. The test fires the alarm three
 * times: after clearing MFPushUserData's singleton, with the server stopped, and with two messages
 * queued.
 */
package com.evrabex.service.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lanvezo.KingII2X;
import com.lanvezo.tools.MFPush;
import com.obnerex.immortalKing.obt.KingII2XMF;

import java.util.HashMap;
import java.util.Map;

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
		// 7 and 3 must match the values used when queuing messages for this account; 7 is later
		// checked as the appid.
		MFPush.startPushService(account, 7, 3);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The alarm repeats every 300000 ms, that is, five minutes.
		assertEquals(300000, alarm.interval);
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		int asked = PushServer.calls().size();

		// With the singleton gone, the next firing must still send the right appid and account, as
		// the checks at the end show.
		ReflectionHelpers.setStaticField(MFPushUserData.class, "instance", null); // process lost
		alarm.operation.send(); // nothing queued
		Game.waitFor(() -> PushServer.calls().size() > asked);
		// The firing while the server is down must not throw; the sleep lets the failed request
		// finish, and finally restarts the server for the rest of the test.
		PushServer.stop();
		try {
			alarm.operation.send(); // server down
			Game.idle();
			Thread.sleep(500);
		} finally {
			PushServer.start();
		}
		// A message with no title is posted under "Immortal King"; the titled one keeps "Event".
		PushServer.queue(7, 3, account, null, "Hadiah menunggu");
		PushServer.queue(7, 3, account, "Event", "Bonus");
		alarm.operation.send();
		assertTrue(Game.waitFor(() -> nm.getActiveNotifications().length == 2));

		Map<String, String> titles = new HashMap<String, String>();
		for (Notification posted : shadowOf(nm).getAllNotifications()) {
			titles.put(shadowOf(posted).getContentText().toString(), shadowOf(posted).getContentTitle().toString());
			// Every notification opens KingII2XMF.
			assertEquals(KingII2XMF.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		assertEquals(Map.of("Hadiah menunggu", "Immortal King", "Bonus", "Event"), titles);
		// Index asked is the first request after the baseline, the one sent after the singleton
		// was cleared.
		assertEquals("7", PushServer.calls().get(asked).get("appid"));
		assertEquals(account, PushServer.calls().get(asked).get("account"));
	}
}
