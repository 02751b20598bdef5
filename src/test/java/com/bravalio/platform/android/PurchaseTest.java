/*
 * Robolectric tests that open the purchase center through its three entry points: showPay and the
 * two doPurchase overloads. They then check what it renders, the forms it posts to PlatformServer,
 * and the extra_order rows it writes. Every test calls open() first. open() starts the game and
 * logs in once per test instance, fires the entry call, builds the PurchaseActivity from the
 * intent it started, and waits until the loading text is gone. method() then switches to a payment
 * method's goods, and dialog() buys the first good and returns the card dialog's fields. texts()
 * underlies them all: it walks a view tree, collecting visible text and the buttons and fields it
 * finds.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravalio.platform.android.utility.XinydDBManager;
import com.bravalio.platform.android.utility.XinydUtils;
import com.lanvezo.ina.gp.InaSdkMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Game;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Null until the first open() in a test; JUnit makes a new instance per test method, so each
	 * test starts the game and logs in once.
	 */
	private Activity game;

	@Test
	public void showPayOpensTheCenterWithTheMethodsAndGoods() throws Exception {
		PurchaseActivity center = open(() -> InaSdkMgr.showPay("1", true));
		// The empty list only receives the buttons and fields texts() finds, which this test does
		// not need.
		String shown = texts(center.getWindow().getDecorView(), new ArrayList<View>());
		for (String word : new String[] {XinydUtils.getWords("billingType"), "Google Play", "Voucher card", "60 Diamonds", "US$0.99", "330 Diamonds"}) {
			assertTrue(shown, shown.contains(word));
		}
		assertFalse(shown, shown.contains("700 Diamonds"));
		Map<String, String> form = last("get_package");
		// Joining the four form fields with slashes lets one assert check them all, e.g.
		// "51/1/1451/<uid>"; the "1" is the server id passed to showPay.
		assertEquals("51/1/1451/" + Constant.CURRENT_USER.getUserId(), form.get("game_id") + "/" + form.get("server_id") + "/" + form.get("channel_id") + "/" + form.get("uid"));
		// After the click, the content view lists the Voucher card goods, priced in rupiah.
		assertTrue(texts(method(center, "Voucher card"), new ArrayList<View>()).contains("Rp 10.000"));
	}

	@Test
	public void legacyDoPurchaseOpensTheSameCenter() throws Exception {
		PurchaseActivity center = open(() -> Xinyd.doPurchase(game, 1451, 2, true, null));
		assertTrue(texts(center.getWindow().getDecorView(), new ArrayList<View>()).contains("60 Diamonds"));
		// The int overload's server argument 2 must reach the get_package form as "2".
		assertEquals("2", last("get_package").get("server_id"));
	}

	@Test
	public void packageIdLimitsTheGoodsAndAFailedLoadSaysSo() throws Exception {
		// Package id 202 leaves no Diamonds text on the first screen, and the voucher list holds
		// 260 Diamonds but not 50 Diamonds.
		PurchaseActivity center = open(() -> Xinyd.doPurchase(game, "1451", "3", true, true, null, new int[] {202}));
		assertFalse(texts(center.getWindow().getDecorView(), new ArrayList<View>()).contains("Diamonds"));
		String card = texts(method(center, "Voucher card"), new ArrayList<View>());
		assertTrue(card, card.contains("260 Diamonds") && !card.contains("50 Diamonds"));

		// With an empty server id the center still opens, but it shows the getpackagefailed text
		// where the goods would be.
		center = open(() -> Xinyd.doPurchase(game, "1451", "", true, true, null, null));
		assertTrue(texts(center.getWindow().getDecorView(), new ArrayList<View>()).contains(XinydUtils.getWords("getpackagefailed")));
	}

	@Test
	public void cardTopUpStoresTheOrderAndTellsInvalidAndUsedCards() throws Exception {
		PurchaseActivity center = open(() -> InaSdkMgr.showPay("1", true));
		View card = method(center, "Voucher card");
		// Baseline count of rows that carry an order number, taken before any card is tried.
		int stored = extraOrders();
		// Each row holds the card number, the password and the toast key expected back; the third
		// row reuses the first, successful card.
		String[][] tries = {{"7001000001", "4821937501", "Stored value success"}, {"7009999999", "4821937501", "Card is invalid"},
				{"7001000001", "4821937501", "Stored value failure"}};
		for (String[] t : tries) {
			List<EditText> fields = dialog(center, card);
			fields.get(0).setText(t[0]);
			fields.get(1).setText(t[1]);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(t[2], Game.waitFor(() -> XinydUtils.getWords(t[2]).equals(ShadowToast.getTextOfLatestToast())));
			// dialog() left the button disabled; it must be enabled again before the next pass,
			// because the next dialog() clicks it.
			assertTrue(Game.waitFor(() -> buyButton(card).isEnabled()));
			// stored is not advanced in the loop, so stored + 1 after every try means only the
			// first, successful top-up adds a row with an order number; the invalid and reused
			// cards add none.
			assertEquals(t[2], stored + 1, extraOrders());
		}
		// The last create_order form carries payment_id "7" for the card method.
		assertEquals("7", last("create_order").get("payment_id"));
	}

	@Test
	public void cardDialogChecksTheFieldsAndMasksThePassword() throws Exception {
		PurchaseActivity center = open(() -> InaSdkMgr.showPay("1", true));
		View card = method(center, "Voucher card");
		List<EditText> fields = dialog(center, card);
		assertTrue(fields.get(1).getTransformationMethod() instanceof PasswordTransformationMethod);
		// Baseline for proving that input rejected in the dialog sends no create_order request.
		int orders = PlatformServer.calls("create_order").size();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Game.idle();
		assertEquals(XinydUtils.getWords("Card number cannot be empty"), ShadowToast.getTextOfLatestToast());
		// An empty card number keeps the dialog open rather than dismissing it.
		assertTrue(shown.getWindow().getDecorView().isAttachedToWindow());

		// A five-digit number fails the length check with the "too short" toast.
		fields.get(0).setText("70010");
		fields.get(1).setText("4821937501");
		shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Game.idle();
		assertEquals(XinydUtils.getWords("Card number are too short"), ShadowToast.getTextOfLatestToast());
		assertTrue(buyButton(card).isEnabled());
		// The pause gives any stray asynchronous request time to reach the server before the count
		// is compared.
		Thread.sleep(300);
		assertEquals(orders, PlatformServer.calls("create_order").size());
	}

	/**
	 * Unlike Runnable, this lets the entry lambdas throw checked exceptions.
	 */
	interface Entry {
		void open() throws Exception;
	}

	/** Starts the game, logs in, opens the center through the entry and waits for its package. */
	PurchaseActivity open(Entry entry) throws Exception {
		if (game == null) {
			game = Game.start().get();
			LoginTest.login(LoginTest.unique(), "secret1");
		}
		entry.open();
		// Robolectric only records the intent the entry call started, so the activity is built
		// from getNextStartedActivity(); a second open() in one test takes the next recorded
		// intent.
		PurchaseActivity center = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		String loading = XinydUtils.getWords("gettingpackage");
		// The center shows the gettingpackage text until the package reply is handled; once it is
		// gone, either the goods or the failure text are on screen.
		assertTrue(Game.waitFor(() -> !texts(center.getWindow().getDecorView(), new ArrayList<View>()).contains(loading)));
		// The built center must have registered itself in Constant.purchaseActivity.
		assertTrue(Constant.purchaseActivity == center);
		return center;
	}

	/** Chooses the method by its button; returns the content showing its goods. */
	View method(PurchaseActivity center, String name) {
		List<View> buttons = new ArrayList<View>();
		texts(center.getWindow().getDecorView(), buttons);
		// Every button whose text equals name is clicked; with no match, nothing is clicked and
		// the content is left as it was.
		for (View button : buttons) {
			if (((TextView) button).getText().toString().equals(name)) {
				button.performClick();
			}
		}
		Game.idle();
		// 0x3001 is the id the center gives the content view that shows a method's goods.
		return center.findViewById(0x3001);
	}

	Button buyButton(View content) {
		return content.findViewById(Constant.ViewIdSetting.ID_PURCHASE_ACTITITY_ITEM_BUY_BUTTON);
	}

	/** Buys the first good shown and returns the card dialog's two fields. */
	private List<EditText> dialog(PurchaseActivity center, View content) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		buyButton(content).performClick();
		// The button is disabled as soon as it is clicked, before the dialog appears.
		assertFalse(buyButton(content).isEnabled());
		// getLatestAlertDialog still returns the previous dialog until a new one shows, so the
		// wait compares identity with the dialog seen before the click.
		assertTrue(Game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
		List<View> views = new ArrayList<View>();
		texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), views);
		List<EditText> fields = new ArrayList<EditText>();
		// Fields come in tree order: the card number first, then the password.
		for (View view : views) {
			if (view instanceof EditText) {
				fields.add((EditText) view);
			}
		}
		return fields;
	}

	/** The visible texts under view; its buttons and fields are added to found. */
	private static String texts(View view, List<View> found) {
		// A view that is not visible is skipped with its whole subtree, so hidden buttons are
		// never added to found.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof Button || view instanceof EditText) {
			found.add(view);
		}
		// Each TextView, including Button and EditText, adds its text and a newline; children
		// follow depth-first.
		StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(texts(((ViewGroup) view).getChildAt(i), found));
		}
		return text.toString();
	}

	private static Map<String, String> last(String name) {
		List<Map<String, String>> calls = PlatformServer.calls(name);
		// Throws IndexOutOfBoundsException if the server has recorded no call by that name.
		return calls.get(calls.size() - 1);
	}

	private int extraOrders() {
		Cursor rows = XinydDBManager.getInstance(game).select("extra_order", new String[] {"order_sn"}, "order_sn <> ''", null);
		int count = rows.getCount();
		rows.close();
		return count;
	}
}
