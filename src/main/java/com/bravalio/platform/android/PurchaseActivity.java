/*
 * Builds its screen in code: a title, a horizontal row for payment-method buttons, a loading line
 * and a frame for the chosen method's fragment. onCreate registers the activity in
 * Constant.purchaseActivity and fetches get_package on a worker thread. showPackage then parses
 * the reply on the UI thread, stores the methods and goods in Constant and adds one button per
 * method. showMethod picks the goods for a payment id and swaps that method's fragment into the
 * frame. Constant.CURRENT_USER must be set before the activity starts, because the request reads
 * its uid.
 */
package com.bravalio.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.model.PaymentMethod;
import com.bravalio.platform.android.purchase.CardPaymethedFragment;
import com.bravalio.platform.android.purchase.GooglePlayPurchaseFragment;
import com.bravalio.platform.android.purchase.PaymentBaseFragment;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The purchase center: asks the platform for its payment methods and goods, shows the methods in
 * a row and, for the chosen one, its fragment (payment id 1 is Google Play, the others are cards).
 */
public class PurchaseActivity extends Activity {

	/**
	 * This is the id of the content frame; it is set when the frame is created and used by each
	 * fragment replace in showMethod.
	 */
	private final int ID_PURCHASE_CONTENT = 0x3001;

	private LinearLayout methodsLayout;
	private TextView loadingText;
	/**
	 * Holds the tips text for each payment id, filled by showPackage and read by showMethod; a
	 * method without tips gets an empty string from optString.
	 */
	private final SparseArray<String> tips = new SparseArray<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.purchaseActivity = this;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(XinydUtils.getWords("billingType"));
		layout.addView(title);
		methodsLayout = new LinearLayout(this);
		methodsLayout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(methodsLayout);
		loadingText = new TextView(this);
		loadingText.setText(XinydUtils.getWords("gettingpackage"));
		layout.addView(loadingText);
		FrameLayout content = new FrameLayout(this);
		content.setId(ID_PURCHASE_CONTENT);
		layout.addView(content);
		setContentView(layout);

		// An optional array of product ids to offer; null or an empty array means every good in
		// the reply is offered.
		final int[] packages = getIntent().getIntArrayExtra("package_id");
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> post = new HashMap<String, String>();
				post.put("uid", Constant.CURRENT_USER.getUserId());
				post.put("game_id", String.valueOf(Constant.gameID));
				post.put("server_id", Constant.CURRENT_SERVER);
				post.put("channel_id", Constant.channelID);
				String res;
				try {
					res = XinydUtils.makeRequest(Constant.platformURL, post, XinydMid.mid("get_package"));
				} catch (IOException e) {
					// A failed request becomes null, which showPackage parses as empty text and so
					// handles like any other bad reply.
					res = null;
				}
				final String reply = res;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showPackage(reply, packages);
					}
				});
			}
		}).start();
	}

	/** Keeps the methods and the goods that parse (only those of packages, when given) and shows them. */
	private void showPackage(String res, int[] packages) {
		try {
			JSONObject json = new JSONObject(res == null ? "" : res);
			// A nonzero error_code is rethrown as a JSONException so that the single catch below
			// shows the failure text.
			if (json.getInt("error_code") != 0) {
				throw new JSONException(json.optString("msg"));
			}
			ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();
			JSONArray methodsArray = json.getJSONArray("payment_methods");
			for (int i = 0; i < methodsArray.length(); i++) {
				JSONObject method = methodsArray.getJSONObject(i);
				// A missing payment_id, method_name or currency_name throws and fails the whole
				// reply; tips is optional.
				methods.add(new PaymentMethod(method.getInt("payment_id"), method.getString("method_name"), method.getString("currency_name")));
				tips.put(method.getInt("payment_id"), method.optString("tips"));
			}
			ArrayList<Goods> goodsList = new ArrayList<Goods>();
			JSONArray goodsArray = json.getJSONArray("goods");
			for (int i = 0; i < goodsArray.length(); i++) {
				Goods good = new Goods(goodsArray.getJSONObject(i).toString());
				// For example, with packages {101, 102} a good with product id 102 is kept and one
				// with 103 is dropped; goods whose initialisation failed are dropped either way.
				boolean wanted = packages == null || packages.length == 0;
				for (int j = 0; !wanted && j < packages.length; j++) {
					wanted = packages[j] == good.getProduct_id();
				}
				if (good.isInitSuccess() && wanted) {
					goodsList.add(good);
				}
			}
			// The Constant lists change only after the whole reply has parsed; on failure the old
			// values stay and no buttons are added.
			Constant.paymentMethodsList = methods;
			Constant.goodsList = goodsList;
		} catch (JSONException e) {
			XinydUtils.logE("get_package failed: " + e.getMessage());
			loadingText.setText(XinydUtils.getWords("getpackagefailed"));
			return;
		}
		loadingText.setVisibility(View.GONE);
		for (final PaymentMethod method : Constant.paymentMethodsList) {
			Button methodButton = new Button(this);
			methodButton.setText(method.getMethod_name());
			methodButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMethod(method);
				}
			});
			methodsLayout.addView(methodButton);
		}
		// The first method opens at once, so a fragment shows without a click.
		if (!Constant.paymentMethodsList.isEmpty()) {
			showMethod(Constant.paymentMethodsList.get(0));
		}
	}

	/** Shows the fragment of the method with its goods. */
	private void showMethod(PaymentMethod method) {
		ArrayList<Goods> methodGoods = new ArrayList<Goods>();
		for (Goods good : Constant.goodsList) {
			if (good.getPayment_id() == method.getPayment_id()) {
				methodGoods.add(good);
			}
		}
		String methodTips = tips.get(method.getPayment_id());
		// Payment id 1 gets the Google Play fragment; every other id gets the card fragment.
		PaymentBaseFragment fragment = method.getPayment_id() == 1
				? new GooglePlayPurchaseFragment(methodGoods, methodTips)
				: new CardPaymethedFragment(methodGoods, methodTips);
		// replace keeps at most one method fragment in the frame.
		getFragmentManager().beginTransaction().replace(ID_PURCHASE_CONTENT, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Google Play purchase started from here comes back here; Xinyd hands it to its helper.
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The result is handed to Xinyd; if that throws the before-init exception, the stack
			// trace is printed and the result is not processed.
			Xinyd.xinydOnActivityResult(requestCode, resultCode, data);
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}
}
