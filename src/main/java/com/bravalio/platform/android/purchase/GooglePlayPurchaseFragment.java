/*
 * Requests a platform order for a Google Play product, then starts the store purchase flow with
 * that order. createOrder sends the create_order request and returns the raw response; handleOrder
 * parses a response of that form. On success, handleOrder passes the order number and the
 * product's store id (Goods.extra) to XinydUtils.initGooglePlay. On failure, it shows a toast and
 * unlocks the buy buttons.
 */
package com.bravalio.platform.android.purchase;

import android.text.TextUtils;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.utility.XinydToastUtil;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayPurchaseFragment extends PaymentBaseFragment {

	private static final String GOOGLE_PLAY_IS_RUNNING = "google_play_is_running";

	public GooglePlayPurchaseFragment() {
		super();
	}

	public GooglePlayPurchaseFragment(ArrayList<Goods> goodsList, String tips) {
		super(goodsList, tips);
	}
	
	@Override
	public String createOrder(Goods good) throws IOException {
		// Same base form fields as the card flow; only pay_method_data differs.
		HashMap<String,String> post = new HashMap<String,String>();  
		post.put("pay_amount", String.valueOf(good.getPay_amount()));
		post.put("uid", Constant.CURRENT_USER.getUserId());
		post.put("game_id", String.valueOf(Constant.gameID));
		post.put("server_id", Constant.CURRENT_SERVER);
		post.put("payment_id", String.valueOf(good.getPayment_id()));
		post.put("currency_name", XinydUtils.getPaymentMethodWithPaymentID(good.getPayment_id()).getCurrency_name());
		post.put("product_id", String.valueOf(good.getProduct_id()));
		JSONObject game_data = new JSONObject();
		try {
			game_data.put("sdk_id", String.valueOf(Constant.channelID));
			if(!TextUtils.isEmpty(Constant.purchaseExtra)){
				game_data.put("extra", Constant.purchaseExtra);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post.put("game_data", game_data.toString());
		JSONObject extra_data = new JSONObject();
		try {
			extra_data.put("channel", Constant.channel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post.put("extra_data", extra_data.toString());
		JSONObject pay_method_data = new JSONObject();  
		try {
			// The store product id comes from Goods.extra, which Goods requires for payment_id 1.
			pay_method_data.put("third_product_id", good.getExtra());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post.put("pay_method_data", pay_method_data.toString());  
		
		// Returns the raw response text. An IOException from the request propagates to the caller.
		return XinydUtils.makeRequest(Constant.platformURL,post, XinydMid.mid("create_order"));
	}
	
	@Override
	public void handleOrder(String res, Goods good) {
		JSONObject orderObject;
		try {
			orderObject = new JSONObject(res);
			// Only error_code 0 hands off to the store flow.
			int error_code = orderObject.getInt("error_code");
			XinydUtils.logE(orderObject.toString());
			if(error_code == 0){
				String orderId = orderObject.getString("order_sn");
				String productId = good.getExtra();
				// The buy buttons are not unlocked on this path; the purchase continues through
				// initGooglePlay.
				XinydUtils.initGooglePlay(Constant.purchaseActivity, productId,orderId,good,Constant.CURRENT_USER.getUserId());
				return;
			}
			else{
				// A server-side rejection shows a toast and re-enables buying.
				XinydToastUtil.showMessage(Constant.purchaseActivity, XinydUtils.getWords("initial_order_failed"));
				XinydUtils.unlockBuyButtons();
			}
		} catch (JSONException e) {
			// An unparsable response or a missing key is reported as a network error.
			XinydToastUtil.showMessage(Constant.purchaseActivity,  XinydUtils.getWords("networkError"));
			XinydUtils.unlockBuyButtons();
		}
	}

}
