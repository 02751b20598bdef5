package com.bravalio.platform.android.model;

import com.bravalio.platform.android.utility.XinydDebug;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A platform player: uid, email, session, the current third-party type (0 for none) and the
 * third-party identities by type.
 */
public class XinydUser {
	private static final String TAG = "XinydUser";

	/**
	 * Fields start non-null, so the getters and show() work on a user that was never filled.
	 */
	private String userId = "";
	private String email = "";
	private UserSession session = new UserSession("");
	private int userType = 0;
	private int lastLoginTime = 0;
	private int visiable = 1;
	/**
	 * One identity per type: addTpUser with a type already present replaces its identity.
	 */
	private final HashMap<Integer, XinydTpUser> tpUsers = new HashMap<Integer, XinydTpUser>();

	/**
	 * The session that the login window makes: JSON text with the platform's "sid" and the
	 * "username" the player logged in with. The user store keeps that text; a text that is no JSON
	 * is taken as the sid itself.
	 */
	public class UserSession {
		private final String session;

		public UserSession(String session) {
			this.session = session;
		}

		public String getSID() {
			try {
				// A JSON text without sid gives ""; a text that is not a JSON object is returned
				// whole as the sid.
				return new JSONObject(String.valueOf(session)).optString("sid");
			} catch (JSONException e) {
				return session;
			}
		}

		public String getUsername() {
			try {
				return new JSONObject(String.valueOf(session)).optString("username");
			} catch (JSONException e) {
				// Only the JSON form carries a username; any other text gives "".
				return "";
			}
		}

		/** What the user store keeps and reads back. */
		@Override
		public String toString() {
			return session;
		}
	}

	/**
	 * An inner class: a XinydTpUser is made through an existing XinydUser, as user.new UserSession
	 * is in Navigate.
	 */
	public class XinydTpUser {
		private final String tpUserId;
		private final String tpData;

		public XinydTpUser(String tpUserId, String tpData) {
			this.tpUserId = tpUserId;
			this.tpData = tpData;
		}

		public String getTpUserId() {
			return tpUserId;
		}

		public String getTpData() {
			return tpData;
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public UserSession getSession() {
		return session;
	}

	public void setSession(UserSession session) {
		this.session = session;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setLastLoginTime(int lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public int getVisiable() {
		return visiable;
	}

	public Set<Integer> getTpAccount() {
		// The live key set of the map: removing a type from it removes that identity from the
		// user.
		return tpUsers.keySet();
	}

	public XinydTpUser getTpUser(int userType) {
		return tpUsers.get(userType);
	}

	public void addTpUser(int userType, XinydTpUser tpUser) {
		tpUsers.put(userType, tpUser);
	}

	public void show() {
		// The sid part prints the whole session text, username included.
		XinydDebug.log(TAG, "uid=" + userId + ", email=" + email + ", sid=" + session + ", userType=" + userType
				+ ", lastLogin=" + lastLoginTime + ", tpAccount=" + tpUsers.keySet(), XinydDebug.DebugFilter.COMMON_FILTER);
	}
}
