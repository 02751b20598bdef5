package com.bravalio.platform.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.android.vending.billing.InAppBillingService;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.model.Order;
import com.bravalio.platform.android.model.PaymentMethod;
import com.bravalio.platform.android.purchase.GooglePlayPurchaseFragment;
import com.bravalio.platform.android.utility.OrderDBManager;
import com.bravalio.platform.android.utility.XinydUtils;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Game;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest {
	private Button buyButton;

	@Before
	public void openGooglePlay() throws Exception {
		Game.start();
		loginForTest();
		Constant.CURRENT_SERVER = "1";
		Constant.paymentMethodsList = new ArrayList<PaymentMethod>();
		Constant.paymentMethodsList.add(new PaymentMethod(1, "Google Play", "USD"));
		ArrayList<Goods> goods = new ArrayList<Goods>();
		goods.add(new Goods("{product_class:'gold',product_name:'60 gold',pay_amount:0.99,display_price:'US$0.99',"
				+ "payment_id:1,currency_name:'USD',product_id:7,extra:'gold_60'}"));
		Constant.purchaseActivity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
		Constant.purchaseActivity.getFragmentManager().beginTransaction()
				.add(android.R.id.content, new GooglePlayPurchaseFragment(goods, "")).commitNow();
		buyButton = Constant.purchaseActivity.findViewById(Constant.ViewIdSetting.ID_PURCHASE_ACTITITY_ITEM_BUY_BUTTON);
		Game.idle();
	}

	private void loginForTest() {
		Constant.CURRENT_USER.setUserId("gp" + System.nanoTime());
	}

	/** Waits for the word that ends the order and gives the order's sn. */
	private String ended(String word) {
		assertTrue(word, Game.waitFor(() -> XinydUtils.getWords(word).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(buyButton.isEnabled());
		return Constant.GooglePlayPurchaseHelpers.get(Constant.GooglePlayPurchaseHelpers.size() - 1).getOrderId();
	}

	private int deliveries(String orderSn) {
		int n = 0;
		for (Map<String, String> form : PlatformServer.calls("google_play_deliver")) {
			n += orderSn.equals(form.get("order_sn")) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void paidPurchaseIsDeliveredOnceAndDone() {
		InAppBillingService.payNextPurchase();
		buyButton.performClick();
		assertFalse(buyButton.isEnabled());
		String orderSn = ended("offerSuccess");
		assertEquals(1, deliveries(orderSn));
		assertNull(OrderDBManager.getOrderBySn(Constant.purchaseActivity, orderSn));
	}

	@Test
	public void unpaidPurchaseFailsAndDeliversNothing() {
		buyButton.performClick();
		String orderSn = ended("purchaseFailed");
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
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(10);
		}
		PlatformServer.stop();
		String orderSn;
		try {
			orderSn = ended("offerException");
		} finally {
			PlatformServer.start();
		}
		Order order = OrderDBManager.getOrderBySn(Constant.purchaseActivity, orderSn);
		assertEquals(1, order.getOrderStatus());
		assertTrue(order.getPurchaseData().contains(orderSn));
	}
}
