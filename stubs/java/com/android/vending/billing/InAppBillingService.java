/*
 * Stand-in for Google Play's in-app billing service (version 3) and its purchase screen, which
 * cannot be had here. It answers from what it is sent and keeps the purchases in memory. The
 * screen answers "user cancelled" unless a test's own call to payNextPurchase() has set it to pay
 * for the next purchase. Its answer always carries INAPP_PURCHASE_DATA naming the order that the
 * app launched the purchase for (the developer payload) as orderId, with purchaseState 0 and a
 * purchaseToken when paid, 1 when not; no signature key is made, so the signature is empty. The
 * screen gives its result to
 * the activity that launched the purchase, through that activity's result entry
 * (onActivityResult), on the UI thread.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static boolean payNext = false;
	/** Purchases not consumed yet, by purchase token. */
	private static final HashMap<String, String> owned = new HashMap<String, String>();

	/** A test's own call: the next purchase is paid. */
	public static synchronized void payNextPurchase() {
		payNext = true;
	}

	/** In-app products of API version 3 are what this service bills. */
	public static int isBillingSupported(int apiVersion, String packageName, String type) {
		// Only "inapp" passes here; Play's version 3 service also answers OK for "subs" where
		// subscriptions are supported.
		return apiVersion == 3 && packageName != null && "inapp".equals(type)
				? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
	}

	/**
	 * Opens the purchase screen of sku for the activity; the screen's answer comes back to it
	 * with requestCode: RESPONSE_CODE, and for a paid purchase INAPP_PURCHASE_DATA and
	 * INAPP_DATA_SIGNATURE.
	 */
	public static void launchPurchase(final Activity activity, final int requestCode, final String packageName,
			final String sku, final String developerPayload) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				String purchase = pay(packageName, sku, developerPayload);
				boolean paid = purchase.contains("purchaseToken");
				data.putExtra("RESPONSE_CODE", paid ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_USER_CANCELED);
				// Sent on cancel too; Play sends INAPP_PURCHASE_DATA only with a successful
				// purchase.
				data.putExtra("INAPP_PURCHASE_DATA", purchase);
				data.putExtra("INAPP_DATA_SIGNATURE", "");
				activity.onActivityResult(requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data, null);
			}
		});
	}

	/** The purchase data: paid (with a purchaseToken) when a test has set the next purchase to pay. */
	private static synchronized String pay(String packageName, String sku, String developerPayload) {
		try {
			JSONObject purchase = new JSONObject().put("orderId", developerPayload).put("packageName", packageName)
					.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", payNext ? 0 : 1)
					.put("developerPayload", developerPayload);
			if (payNext) {
				String token = UUID.randomUUID().toString();
				owned.put(token, purchase.put("purchaseToken", token).toString());
			}
			payNext = false;
			return purchase.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Consumes an owned purchase so that it can be bought again. */
	public static synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) == null ? BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED : BILLING_RESPONSE_RESULT_OK;
	}
}
