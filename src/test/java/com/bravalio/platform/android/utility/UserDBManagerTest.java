/*
 * Tests UserDBManager on the app database. user() builds a user with a session, and ids() lists
 * user ids in the order getAllUser returns them. lastLogin writes LAST_LOGIN directly through
 * XinydDBManager to set that order. The first test covers inserting, updating and deleting users
 * and their third-party accounts; the second checks that the newest login comes first.
 */
package com.bravalio.platform.android.utility;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;

import com.bravalio.platform.android.model.XinydUser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDBManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static XinydUser user(String uid, String sid) {
		XinydUser user = new XinydUser();
		user.setUserId(uid);
		// UserSession is an inner class, so it is created through the user instance.
		user.setSession(user.new UserSession(sid));
		return user;
	}

	private ArrayList<String> ids() {
		ArrayList<String> ids = new ArrayList<String>();
		for (XinydUser user : UserDBManager.getAllUser(context)) {
			ids.add(user.getUserId());
		}
		return ids;
	}

	private void lastLogin(String uid, String seconds) {
		ContentValues values = new ContentValues();
		values.put(UserDBManager.UserModel.LAST_LOGIN, seconds);
		XinydDBManager.getInstance(context).update(UserDBManager.TABLE_USER, values, "user_id=?", new String[] {uid});
	}

	@Test
	public void userAndThirdPartyRows() {
		XinydUser user = user("a1", "s1");
		UserDBManager.insertUser(context, user);
		// Inserting an existing id replaces the row: still one user, now with session s2.
		UserDBManager.insertUser(context, user("a1", "s2"));
		assertEquals(1, ids().size());
		assertEquals("s2", UserDBManager.getUserById(context, "a1").getSession().getSID());
		UserDBManager.updateUserSession(context, "a1", "s3");
		assertEquals("s3", UserDBManager.getUserById(context, "a1").getSession().getSID());

		UserDBManager.updateUserTpAccount(context, "a1", "2", user.new XinydTpUser("fb1", "d1"));
		// A second account of type "2" replaces the first, so fb2 is read back.
		UserDBManager.updateUserTpAccount(context, "a1", "2", user.new XinydTpUser("fb2", "d2"));
		assertTrue(UserDBManager.hasTpAccount(context, "a1", "2"));
		// Type "3" was never written.
		assertFalse(UserDBManager.hasTpAccount(context, "a1", "3"));
		assertEquals("fb2", UserDBManager.selectTpUser(context, "a1", "2", user).getTpUserId());

		user.setUserType(2);
		// updateUser stores the user type and the third-party accounts held on the object; both
		// are read back from the first listed user.
		user.addTpUser(2, user.new XinydTpUser("fb3", "d3"));
		UserDBManager.updateUser(context, user);
		XinydUser read = UserDBManager.getAllUser(context).get(0);
		assertEquals(2, read.getUserType());
		assertEquals("d3", read.getTpUser(2).getTpData());

		// Deleting a user also removes its third-party rows.
		UserDBManager.deleteUser(context, "a1");
		assertNull(UserDBManager.getUserById(context, "a1"));
		assertFalse(UserDBManager.hasTpAccount(context, "a1", "2"));
	}

	@Test
	public void allUsersNewestLoginFirst() {
		UserDBManager.insertUser(context, user("b1", "s"));
		UserDBManager.insertUser(context, user("b2", "s"));
		// written as strings, as the manager writes them: 1000000000 is newer than 999999999
		lastLogin("b1", "999999999");
		lastLogin("b2", "1000000000");
		assertEquals("[b2, b1]", ids().toString());
		// updateLastLogin gives b1 a later time than b2's fixed 1000000000, moving b1 first.
		UserDBManager.updateLastLogin(context, "b1");
		assertEquals("[b1, b2]", ids().toString());
	}
}
