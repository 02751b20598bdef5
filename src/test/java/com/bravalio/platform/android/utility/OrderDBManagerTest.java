/*
 * Exercises OrderDBManager against the app database. updateOrder adds an order or overwrites the
 * one with the same sn. deleteOrderBySn hides the order from all three lookups, and a later extras
 * and status update makes it visible again. The nanoTime uid keeps these rows apart from others in
 * the shared database.
 */
package com.bravalio.platform.android.utility;

import static org.junit.Assert.*;

import android.content.Context;

import com.bravalio.platform.android.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Game;

@RunWith(RobolectricTestRunner.class)
public class OrderDBManagerTest {
	@Test
	public void ordersAreKeptUpdatedAndSoftDeleted() throws Exception {
		Context context = Game.start().get();
		String uid = "u" + System.nanoTime(), sn = uid + "-1";
		OrderDBManager.updateOrder(context, new Order(uid, sn, 0, 7, "", "", ""));
		// Same sn: the order is overwritten, not added, so the uid ends with two orders, not
		// three.
		OrderDBManager.updateOrder(context, new Order(uid, sn, 1, 8, "data", "GPA.1", "sig"));
		OrderDBManager.updateOrder(context, new Order(uid, uid + "-2", 0, 9, "", "", ""));
		Order order = OrderDBManager.getOrderBySn(context, sn);
		// Concatenation compares six fields at once: uid, "1", "8", "data", "GPA.1", "sig".
		assertEquals(uid + 1 + 8 + "data" + "GPA.1" + "sig", order.getUserId() + order.getOrderStatus()
				+ order.getProductId() + order.getPurchaseData() + order.getTradeseq() + order.getExtra());
		assertEquals(2, OrderDBManager.getOrderByUid(context, uid).size());
		int all = OrderDBManager.getAllOrders(context).size();

		OrderDBManager.deleteOrderBySn(context, sn);
		assertNull(OrderDBManager.getOrderBySn(context, sn));
		assertEquals(1, OrderDBManager.getOrderByUid(context, uid).size());
		assertEquals(all - 1, OrderDBManager.getAllOrders(context).size());

		// Once both updates have run, the deleted sn is found again with status 2 and extra
		// "retry", and the total is back to its count before the delete.
		OrderDBManager.updateOrderExtras(context, sn, "retry");
		OrderDBManager.updateOrderStatus(context, sn, 2);
		order = OrderDBManager.getOrderBySn(context, sn);
		assertEquals(2 + "retry", order.getOrderStatus() + order.getExtra());
		assertEquals(all, OrderDBManager.getAllOrders(context).size());
	}
}
