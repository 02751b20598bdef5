/*
 * Part of the platform stand-in: the purchase center's payment methods and goods (get_package,
 * from packages.json beside this file; its 700 Diamonds good lacks the Google Play product id
 * "extra", as a platform slip the SDK must leave out) and create_order. Payment id 1 goes to
 * GooglePlayMethods; the other methods are card top-ups, checked against cards.json beside this
 * file: a card not listed (or a wrong password) gives initial_res error 3, a card already used 1,
 * a good card 0, and each card works once per run.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PurchaseMethods {
	private static final Set<String> usedCards = new HashSet<String>();
	private static int orders = 0;

	static void register() {
		PlatformServer.add("get_package", form -> {
			JSONObject missing = CoreMethods.needs(form, "game_id", "server_id", "channel_id");
			if (missing.getInt("error_code") != 0) {
				return missing;
			}
			JSONObject packages = new JSONObject(read("packages.json"));
			return PlatformServer.reply(0, "success").put("payment_methods", packages.getJSONArray("payment_methods"))
					.put("goods", packages.getJSONArray("goods"));
		});
		PlatformServer.add("create_order", PurchaseMethods::createOrder);
	}

	static JSONObject createOrder(Map<String, String> form) throws JSONException {
		JSONObject missing = CoreMethods.needs(form, "uid", "game_id", "server_id", "payment_id", "product_id", "pay_method_data");
		if (missing.getInt("error_code") != 0) {
			return missing;
		}
		if (form.get("payment_id").equals("1")) {
			return GooglePlayMethods.createOrder(form);
		}
		if (!sells(form.get("payment_id"), form.get("product_id"))) {
			return PlatformServer.reply(2, "no such good for this payment method");
		}
		JSONObject card = new JSONObject(form.get("pay_method_data"));
		String cardId = card.optString("cardId");
		int result = 3;
		JSONArray cards = new JSONArray(read("cards.json"));
		for (int i = 0; i < cards.length(); i++) {
			JSONObject known = cards.getJSONObject(i);
			if (known.getString("cardId").equals(cardId) && known.getString("cardPwd").equals(card.optString("cardPwd"))) {
				synchronized (usedCards) {
					result = usedCards.add(cardId) ? 0 : 1;
				}
			}
		}
		String orderSn;
		synchronized (usedCards) {
			orderSn = String.format("C%08d", ++orders);
		}
		return PlatformServer.reply(0, "success").put("order_sn", orderSn)
				.put("initial_res", new JSONObject().put("error_code", result));
	}

	/** Whether packages.json offers the product with this payment id. */
	private static boolean sells(String paymentId, String productId) throws JSONException {
		JSONArray goods = new JSONObject(read("packages.json")).getJSONArray("goods");
		for (int i = 0; i < goods.length(); i++) {
			JSONObject good = goods.getJSONObject(i);
			if (String.valueOf(good.getInt("payment_id")).equals(paymentId) && String.valueOf(good.getInt("product_id")).equals(productId)) {
				return true;
			}
		}
		return false;
	}

	/** A data file beside this class. */
	static String read(String name) throws JSONException {
		try (InputStream in = PurchaseMethods.class.getResourceAsStream(name)) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException | NullPointerException e) {
			throw new JSONException("cannot read " + name + ": " + e);
		}
	}
}
