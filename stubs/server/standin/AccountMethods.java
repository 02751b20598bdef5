/*
 * Part of the platform stand-in: register and login. Accounts live in memory, keyed by username;
 * each gets a uid when it registers and a new session id at each register or login. A taken
 * username and a wrong password are refused with error 1.
 */
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class AccountMethods {
	/** username -> {password, uid} */
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>();

	static void register() {
		PlatformServer.add("regist", form -> {
			synchronized (accounts) {
				if (accounts.containsKey(form.get("username"))) {
					return PlatformServer.reply(1, "username taken");
				}
				accounts.put(form.get("username"), new String[] {form.get("password"), String.valueOf(100001 + accounts.size())});
				return session(form.get("username"));
			}
		});
		PlatformServer.add("login", form -> {
			synchronized (accounts) {
				String[] account = accounts.get(form.get("username"));
				if (account == null || !account[0].equals(form.get("password"))) {
					return PlatformServer.reply(1, "wrong username or password");
				}
				return session(form.get("username"));
			}
		});
	}

	/** Success with the account's uid, its username as email and a new session id. */
	private static JSONObject session(String username) throws JSONException {
		return PlatformServer.reply(0, "success").put("uid", accounts.get(username)[1]).put("email", username)
				.put("sid", UUID.randomUUID().toString().replace("-", ""));
	}
}
