package com.bravalio.platform.android.utility;

import android.content.ContentValues;

import com.bravalio.platform.android.Constant;

/**
 * Keeps the order_sn of the card orders that the platform accepted, in the extra_order table.
 */
public class ExtraOrderDBManager {
	public static final String TABLE_EXTRA_ORDER = "extra_order";

	public static void insertExtraOrder(String order_sn) {
		ContentValues values = new ContentValues();
		values.put("order_sn", order_sn);
		// Needs Constant.activity set by init; each call adds a row, so repeating an order_sn
		// stores it twice.
		XinydDBManager.getInstance(Constant.activity).insert(TABLE_EXTRA_ORDER, values);
	}
}
