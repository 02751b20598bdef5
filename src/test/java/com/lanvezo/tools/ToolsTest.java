/*
 * Tests the helpers around the game activity. Covered are local notifications, the download-state
 * watcher, APK download and install, detection of running tasks and services, and the plain HTTP
 * calls. Each test calls Game.start() and then takes the activity from KingII2X.getInstance_2()
 * before using the helpers. activityManager() sets which process importance the code under test
 * sees.
 */
package com.lanvezo.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evrabex.service.push.MFHttpConnect;
import com.evrabex.service.push.MFPushManager;
import com.lanvezo.KingII2X;
import com.obnerex.immortalKing.obt.KingII2XMF;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.Game;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * Set by each test after Game.start(); the helpers read it, so they can only be used after
	 * that.
	 */
	private KingII2X game;

	/**
	 * Replaces the running process list with this package alone at the given importance, and
	 * returns the shadow so a test can also set services.
	 */
	private ShadowActivityManager activityManager(int importance) {
		RunningAppProcessInfo app = new RunningAppProcessInfo(game.getPackageName(), 1, new String[] { game.getPackageName() });
		app.importance = importance;
		ShadowActivityManager am = shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE));
		am.setProcesses(Collections.singletonList(app));
		return am;
	}

	private NotificationManager notifications() {
		return (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void notificationPostsInBackgroundOrForcedAndResumeCancelsIt() throws Exception {
		ActivityController<KingII2XMF> controller = Game.start();
		game = KingII2X.getInstance_2();
		activityManager(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		// In the foreground, with the last argument 0, nothing is posted and false is returned.
		assertFalse(MFNotification.setNotification("m", "t", "i", 0, 0));
		assertEquals(0, shadowOf(notifications()).size());
		// A last argument of 1 posts even in the foreground.
		assertTrue(MFNotification.setNotification("Pesan", "Judul", "Isi", 0, 1));
		activityManager(RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		assertTrue(MFNotification.setNotification("Pesan", "Judul", "Isi", 0, 0));
		assertEquals("Isi", shadowOf(shadowOf(notifications()).getAllNotifications().get(0)).getContentText().toString());
		// Resuming the activity cancels the posted notifications.
		controller.pause().resume();
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void downloadWatchPostsWhenStateIsOne() throws Exception {
		Game.start();
		game = KingII2X.getInstance_2();
		activityManager(RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		DownLoadResources.startCheckDownLoadState();
		assertTrue(Game.waitFor(() -> shadowOf(notifications()).size() == 1));
		assertEquals("Download Resource Selesai", shadowOf(notifications()).getAllNotifications().get(0).tickerText);
	}

	@Test
	public void updateApkSavesAndInstallsOrReportsFailure() throws Exception {
		// A local server on an ephemeral port that answers /king2.apk with 3000 zero bytes.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.6"), 0), 0);
		server.createContext("/king2.apk", ex -> {
			ex.sendResponseHeaders(200, 3000);
			ex.getResponseBody().write(new byte[3000]);
			ex.close();
		});
		server.start();
		try {
			// A removed card makes the file land in the files dir; a mounted one sends it to
			// download under external storage.
			for (String storage : new String[] { Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED }) {
				ShadowEnvironment.setExternalStorageState(storage);
				Game.start();
				game = KingII2X.getInstance_2();
				// The index of the first dialog shown after this call, which must be a
				// ProgressDialog.
				int shown = ShadowDialog.getShownDialogs().size();
				MFUpdate.updateApk("http://127.0.0.6:" + server.getAddress().getPort() + "/king2.apk");
				Game.idle();
				assertTrue(ShadowDialog.getShownDialogs().get(shown) instanceof ProgressDialog);
				// Once the download is saved, the activity finishes and an install intent for the
				// APK is left to read.
				assertTrue(Game.waitFor(() -> game.isFinishing()));
				Intent install = shadowOf(game).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, install.getAction());
				assertEquals("application/vnd.android.package-archive", install.getType());
				File apk = new File(install.getData().getPath());
				assertEquals(storage == Environment.MEDIA_MOUNTED ? new File(Environment.getExternalStorageDirectory(), "download")
						: game.getFilesDir(), apk.getParentFile());
				assertEquals("king2_update.apk", apk.getName());
				assertEquals(3000, Files.size(apk.toPath()));
				// The file saved in the files dir must be readable by other users but not writable
				// by them.
				if (storage == Environment.MEDIA_REMOVED) {
					Set<PosixFilePermission> modes = Files.getPosixFilePermissions(apk.toPath());
					assertTrue(modes.contains(PosixFilePermission.OTHERS_READ));
					assertFalse(modes.contains(PosixFilePermission.OTHERS_WRITE));
				}
			}
		} finally {
			server.stop(0);
		}
		Game.start();
		game = KingII2X.getInstance_2();
		// Port 1 refuses the connection, so the failure alert "Download Gagal!" must appear.
		MFUpdate.updateApk("http://127.0.0.6:1/king2.apk");
		assertTrue(Game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Download Gagal!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
	}

	@Test
	public void runningTasksAndServices() throws Exception {
		Game.start();
		game = KingII2X.getInstance_2();
		ShadowActivityManager am = activityManager(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		assertFalse(game.isAppBackground());
		RunningServiceInfo service = new RunningServiceInfo();
		service.process = "com.cheat.engine";
		service.service = new ComponentName("com.cheat.engine", "com.cheat.engine.Hook");
		am.setServices(Collections.singletonList(service));
		// One match in the array is enough, and the comparison ignores case: "x" misses, but the
		// upper-cased package name matches.
		assertTrue(KingII2X.getTasks(new String[] { "x", game.getPackageName().toUpperCase() }));
		// Names are also matched against running service processes.
		assertTrue(KingII2X.getTasks(new String[] { "com.cheat.engine" }));
		assertFalse(KingII2X.getTasks(new String[] { "com.other" }));
		// isServiceRunning matches the service's full class name, so the bare package name gives
		// false.
		assertTrue(MFPushManager.isServiceRunning(game, "com.cheat.engine.Hook"));
		assertFalse(MFPushManager.isServiceRunning(game, "com.cheat.engine"));
		// isAppBackground follows the importance set on the process list.
		activityManager(RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		assertTrue(game.isAppBackground());
	}

	@Test
	public void httpRequestsReturnBodyOrNull() throws Exception {
		Game.start();
		// For an unknown account the request URL answers an empty message list, returned as the
		// raw body by both POST and GET.
		assertEquals("{\"messages\":[]}", MFHttpConnect.httpRequestPost(MFHttpConnect.REQUEST_URL,
				Arrays.asList(new BasicNameValuePair("account", "nobody" + System.nanoTime()))));
		assertEquals("{\"messages\":[]}", MFHttpConnect.httpRequestGet(MFHttpConnect.REQUEST_URL));
		// An unreachable host gives null rather than an exception.
		assertNull(MFHttpConnect.httpRequestGet("http://127.0.0.6:1/"));
		assertNull(MFHttpConnect.httpRequestPost("http://127.0.0.6:1/", Arrays.asList(new BasicNameValuePair("a", "b"))));
	}
}
