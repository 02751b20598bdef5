package com.bravalio.platform.android.utility;

import android.app.Activity;

import com.bravalio.platform.android.google.IabHelper;
import com.bravalio.platform.android.model.Goods;

/** SKELETON: one Google Play purchase from set-up to delivery (issue 6). */
public class GooglePlayPurchaseHelper {
	private final String orderId;
	private IabHelper mHelper;

	public GooglePlayPurchaseHelper(Activity activity, String productId, String orderId, Goods good, String uid) {
		this.orderId = orderId;
	}

	public void start() {
	}

	public String getOrderId() {
		return orderId;
	}

	public IabHelper getmHelper() {
		return mHelper;
	}
}
