/*
 * Part of the platform stand-in: Facebook binding. fb_bind binds a Facebook id to a uid (refusing
 * an id bound to another uid), fb_is_bind says whether a uid is bound, fb_bound_ids says which of
 * some Facebook ids (comma-separated "fb_ids") are bound.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

class FacebookMethods {
	/** uid by Facebook id. */
	private static final Map<String, String> bound = new HashMap<String, String>();

	static void register() {
		PlatformServer.add("fb_bind", form -> {
			String fbId = form.get("fb_id");
			String uid = form.get("uid");
			synchronized (bound) {
				if (fbId == null || fbId.isEmpty() || uid == null || uid.isEmpty()) {
					return PlatformServer.reply(1, "uid or fb_id missing");
				}
				if (bound.containsKey(fbId) && !bound.get(fbId).equals(uid)) {
					return PlatformServer.reply(2, "fb_id bound to another uid");
				}
				bound.values().remove(uid);
				bound.put(fbId, uid);
			}
			return PlatformServer.reply(0, "success");
		});
		PlatformServer.add("fb_is_bind", form -> {
			synchronized (bound) {
				return PlatformServer.reply(0, "success").put("is_bind", bound.containsValue(form.get("uid")));
			}
		});
		PlatformServer.add("fb_bound_ids", form -> {
			JSONArray ids = new JSONArray();
			synchronized (bound) {
				for (String fbId : String.valueOf(form.get("fb_ids")).split(",")) {
					if (bound.containsKey(fbId)) {
						ids.put(fbId);
					}
				}
			}
			return PlatformServer.reply(0, "success").put("bound_ids", ids);
		});
	}
}
