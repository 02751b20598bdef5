/*
 * Drives the SDK's Facebook calls end to end under Robolectric against the game from Game.start,
 * with FacebookService and PlatformServer behind it. Each test logs in a user, signs
 * FacebookService in as chosen ids and calls an Xinyd method whose callback stores its values in
 * got. await blocks until got is set and then clears it for the next call.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravalio.platform.android.utility.XinydUtils;
import com.facebook.standin.FacebookService;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Game;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * JUnit makes a new instance per test, so each test gets fresh usernames and Facebook ids that
	 * no earlier run has bound.
	 */
	private final String n = "fbt" + System.nanoTime();
	private Activity game;
	/**
	 * Written by the callbacks and reset to null by await; a call that never calls back leaves it
	 * null, which tests check after Game.idle.
	 */
	private Object[] got;

	@Before
	public void start() throws Exception {
		game = Game.start().get();
	}

	private void loginForTest(String username) {
		LoginTest.login(username, "secret1");
	}

	private Object[] await() {
		// Fails the test when waitFor gives up before any callback has come.
		assertTrue(Game.waitFor(() -> got != null));
		Object[] result = got;
		got = null;
		return result;
	}

	private Object[] bind() {
		Xinyd.bind(game, (ok, msg) -> got = new Object[] { ok, msg });
		return await();
	}

	private Object isBind() {
		Xinyd.isUidBindToFb(game, (ok, isBind, msg) -> got = new Object[] { ok, isBind });
		return await()[1];
	}

	@Test
	public void bindThenBoundCheck() {
		loginForTest(n + "u1");
		FacebookService.signInAs(n + "f1");
		// Before bind the user reports unbound, after it bound.
		assertEquals(false, isBind());
		assertEquals(true, bind()[0]);
		assertEquals(true, isBind());
		// The newest fb_bind form must carry the logged-in uid, the Facebook id and the session
		// id.
		Map<String, String> form = PlatformServer.calls("fb_bind").get(PlatformServer.calls("fb_bind").size() - 1);
		assertEquals(Constant.CURRENT_USER.getUserId(), form.get("uid"));
		assertEquals(n + "f1", form.get("fb_id"));
		assertEquals(Constant.CURRENT_USER.getSession().getSID(), form.get("session"));
	}

	@Test
	public void bindRefusedForSecondPlayerOrWithoutFacebook() {
		loginForTest(n + "u1");
		FacebookService.signInAs(n + "f1");
		assertEquals(true, bind()[0]);
		loginForTest(n + "u2");
		// f1 is already bound to u1, so u2's bind gets the bindFailed word and u2 stays unbound.
		assertArrayEquals(new Object[] { false, XinydUtils.getWords("bindFailed") }, bind());
		assertEquals(false, isBind());
		FacebookService.signInAs(null);
		// With no one signed in, bind ends with the oauthCancel word.
		assertArrayEquals(new Object[] { false, XinydUtils.getWords("oauthCancel") }, bind());
	}

	@Test
	public void unbindFriendsLeaveOutBoundIds() {
		loginForTest(n + "u1");
		FacebookService.signInAs(n + "f2");
		bind();
		// The first id is the signed-in user and the rest are friends; f2, bound above, is left
		// out, so f1 and f3 remain.
		FacebookService.signInAs(n + "me", n + "f1", n + "f2", n + "f3");
		Xinyd.getUnbindFriend(game, (ok, ids, msg) -> got = ids);
		assertEquals(Arrays.asList(n + "f1", n + "f3"), Arrays.asList(await()));
	}

	@Test
	public void inviteSendsToFriendsOnly() {
		loginForTest(n + "u1");
		FacebookService.signInAs(n + "me", n + "f1", n + "f2");
		int before = FacebookService.requests().size();
		// x is not a friend of me, so only f1 and f2 get requests: two new records, the second
		// holding sender, receiver and message.
		Xinyd.invite(game, (ok, ids, msg) -> got = ids, new String[] { n + "f1", n + "x", n + "f2" }, "join");
		assertEquals(Arrays.asList(n + "f1", n + "f2"), Arrays.asList(await()));
		assertEquals(before + 2, FacebookService.requests().size());
		assertEquals(Arrays.asList(n + "me", n + "f2", "join"), FacebookService.requests().get(before + 1).fields);
		// An empty id list sends nothing and never calls back.
		Xinyd.invite(game, (ok, ids, msg) -> got = ids, new String[0], "join");
		Game.idle();
		assertNull(got);
		assertEquals(before + 2, FacebookService.requests().size());
	}

	@Test
	public void shareRecordsPost() {
		loginForTest(n + "u1");
		FacebookService.signInAs(n + "me");
		int before = FacebookService.posts().size();
		Xinyd.fbShare(game, "d", "m", "nm", "http://x.example/", (ok, id, msg) -> got = new Object[] { ok, id });
		Object[] result = await();
		FacebookService.Record post = FacebookService.posts().get(before);
		assertArrayEquals(new Object[] { true, post.id }, result);
		// Stored order differs from argument order: user, then name, description, message and
		// link.
		assertEquals(Arrays.asList(n + "me", "nm", "d", "m", "http://x.example/"), post.fields);
		// A null callback makes no post, so the count stays at one past before.
		Xinyd.fbShare(game, "d", "m", "nm", "http://x.example/", null);
		Game.idle();
		assertEquals(before + 1, FacebookService.posts().size());
	}
}
