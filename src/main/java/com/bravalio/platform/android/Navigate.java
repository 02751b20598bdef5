package com.bravalio.platform.android;

import android.app.Activity;
import android.content.Intent;

/** SKELETON: the login window (issue 4). */
public class Navigate {
	private final Activity activity;

	public Navigate(Activity activity) {
		this.activity = activity;
	}

	public void showWindow(boolean isLandscape) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
