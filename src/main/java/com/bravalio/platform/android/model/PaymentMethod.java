package com.bravalio.platform.android.model;

/**
 * A way to pay that the platform offers: payment id 1 is Google Play.
 */
public class PaymentMethod {
	/**
	 * The payment id picks the fragment in PurchaseActivity and ties goods to their method;
	 * method_name is the button text.
	 */
	private final int payment_id;
	private final String method_name;
	private final String currency_name;

	public PaymentMethod(int payment_id, String method_name, String currency_name) {
		this.payment_id = payment_id;
		this.method_name = method_name;
		this.currency_name = currency_name;
	}

	public int getPayment_id() {
		return payment_id;
	}

	public String getMethod_name() {
		return method_name;
	}

	public String getCurrency_name() {
		return currency_name;
	}
}
