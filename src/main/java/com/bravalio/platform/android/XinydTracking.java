/*
 * Sends a level-ten event to the platform's level_ten call through XinydUtils.requestInBackground,
 * with the player's uid, server id, player id, name and extras plus the game id.
 */
package com.bravalio.platform.android;

import com.bravalio.platform.android.utility.XinydUtils;

import java.util.HashMap;

/**
 * Game events that the platform tracks.
 */
public final class XinydTracking {
	public static void playerLevelTenTracking(String uid, String server_id, String player_id, String player_name, String extras) {
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("uid", uid);
		post.put("game_id", String.valueOf(Constant.gameID));
		post.put("server_id", server_id);
		post.put("player_id", player_id);
		post.put("player_name", player_name);
		post.put("extras", extras);
		XinydUtils.requestInBackground(post, "level_ten");
	}
}
