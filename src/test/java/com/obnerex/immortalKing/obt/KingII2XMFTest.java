/*
 * Checks the game activity's start-up and lifecycle forwarding, plus the layout that holds the web
 * view. The first test captures stdout and stderr and starts the game. It checks the init flag,
 * the platform URL and the startup form, and that a second content child disappears after five
 * seconds. It then runs the remaining lifecycle calls and searches the captured output for every
 * forwarded Chartboost call.
 */
package com.obnerex.immortalKing.obt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bravalio.platform.android.Constant;
import com.zensara.sdk.c.WebViewLayout;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Game;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class KingII2XMFTest {
	@Test
	public void startsWithSplashInitsTheSdkAndForwardsEveryLifecycleCall() throws Exception {
		// Chartboost calls show up only as printed lines, so both streams go to one buffer;
		// finally restores them even if an assert fails.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out, stderr = System.err;
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(out, true));
		try {
			int startups = PlatformServer.calls("startup").size();
			ActivityController<KingII2XMF> game = Game.start();
			ViewGroup content = game.get().findViewById(android.R.id.content);
			// Right after start the content holds two children; idling the main looper five
			// seconds leaves one.
			assertEquals(2, content.getChildCount());
			assertTrue(Constant.isInitFinished);
			assertEquals("http://mhome.portal-c.example/", Constant.platformURL);
			assertTrue(Game.waitFor(() -> PlatformServer.calls("startup").size() > startups));
			Map<String, String> startup = PlatformServer.calls("startup").get(startups);
			// The first startup form after the baseline carries game id 51 and platform id 38.
			assertEquals("51/38", startup.get("game_id") + "/" + startup.get("platform_id"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(1, content.getChildCount());

			// Called directly so that onBackPressed, and the pause, stop and destroy that follow,
			// are forwarded.
			game.get().onActivityResult(7, Activity.RESULT_OK, null);
			game.get().onBackPressed();
			game.pause().stop().destroy();
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
		}
		String printed = out.toString();
		// Each name must appear in the output as "Chartboost.<name>(".
		for (String call : new String[] {"onCreate", "onStart", "onResume", "onBackPressed", "onPause", "onStop", "onDestroy"}) {
			assertTrue(call, printed.contains("Chartboost." + call + "("));
		}
		assertTrue(printed.contains("init ina sdk"));
		// No printed exception text means no guarded call ran before init.
		assertFalse(printed, printed.contains("XinydCallMethodBeforeInitException"));
	}

	@Test
	public void webViewLayoutHoldsOneFullSizeWebView() {
		WebViewLayout layout = new WebViewLayout(org.robolectric.RuntimeEnvironment.getApplication());
		assertEquals(1, layout.getChildCount());
		// The web view carries the id R.attr.login_text and is the same object getWebView returns.
		WebView webView = layout.findViewById(R.attr.login_text);
		assertTrue(webView == layout.getWebView());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.getLayoutParams().height);
	}
}
