package com.bravalio.platform.android.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread: the toast itself is always made on the UI thread.
 */
public class XinydToastUtil {
	public static void showMessage(final Context context, final String msg) {
		// A null context shows nothing.
		if (context == null) {
			return;
		}
		// Posted even from the UI thread, so the toast follows the current task.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
