/*
 * Stand-in for the Chartboost ad SDK (an ad service that is not rebuilt here): shows no ad and
 * only reports each call on System.out.
 */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static void report(String call, Activity activity) {
		System.out.println("Chartboost." + call + "(" + (activity == null ? "null" : activity.getClass().getSimpleName()) + ")");
	}

	public static void onCreate(Activity activity) { report("onCreate", activity); }

	public static void onStart(Activity activity) { report("onStart", activity); }

	public static void onResume(Activity activity) { report("onResume", activity); }

	public static void onPause(Activity activity) { report("onPause", activity); }

	public static void onStop(Activity activity) { report("onStop", activity); }

	public static void onDestroy(Activity activity) { report("onDestroy", activity); }

	/**
	 * Always false; true in Chartboost when closing an ad.
	 */
	public static boolean onBackPressed() {
		System.out.println("Chartboost.onBackPressed()");
		return false;
	}
}
