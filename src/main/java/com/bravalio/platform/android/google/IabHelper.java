package com.bravalio.platform.android.google;

import android.content.Intent;

/** SKELETON: Google Play billing helper (issue 6). */
public class IabHelper {
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
