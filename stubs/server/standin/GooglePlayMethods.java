/*
 * SKELETON part of the platform stand-in: create_order for payment id 1 and the delivery of a paid
 * Google Play order (issue 6).
 */
package standin;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class GooglePlayMethods {
	static void register() {
	}

	/** create_order for payment id 1; PurchaseMethods hands such orders here. */
	static JSONObject createOrder(Map<String, String> form) throws JSONException {
		return PlatformServer.reply(1, "not served yet");
	}
}
