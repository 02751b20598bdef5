/*
 * Tests of the SDK core against the running game and PlatformServer. They check that guarded calls
 * throw once the init flag is cleared, and that server, player and level events are posted. They
 * also check the language, mode, debug and activity setters and the logging of the current user.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.*;

import android.app.Activity;

import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.model.XinydUser;
import com.bravalio.platform.android.utility.XinydDebug;
import com.bravalio.platform.android.utility.XinydUtils;
import com.lanvezo.ina.gp.InaSdkMgr;
import com.obnerex.immortalKing.obt.KingII2XMF;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.Game;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
	private static String last(String name) {
		List<Map<String, String>> calls = PlatformServer.calls(name);
		// Returning "" instead of throwing lets waitFor poll before the first form arrives, and
		// lets contains and matches run on the result.
		return calls.isEmpty() ? "" : calls.get(calls.size() - 1).toString();
	}

	@Test
	public void callsBeforeInitThrow() throws Throwable {
		ActivityController<KingII2XMF> game = Game.start();
		// Clearing the flag puts the SDK back in its not-yet-initialised state; finally restores
		// it so later tests see an initialised SDK.
		Constant.isInitFinished = false;
		try {
			assertThrows(XinydCallMethodBeforeInitException.class, () -> Xinyd.selectServer(1));
			assertThrows(XinydCallMethodBeforeInitException.class, () -> Xinyd.login(null, true));
			// Pausing the game while uninitialised must not forward the call to Chartboost.
			String out = LoginTest.printed(() -> game.pause());
			assertFalse(out, out.contains("Chartboost"));
		} finally {
			Constant.isInitFinished = true;
		}
	}

	@Test
	public void serverPlayerAndLevelTenEvents() throws Throwable {
		Game.start();
		String uid = LoginTest.login(LoginTest.unique(), "secret1").getUserId();
		String tag = LoginTest.unique();
		InaSdkMgr.initServer(7);
		// Three events of types 2, 1 and 3, together with initServer(7), must produce exactly two
		// select_server forms for this uid, one of them for server 7.
		InaSdkMgr.sendEvent(tag, "Hero", "8", 2);
		InaSdkMgr.sendEvent(tag, "Hero", "8", 1);
		InaSdkMgr.sendEvent(tag, "Hero", "8", 3);
		assertTrue(Game.waitFor(() -> last("level_ten").contains(tag) && last("create_player").contains(tag)
				&& PlatformServer.calls("select_server").stream().filter(f -> uid.equals(f.get("uid"))).count() == 2));
		// The regex pins the end of the map's toString, so it depends on player_name, server_id
		// and uid being the last three entries in that order.
		assertTrue(last("create_player"), last("create_player").matches(".*player_name=Hero, server_id=8, uid=" + uid + "}"));
		assertTrue(last("level_ten"), last("level_ten").matches(".*player_name=Hero, server_id=8, uid=" + uid + "}"));
		assertTrue(PlatformServer.calls("select_server").stream().anyMatch(f -> "7".equals(f.get("server_id")) && uid.equals(f.get("uid"))));
	}

	@Test
	public void settersAndWords() throws Throwable {
		Game.start();
		assertEquals("Daftar", XinydUtils.getWords("regist"));
		assertEquals("Processing...", XinydUtils.getWords("processing"));
		Xinyd.setLanguage("zh_TW");
		// fr_FR is not taken, so the language stays zh_TW.
		Xinyd.setLanguage("fr_FR");
		assertEquals("zh_TW", Constant.language);
		// An unknown mode falls back to "normal".
		Xinyd.setMode("other");
		assertEquals("normal", Constant.mode);
		Xinyd.setDebugMode(false);
		// The numbering is inverted: false gives debug mode 1 and true gives 0.
		assertEquals(1, XinydDebug.getDebugMode());
		Xinyd.setDebugMode(true);
		assertEquals(0, XinydDebug.getDebugMode());
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Xinyd.setActivity(activity);
		assertSame(activity, Constant.activity);
		assertEquals(2, Xinyd.getSDKVersion());
		// A null user logs "current user is null"; a user with id u42 logs "uid=u42", and both
		// lines are checked under the XinydDebug tag.
		Constant.CURRENT_USER = null;
		Xinyd.showCurrentUserEntity();
		Constant.CURRENT_USER = new XinydUser();
		Constant.CURRENT_USER.setUserId("u42");
		Xinyd.showCurrentUserEntity();
		String logs = ShadowLog.getLogsForTag("XinydDebug").toString();
		assertTrue(logs, logs.contains("current user is null") && logs.contains("uid=u42"));
	}
}
