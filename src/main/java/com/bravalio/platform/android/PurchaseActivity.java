package com.bravalio.platform.android;

import android.app.Activity;

/** SKELETON: the purchase center (issue 5). */
public class PurchaseActivity extends Activity {
}
