/*
 * An immutable value for one purchase order: its user id, order serial, status and product id,
 * plus the purchase data, trade sequence and extra text. The constructor sets every field once,
 * and the getters only read them; getTradeseq returns tradeSeq.
 */
package com.bravalio.platform.android.model;

/**
 * A row of the pay_order table.
 */
public class Order {
	private final String userId;
	private final String orderSn;
	private final int orderStatus;
	private final int productId;
	private final String purchaseData;
	private final String tradeSeq;
	private final String extra;

	public Order(String userId, String orderSn, int orderStatus, int productId, String purchaseData, String tradeSeq, String extra) {
		this.userId = userId;
		this.orderSn = orderSn;
		this.orderStatus = orderStatus;
		this.productId = productId;
		this.purchaseData = purchaseData;
		this.tradeSeq = tradeSeq;
		this.extra = extra;
	}

	public String getUserId() {
		return userId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getProductId() {
		return productId;
	}

	public String getPurchaseData() {
		return purchaseData;
	}

	public String getTradeseq() {
		return tradeSeq;
	}

	public String getExtra() {
		return extra;
	}
}
