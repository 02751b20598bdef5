package com.bravalio.platform.android.purchase;

import android.app.Fragment;

import com.bravalio.platform.android.model.Goods;

import java.io.IOException;
import java.util.ArrayList;

/** SKELETON: base of the payment fragments (issue 5). */
public abstract class PaymentBaseFragment extends Fragment {
	protected ArrayList<Goods> goodsList;
	protected String tips;

	public PaymentBaseFragment() {
		this(new ArrayList<Goods>(), "");
	}

	public PaymentBaseFragment(ArrayList<Goods> goodsList, String tips) {
		this.goodsList = goodsList;
		this.tips = tips;
	}

	public abstract String createOrder(Goods good) throws IOException;

	public abstract void handleOrder(String res, Goods good);
}
