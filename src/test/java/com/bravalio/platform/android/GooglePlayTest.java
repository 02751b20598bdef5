/*
 * Checks Google Play orders from the buy button through billing and delivery; InAppBillingService
 * decides whether the next purchase is paid, and PlatformServer records each google_play_deliver
 * form. Before each test the purchase centre is opened on its Google Play method. ended then waits
 * for the toast word shown by GooglePlayPurchaseHelper.finish, checks that the buttons work again
 * and returns the newest helper's order id.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.android.vending.billing.InAppBillingService;
import com.bravalio.platform.android.model.Order;
import com.bravalio.platform.android.utility.OrderDBManager;
import com.bravalio.platform.android.utility.XinydUtils;
import com.lanvezo.ina.gp.InaSdkMgr;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Game;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest {
	private Button buyButton;

	@Before
	public void openGooglePlay() throws Exception {
		PurchaseTest purchase = new PurchaseTest();
		PurchaseActivity center = purchase.open(() -> InaSdkMgr.showPay("1", true));
		buyButton = purchase.buyButton(purchase.method(center, "Google Play"));
	}

	/** Waits for the word that ends the order and gives the order's sn. */
	private String ended(String word) {
		// Uses the same getWords lookup as finish, so the check holds in any language.
		assertTrue(word, Game.waitFor(() -> XinydUtils.getWords(word).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(buyButton.isEnabled());
		// initGooglePlay appends each helper, so the last one belongs to this order.
		return Constant.GooglePlayPurchaseHelpers.get(Constant.GooglePlayPurchaseHelpers.size() - 1).getOrderId();
	}

	private int deliveries(String orderSn) {
		int n = 0;
		for (Map<String, String> form : PlatformServer.calls("google_play_deliver")) {
			// Counts only forms with this order_sn, so deliveries from other tests do not count.
			n += orderSn.equals(form.get("order_sn")) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void paidPurchaseIsDeliveredOnceAndDone() {
		InAppBillingService.payNextPurchase();
		buyButton.performClick();
		// buy disables the buttons as soon as it is clicked, before any reply.
		assertFalse(buyButton.isEnabled());
		String orderSn = ended("offerSuccess");
		assertEquals(1, deliveries(orderSn));
		// Only error_code 0 deletes the order, so a credited order is gone from OrderDBManager.
		assertNull(OrderDBManager.getOrderBySn(Constant.purchaseActivity, orderSn));
	}

	@Test
	public void unpaidPurchaseFailsAndDeliversNothing() {
		buyButton.performClick();
		String orderSn = ended("purchaseFailed");
		// Without payNextPurchase the purchase fails, so finish runs before deliver and no form is
		// posted.
		assertEquals(0, deliveries(orderSn));
	}

	@Test
	public void unreachableDeliveryKeepsThePaidOrder() throws Exception {
		InAppBillingService.payNextPurchase();
		int helpers = Constant.GooglePlayPurchaseHelpers.size();
		buyButton.performClick();
		// Runs the UI thread task by task up to the order's hand-over to Google Play, so the
		// platform goes away before the delivery.
		for (int i = 0; i < 500 && Constant.GooglePlayPurchaseHelpers.size() == helpers; i++) {
			// Each round runs one UI task and sleeps 10 ms, for at most 500 rounds.
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(10);
		}
		PlatformServer.stop();
		String orderSn;
		try {
			orderSn = ended("offerException");
		} finally {
			// Restarts the server in finally so later tests have it even when the wait fails.
			PlatformServer.start();
		}
		Order order = OrderDBManager.getOrderBySn(Constant.purchaseActivity, orderSn);
		// Unreachable delivery gives -1, which does not delete, so the order stays at status 1
		// with the purchase data saved after payment.
		assertEquals(1, order.getOrderStatus());
		assertTrue(order.getPurchaseData().contains(orderSn));
	}
}
