package com.bravalio.platform.android.utility;

import android.app.Activity;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.google.IabHelper;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.model.Order;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Google Play purchase of a platform order, from the billing set-up to the delivery. The order
 * is kept in OrderDBManager (status 0 when created, 1 once paid with its purchase data) until the
 * platform credits it. Constant.mXinydGooglePlayPurchaseListener, where set, hears the outcome:
 * 0 for success, the billing response when billing or the purchase failed, the platform's
 * error_code when it refused the delivery and -1 when it could not be reached.
 */
public class GooglePlayPurchaseHelper {
	private static final String TAG = "GooglePlayPurchaseHelper";
	private static final int RC_REQUEST = 10001;

	private final Activity activity;
	private final String productId;
	private final String orderId;
	private final Goods good;
	private final String uid;
	private IabHelper mHelper;

	public GooglePlayPurchaseHelper(Activity activity, String productId, String orderId, Goods good, String uid) {
		this.activity = activity;
		this.productId = productId;
		this.orderId = orderId;
		this.good = good;
		this.uid = uid;
	}

	public void start() {
		mHelper = new IabHelper(activity);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(boolean success) {
				if (!success) {
					// No order row has been written yet when setup fails; the listener gets 3.
					finish(3, "setupFailed");
					return;
				}
				// Recorded with status 0 before Google Play takes over, so the order is on disk
				// while the purchase flow runs.
				OrderDBManager.updateOrder(activity, new Order(uid, orderId, 0, good.getProduct_id(), "", "", ""));
				mHelper.launchPurchaseFlow(activity, productId, RC_REQUEST, mPurchaseFinishedListener, orderId);
			}
		});
	}

	private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(int response, String purchaseData, String signature) {
			if (response != IabHelper.BILLING_RESPONSE_RESULT_OK) {
				finish(response, "purchaseFailed");
				return;
			}
			// Status 1 with purchase data and signature is stored before consuming and delivering,
			// so a paid order survives a failed delivery.
			OrderDBManager.updateOrder(activity, new Order(uid, orderId, 1, good.getProduct_id(), purchaseData, "", signature));
			mHelper.consume(purchaseData);
			deliver(purchaseData, signature);
		}
	};

	/** Posts google_play_deliver off the UI thread and ends the order on it. */
	private void deliver(String purchaseData, String signature) {
		final HashMap<String, String> post = new HashMap<String, String>();
		post.put("uid", uid);
		post.put("game_id", String.valueOf(Constant.gameID));
		post.put("server_id", Constant.CURRENT_SERVER);
		post.put("order_sn", orderId);
		post.put("purchase_data", purchaseData);
		post.put("signature", signature);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays null when the request throws; delivered reads that as -1.
				String res = null;
				try {
					res = XinydUtils.makeRequest(Constant.platformURL, post, XinydMid.mid("google_play_deliver"));
				} catch (IOException e) {
					XinydDebug.log(TAG, "deliver failed: " + e, XinydDebug.DebugFilter.COMMON_FILTER);
				}
				final String reply = res;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						delivered(reply);
					}
				});
			}
		}).start();
	}

	private void delivered(String res) {
		int errorCode;
		try {
			// A reply without an integer error_code also gives -1; {"error_code":0} succeeds,
			// {"error_code":5} ends as offerFailed with 5.
			errorCode = res == null ? -1 : new JSONObject(res).getInt("error_code");
		} catch (JSONException e) {
			errorCode = -1;
		}
		if (errorCode == 0) {
			// Only a credited order leaves OrderDBManager; every other outcome keeps its row.
			OrderDBManager.deleteOrderBySn(activity, orderId);
			finish(0, "offerSuccess");
		} else {
			finish(errorCode, errorCode == -1 ? "offerException" : "offerFailed");
		}
	}

	/** Ends the order: shows the word, tells the listener and makes the buy buttons usable again. */
	private void finish(int errorCode, String word) {
		XinydToastUtil.showMessage(activity, XinydUtils.getWords(word));
		if (Constant.mXinydGooglePlayPurchaseListener != null) {
			Constant.mXinydGooglePlayPurchaseListener.onGooglePlayPurchaseComplete(errorCode, XinydUtils.getWords(word));
		}
		// Every ending passes through here, so none leaves the buy buttons locked.
		XinydUtils.unlockBuyButtons();
	}

	public String getOrderId() {
		return orderId;
	}

	public IabHelper getmHelper() {
		return mHelper;
	}
}
