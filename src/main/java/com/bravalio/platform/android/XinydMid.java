package com.bravalio.platform.android;

import java.util.HashMap;

/**
 * Platform method ids, keyed by the call name that the SDK uses. An unknown name gives null.
 */
public final class XinydMid {
	private static final HashMap<String, String> mids = new HashMap<String, String>();

	static {
		// The names must match what callers pass, such as Navigate's "login" and "regist"; any
		// other spelling gives a null id.
		mids.put("startup", "1001");
		mids.put("select_server", "1002");
		mids.put("create_player", "1003");
		mids.put("level_ten", "1004");
		mids.put("regist", "2001");
		mids.put("login", "2002");
		mids.put("get_package", "3001");
		mids.put("create_order", "3002");
		mids.put("google_play_deliver", "3003");
		mids.put("fb_bind", "4001");
		mids.put("fb_is_bind", "4002");
		mids.put("fb_bound_ids", "4003");
	}

	/**
	 * Example: mid("login") gives "2002".
	 */
	public static String mid(String name) {
		return mids.get(name);
	}
}
