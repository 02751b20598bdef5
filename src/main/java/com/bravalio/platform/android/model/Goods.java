/*
 * Parses one product description from a JSON string in the constructor and exposes the values
 * through read-only getters. Numbers start at -1 and strings start empty, so a value that was
 * never read can be detected. isInitSuccess records whether all required fields arrived, and
 * callers should check it before trusting the other getters. A JSON syntax error or a missing
 * required key leaves isInitSuccess false instead of throwing.
 */
package com.bravalio.platform.android.model;

import android.text.TextUtils;

import com.bravalio.platform.android.utility.XinydUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Goods {

	private String product_class = "";
	private String product_name = "";
	private String goods_event_name = "";
	/**
	 * -1 means "not set"; the constructor's check treats an amount of exactly -1 as missing.
	 */
	private double pay_amount = -1;
	private String display_price = "";
	private int payment_id = -1;
	private String currency_name = "";
	private int product_id = -1;
	private String extra = "";

	private boolean isInitSuccess = false;

	public Goods(String jsonObjStr) {
		try {
			JSONObject json = new JSONObject(jsonObjStr);

			// getString, getInt and getDouble throw JSONException on a missing key, which jumps
			// straight to the outer catch, so the fields after it keep their defaults.
			product_class = json.getString("product_class");
			product_name = json.getString("product_name");
			// Turns each literal backslash-n pair in the name into a real line break, so
			// "Gold\nPack" written with a backslash becomes two lines.
			product_name = product_name.replaceAll("\\\\n", "\n");
			pay_amount = json.getDouble("pay_amount");
			display_price = json.getString("display_price");
			payment_id = json.getInt("payment_id");
			currency_name = json.getString("currency_name");
			product_id = json.getInt("product_id");

			// extra is optional: a missing key leaves it empty and does not fail parsing.
			try{
				extra = json.getString("extra");
			}catch(JSONException e){}

			// Keys that are present but hold empty strings or -1 still count as missing.
			if (TextUtils.isEmpty(product_class)
					|| TextUtils.isEmpty(product_name)
					|| TextUtils.isEmpty(display_price)
					|| TextUtils.isEmpty(currency_name) ||
					product_id == -1 || pay_amount == -1 || payment_id == -1) {
				isInitSuccess = false;
				XinydUtils.logE("param missing" + this.toString());
			}else if(payment_id == 1 && TextUtils.isEmpty(extra)){ //google play product with no extra info.
				XinydUtils.logE("google play product with no extra. " + product_id);
				isInitSuccess = false;
			}else{
				isInitSuccess = true;
			}

		} catch (JSONException e) {
			XinydUtils.logE(e.getMessage());
			isInitSuccess = false;
		}
	}

	@Override
	public String toString() {
		return "Goods [product_class=" + product_class + ", product_name="
				+ product_name + ", goods_event_name=" + goods_event_name
				+ ", pay_amount=" + pay_amount + ", display_price="
				+ display_price + ", payment_id=" + payment_id
				+ ", currency_name=" + currency_name + ", product_id="
				+ product_id + ", extra=" + extra + ", isInitSuccess="
				+ isInitSuccess + "]";
	}

	public String getProduct_class() {
		return product_class;
	}

	public String getProduct_name() {
		return product_name;
	}

	/**
	 * goods_event_name is never read from the JSON, so this returns the empty string.
	 */
	public String getGoods_event_name() {
		return goods_event_name;
	}

	public double getPay_amount() {
		return pay_amount;
	}

	public String getDisplay_price() {
		return display_price;
	}

	public int getPayment_id() {
		return payment_id;
	}

	public String getCurrency_name() {
		return currency_name;
	}

	public int getProduct_id() {
		return product_id;
	}

	public String getExtra() {return extra;}

	public boolean isInitSuccess() {
		return isInitSuccess;
	}

}
