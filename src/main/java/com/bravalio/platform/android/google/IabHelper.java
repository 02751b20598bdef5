package com.bravalio.platform.android.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.bravalio.platform.android.utility.XinydUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play in-app billing (version 3) for one purchase: set-up, the purchase flow, whose result
 * comes back through handleActivityResult, and the consumption of a paid purchase. The purchase
 * is not verified here: its data and signature go to the platform with the delivery.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	/**
	 * Negative so it cannot be taken for one of Google Play's billing response codes.
	 */
	public static final int IABHELPER_BAD_RESPONSE = -1002;

	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final String ITEM_TYPE_INAPP = "inapp";

	private final String mPackageName;
	/**
	 * Only the latest launch is tracked: a new launch replaces both, and the earlier listener then
	 * never hears its result.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(boolean success);
	}

	public interface OnIabPurchaseFinishedListener {
		/** response is BILLING_RESPONSE_RESULT_OK for a paid purchase, with its data and signature. */
		void onIabPurchaseFinished(int response, String purchaseData, String signature);
	}

	public IabHelper(Context ctx) {
		mPackageName = ctx.getPackageName();
	}

	/** Billing is usable when the service bills in-app products of version 3 for this package. */
	public void startSetup(OnIabSetupFinishedListener listener) {
		// 3 is the billing API version that this helper uses throughout.
		int response = InAppBillingService.isBillingSupported(3, mPackageName, ITEM_TYPE_INAPP);
		XinydUtils.logE("billing set-up: " + response);
		listener.onIabSetupFinished(response == BILLING_RESPONSE_RESULT_OK);
	}

	/** Opens the purchase of sku; the developer payload comes back in the purchase data. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) {
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		InAppBillingService.launchPurchase(act, requestCode, mPackageName, sku, extraData);
	}

	/**
	 * Takes the result of the purchase flow that this helper launched; returns false for any other
	 * result. A result without RESPONSE_CODE counts as OK, as Google Play leaves it out then.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the call, so each launch is reported once and a repeated result returns
		// false.
		mPurchaseListener = null;
		if (data == null) {
			listener.onIabPurchaseFinished(IABHELPER_BAD_RESPONSE, null, null);
			return true;
		}
		int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		XinydUtils.logE("purchase result " + resultCode + ", response " + response + ": " + purchaseData);
		if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
			// Example: RESULT_CANCELED with response 0 is reported as 1, user canceled; a non-zero
			// response passes through unchanged.
			listener.onIabPurchaseFinished(response == BILLING_RESPONSE_RESULT_OK ? BILLING_RESPONSE_RESULT_USER_CANCELED : response, null, null);
		} else if (getPurchaseToken(purchaseData) == null || signature == null) {
			listener.onIabPurchaseFinished(IABHELPER_BAD_RESPONSE, null, null);
		} else {
			listener.onIabPurchaseFinished(BILLING_RESPONSE_RESULT_OK, purchaseData, signature);
		}
		return true;
	}

	/** Consumes a paid purchase so that its product can be bought again. */
	public boolean consume(String purchaseData) {
		// The token is read from the same purchase data that the purchase listener received.
		int response = InAppBillingService.consumePurchase(3, mPackageName, getPurchaseToken(purchaseData));
		XinydUtils.logE("consume: " + response);
		return response == BILLING_RESPONSE_RESULT_OK;
	}

	private static String getPurchaseToken(String purchaseData) {
		try {
			// Null data, data that is not JSON and data without purchaseToken all give null.
			return purchaseData == null ? null : new JSONObject(purchaseData).getString("purchaseToken");
		} catch (JSONException e) {
			return null;
		}
	}
}
