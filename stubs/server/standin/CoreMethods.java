/*
 * Part of the platform stand-in: startup, select server, create player and level-ten tracking.
 * Each is recorded by PlatformServer and answered with success once its fields are there.
 */
package standin;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CoreMethods {
	static void register() {
		PlatformServer.add("startup", form -> needs(form, "game_id", "platform_id"));
		PlatformServer.add("select_server", form -> needs(form, "game_id", "server_id"));
		PlatformServer.add("create_player", form -> needs(form, "server_id", "player_id", "player_name"));
		PlatformServer.add("level_ten", form -> needs(form, "uid", "server_id", "player_id"));
	}

	/** Success when every field is given, else error 1 naming the first missing one. */
	static JSONObject needs(Map<String, String> form, String... fields) throws JSONException {
		for (String field : fields) {
			if (form.get(field) == null || form.get(field).isEmpty()) {
				return PlatformServer.reply(1, field + " missing");
			}
		}
		return PlatformServer.reply(0, "success");
	}
}
