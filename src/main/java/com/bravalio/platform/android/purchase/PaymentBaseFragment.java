package com.bravalio.platform.android.purchase;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.model.Goods;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists a payment method's goods, each with its buy button. A buy locks the buy buttons, runs
 * createOrder off the UI thread and hands its reply to handleOrder on it (an empty one when no
 * reply came, which handleOrder reads as malformed); the subclass makes the buttons usable again
 * when the order ends.
 */
public abstract class PaymentBaseFragment extends Fragment {
	protected ArrayList<Goods> goodsList;
	protected String tips;
	/**
	 * The buttons this view put into Constant.buyButtonSet, kept so onDestroyView takes out
	 * exactly these.
	 */
	private final ArrayList<Button> buyButtons = new ArrayList<Button>();

	public PaymentBaseFragment() {
		// With no arguments the view shows neither tips nor goods.
		this(new ArrayList<Goods>(), "");
	}

	public PaymentBaseFragment(ArrayList<Goods> goodsList, String tips) {
		this.goodsList = goodsList;
		this.tips = tips;
	}

	/**
	 * Runs on a worker thread; an IOException turns into an empty reply for handleOrder.
	 */
	public abstract String createOrder(Goods good) throws IOException;

	/**
	 * Runs on the UI thread and, through the subclass, must end with the buy buttons usable again.
	 */
	public abstract void handleOrder(String res, Goods good);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		if (!TextUtils.isEmpty(tips)) {
			TextView tipsView = new TextView(activity);
			tipsView.setText(tips);
			list.addView(tipsView);
		}
		for (final Goods good : goodsList) {
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			TextView name = new TextView(activity);
			name.setText(good.getProduct_name());
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			Button buy = new Button(activity);
			buy.setId(Constant.ViewIdSetting.ID_PURCHASE_ACTITITY_ITEM_BUY_BUTTON);
			buy.setText(good.getDisplay_price());
			buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buy(good);
				}
			});
			row.addView(buy);
			list.addView(row);
			buyButtons.add(buy);
			// The shared set lets one buy lock the buttons of every payment fragment on screen.
			Constant.buyButtonSet.add(buy);
		}
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(list);
		return scroll;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Without this a destroyed view's buttons stay in the shared set and get enabled again
		// later.
		Constant.buyButtonSet.removeAll(buyButtons);
		buyButtons.clear();
	}

	/** Locks the buy buttons while the order is open. */
	protected void buy(final Goods good) {
		for (Button button : Constant.buyButtonSet) {
			button.setEnabled(false);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String res;
				try {
					res = createOrder(good);
				} catch (IOException e) {
					res = "";
				}
				final String reply = res;
				// Posted through Constant.purchaseActivity, which has to be set before any buy.
				Constant.purchaseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleOrder(reply, good);
					}
				});
			}
		}).start();
	}
}
