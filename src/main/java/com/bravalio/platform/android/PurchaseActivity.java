package com.bravalio.platform.android;

import android.app.Activity;
import android.content.Intent;

import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;

/** SKELETON: the purchase center (issue 5). */
public class PurchaseActivity extends Activity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			Xinyd.xinydOnActivityResult(requestCode, resultCode, data);
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}
}
