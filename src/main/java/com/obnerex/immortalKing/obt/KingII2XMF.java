/*
 * Game activity that extends KingII2X and passes each lifecycle step, back press and activity
 * result to the matching Xinyd hook after the superclass has handled it. onCreate also initialises
 * InaSdkMgr before the Xinyd hook. Each hook catches the before-init exception and only prints its
 * trace, so the activity keeps running.
 */
package com.obnerex.immortalKing.obt;

import android.content.Intent;
import android.os.Bundle;

import com.lanvezo.KingII2X;
import com.lanvezo.ina.gp.InaSdkMgr;
import com.bravalio.platform.android.Xinyd;
import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;

public class KingII2XMF extends KingII2X{
	@Override
	protected void onResume() {
		super.onResume();
		try {
			Xinyd.xinydOnResume();
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			Xinyd.xinydOnPause();
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs after super.onCreate and before the Xinyd hook, so both SDKs are set up before
		// onStart.
		InaSdkMgr.initInaSdk();
		try {
			Xinyd.xinydOnCreate(savedInstanceState);
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			Xinyd.xinydOnDestroy();
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			Xinyd.xinydOnStart();
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Xinyd.xinydOnStop();
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			Xinyd.xinydOnBackPressed();
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The login window, Facebook and Google Play purchases only receive their results
			// through this forwarding.
			Xinyd.xinydOnActivityResult(requestCode, resultCode, data);
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}
}
