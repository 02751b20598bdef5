/*
 * Part of the platform stand-in: create_order for payment id 1 (Google Play) and
 * google_play_deliver, which credits a paid Google Play order. The orders it issued are kept in
 * memory with whether they were delivered. No signature key is made, so the signature that comes
 * with a delivery is not checked.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class GooglePlayMethods {
	/** Order sn to whether it was delivered. */
	private static final Map<String, Boolean> orders = new HashMap<String, Boolean>();

	static void register() {
		PlatformServer.add("google_play_deliver", GooglePlayMethods::deliver);
	}

	/** create_order for payment id 1; PurchaseMethods hands such orders here. */
	static synchronized JSONObject createOrder(Map<String, String> form) throws JSONException {
		JSONObject missing = CoreMethods.needs(form, "uid", "server_id", "product_id", "pay_method_data");
		if (missing.getInt("error_code") != 0) {
			return missing;
		}
		String orderSn = "GP" + System.currentTimeMillis() + "-" + (orders.size() + 1);
		orders.put(orderSn, false);
		return PlatformServer.reply(0, "success").put("order_sn", orderSn);
	}

	/** Credits an order issued here once: an unknown order is error 2, a delivered one error 3. */
	static synchronized JSONObject deliver(Map<String, String> form) throws JSONException {
		String orderSn = form.get("order_sn");
		if (!orders.containsKey(orderSn)) {
			return PlatformServer.reply(2, "unknown order");
		}
		if (orders.get(orderSn)) {
			return PlatformServer.reply(3, "order already delivered");
		}
		orders.put(orderSn, true);
		return PlatformServer.reply(0, "success");
	}
}
