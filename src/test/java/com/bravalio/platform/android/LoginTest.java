/*
 * Tests the login and registration window that InaSdkMgr.loginInaSdk opens, and gives other tests
 * login, unique and printed as helpers. open shows the window; send types values into the children
 * of a field group, presses the first button of a button group and waits out the loading dialog.
 * click presses a button by index, and index 1 of the login buttons switches to registration.
 * printed swaps System.out so tests can read what the SDK and the game print.
 */
package com.bravalio.platform.android;

import static com.bravalio.platform.android.Constant.ViewIdSetting.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bravalio.platform.android.model.XinydUser;
import com.bravalio.platform.android.utility.UserDBManager;
import com.bravalio.platform.android.utility.XinydUtils;
import com.lanvezo.ina.gp.InaListener;
import com.lanvezo.ina.gp.InaSdkMgr;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Game;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Logs in through the game's login window (InaSdkMgr.loginInaSdk) after Game.start(),
	 * registering the account there when the platform refuses the login; returns Constant.CURRENT_USER.
	 */
	public static XinydUser login(String username, String password) {
		// A window still showing after the login means the platform refused it, so the same window
		// switches to registration with the password typed twice.
		Dialog window = open();
		send(window, LOGIN_WINDOW_LL1, LOGIN_WINDOW_LL2, username, password);
		if (window.isShowing()) {
			click(window, LOGIN_WINDOW_LL2, 1);
			send(window, REGIST_WINDOW_LL1, REGIST_WINDOW_LL2, username, password, password);
		}
		// Gives whatever user is current, without checking that this login or registration
		// succeeded.
		return Constant.CURRENT_USER;
	}

	/** A username of letters and digits that no test used before. */
	public static String unique() {
		// Its length, 'u' plus the digits, stays between the five characters refused as too short
		// and the 51 refused as too long below.
		return "u" + System.nanoTime();
	}

	/** What the action printed on System.out. */
	public static String printed(ThrowingRunnable action) throws Throwable {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush sends each println to the buffer at once.
		System.setOut(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			// The old stream is restored even when the action throws.
			System.setOut(old);
		}
		return out.toString();
	}

	static Dialog open() {
		InaSdkMgr.loginInaSdk();
		// Game.idle lets the window appear before the latest dialog is taken.
		Game.idle();
		return ShadowDialog.getLatestDialog();
	}

	static void click(Dialog window, int buttons, int index) {
		((ViewGroup) window.findViewById(buttons)).getChildAt(index).performClick();
	}

	/** Fills the fields, presses the first button and waits for the platform's answer. */
	static void send(Dialog window, int fields, int buttons, String... values) {
		for (int i = 0; i < values.length; i++) {
			((EditText) ((ViewGroup) window.findViewById(fields)).getChildAt(i)).setText(values[i]);
		}
		click(window, buttons, 0);
		// If the press opened a loading dialog it is now the latest one, so send waits until it
		// closes; a value the window refuses itself opens none, and the window stays latest.
		Dialog loading = ShadowDialog.getLatestDialog();
		if (loading != window) {
			Game.waitFor(() -> !loading.isShowing());
		}
		// Runs what the reply posted, such as a toast or closing the window.
		Game.idle();
	}

	@Test
	public void registeredAccountLogsInAndEngineGetsIt() throws Throwable {
		Game.start();
		String name = unique();
		login(name, "secret1");
		// The second login of a registered name must not register again, and the game's native
		// callback must print the current uid, account and session id.
		String out = printed(() -> login(name, "secret1"));
		XinydUser user = Constant.CURRENT_USER;
		assertTrue(out, out.contains("platform <- login") && !out.contains("platform <- regist"));
		assertTrue(out, out.contains("native loginCallback uid=" + user.getUserId() + " account=" + name + " sid=" + user.getSession().getSID()));
		assertFalse(user.getSession().getSID().isEmpty());
	}

	@Test
	public void registerThenRestartOffersUsername() throws Throwable {
		Game.start();
		Dialog window = open();
		click(window, LOGIN_WINDOW_LL2, 1);
		String name = unique();
		send(window, REGIST_WINDOW_LL1, REGIST_WINDOW_LL2, name, "pass12", "pass12");
		// A successful registration closes the window, makes the name the user's email and stores
		// the user in UserDBManager.
		assertFalse(window.isShowing());
		assertEquals(name, Constant.CURRENT_USER.getEmail());
		assertNotNull(UserDBManager.getUserById(Constant.activity, Constant.CURRENT_USER.getUserId()));
		Game.start();
		EditText username = (EditText) ((ViewGroup) open().findViewById(LOGIN_WINDOW_LL1)).getChildAt(0);
		// After the restart the login window fills in the last registered username.
		assertEquals(name, username.getText().toString());
	}

	@Test
	public void refusalsAndChecksOfTheWindow() throws Throwable {
		Game.start();
		String name = unique();
		login(name, "right1");
		Dialog window = open();
		String out = printed(() -> send(window, LOGIN_WINDOW_LL1, LOGIN_WINDOW_LL2, name, "wrong1"));
		assertEquals(XinydUtils.getWords("loginFailed"), ShadowToast.getTextOfLatestToast());
		// A wrong password reaches the SDK's callback but not the game's loginCallback, and the
		// window stays open.
		assertTrue(out, out.contains("login callback sdk") && !out.contains("loginCallback") && window.isShowing());
		int logins = PlatformServer.calls("login").size();
		// Each case is refused before any request: five characters is too short, 51 too long, and
		// a space or underscore is not allowed; the login count is checked unchanged after the
		// loop.
		String[][] cases = {{"", "pass12", "usernameEmpty"}, {name, "", "passwordEmpty"}, {"abc12", "pass12", "usernameLength"},
				{"u".repeat(51), "pass12", "usernameLength"}, {name, "abc12", "passwordLength"},
				{name, "pass1234567890123", "passwordLength"}, {"abc def", "pass12", "usernameInvalid"}, {name, "pass_12", "passwordInvalid"}};
		for (String[] c : cases) {
			send(window, LOGIN_WINDOW_LL1, LOGIN_WINDOW_LL2, c[0], c[1]);
			assertEquals(XinydUtils.getWords(c[2]), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(logins, PlatformServer.calls("login").size());
		click(window, LOGIN_WINDOW_LL2, 1);
		int regists = PlatformServer.calls("regist").size();
		// Different passwords are refused locally, so no regist call is made.
		send(window, REGIST_WINDOW_LL1, REGIST_WINDOW_LL2, unique(), "pass12", "pass13");
		assertEquals(XinydUtils.getWords("passwordInconsistent"), ShadowToast.getTextOfLatestToast());
		assertEquals(regists, PlatformServer.calls("regist").size());
		// Registering a name that already exists gets the registFailedDetail word.
		send(window, REGIST_WINDOW_LL1, REGIST_WINDOW_LL2, name, "pass12", "pass12");
		assertEquals(XinydUtils.getWords("registFailedDetail"), ShadowToast.getTextOfLatestToast());
		String url = Constant.platformURL;
		// Port 9 on the local host refuses the connection, so makeRequest throws and the window
		// shows networkError; finally restores the URL for later tests.
		Constant.platformURL = "http://127.0.0.1:9/";
		try {
			out = printed(() -> send(window, REGIST_WINDOW_LL1, REGIST_WINDOW_LL2, unique(), "pass12", "pass12"));
		} finally {
			Constant.platformURL = url;
		}
		assertEquals(XinydUtils.getWords("networkError"), ShadowToast.getTextOfLatestToast());
		assertTrue(out, out.contains("onFail") && window.isShowing());
	}

	@Test
	public void oldLoginApiPrintsInaListenerLine() throws Throwable {
		Game.start();
		String name = unique();
		login(name, "secret1");
		// The older Xinyd.login entry opens the same window, and InaListener prints arg0 0 and
		// arg1 success for a good login.
		Xinyd.login(Constant.activity, InaListener.getInstance());
		Dialog window = ShadowDialog.getLatestDialog();
		String out = printed(() -> send(window, LOGIN_WINDOW_LL1, LOGIN_WINDOW_LL2, name, "secret1"));
		assertTrue(out, out.contains("login call back arg0 = 0 , arg1 = success"));
	}
}
