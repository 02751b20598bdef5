/*
 * Static bridge that lets the game call the Xinyd SDK, posting every call onto the UI thread of
 * the KingII2X instance, so that activity must exist first. initInaSdk initializes the SDK and
 * then starts it up. A successful login stores the user id for later tracking events and passes
 * id, email and session id to native loginCallback on the GL thread. onCreate and onReceive do
 * nothing.
 */
package com.lanvezo.ina.gp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvezo.KingII2X;
import com.bravalio.platform.android.Xinyd;
import com.bravalio.platform.android.XinydResponse;
import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.exception.XinydLoginException;
import com.bravalio.platform.android.model.XinydUser;

public class InaSdkMgr extends BroadcastReceiver{

	public static void onCreate() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
	}

	public static void initInaSdk() {
		KingII2X.getInstance_2().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Xinyd.init(KingII2X.getInstance_2(),
						   51, 
						   "id",
						   38, 
						   "YOUR_XINYD_APP_KEY",
						   "YOUR_XINYD_APP_SECRET",
						   true);
				// startup runs in the same runnable right after init, so it always follows
				// initialization.
				try {
					Xinyd.startup();
				} catch (XinydCallMethodBeforeInitException e) {
					e.printStackTrace();
				}
			}
		});
		// Printed on the calling thread, possibly before the posted runnable has run.
		System.out.println("init ina sdk");
	}

	public static void initServer(final int serverID) {
		KingII2X.getInstance_2().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Xinyd.selectServer(serverID);
				} catch (XinydCallMethodBeforeInitException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void loginInaSdk() {
		KingII2X.getInstance_2().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Xinyd.login(new Xinyd.XydLoginListener() {
						
						@Override
						public void onException(XinydLoginException exception) {
							System.out.println("onException");
						}
						
						@Override
						public void onFail(int code, String message) {
							System.out.println("onFail");
						}
						
						@Override
						public void onComplete(XinydResponse xs, XinydUser xu) {
							System.out.printf("login callback sdk\n");
							// A response that is not a success is dropped without a callback to
							// native code.
							if (xs.isSuccess()){
								System.out.printf("login callback sdk%s , %s\n",xu.getUserId(),xu.getEmail());
								// Written on the UI thread, then read by sendEvent type 3.
								XinydUid = xu.getUserId();
								final String id = xu.getUserId();
								final String email = xu.getEmail();
								final String sid = xu.getSession().getSID();
								// Handed to the GL thread instead of being called from the UI
								// thread where the SDK delivered it.
								KingII2X.getInstance_2().runOnGLThread(new Runnable() {
									
									@Override
									public void run() {
										loginCallback(id,email,sid);
									}
								});
							}
							
						}
					},true);
				} catch (Exception e) {
					// Any exception from starting the login is printed and swallowed.
					e.printStackTrace();
					System.out.println("Exception");
				}
			}
		});
	}

	public static void showPay(final String serverID, final boolean isOpen) {
		System.out.println("showPay");
		KingII2X.getInstance_2().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Xinyd.doPurchase(KingII2X.getInstance_2(), "1451", serverID, isOpen, true, null,null);
				} catch (XinydCallMethodBeforeInitException e) {
					e.printStackTrace();
				}
			}
		});
	}


	public static void sendEvent(final String pid, final String pName, final String sid, final int type) {
		// Parsed on the calling thread, so a non-numeric sid throws here before anything is
		// posted.
		final int serverID = Integer.valueOf(sid);
		System.out.printf("pid=%s , pName=%s , sid=%s , type=%d",pid,pName,sid,type);
		KingII2X.getInstance_2().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Type 1 creates a player, type 2 selects the server and type 3 sends level-ten
				// tracking with the stored uid and the original sid string. Any other type does
				// nothing.
				switch (type) {
				case 1:
					Xinyd.createPlayer(serverID, pid, pName);
					break;
				case 2:
					try {
						Xinyd.selectServer(serverID);
					} catch (XinydCallMethodBeforeInitException e) {
						e.printStackTrace();
					}
					break;
				case 3:
					Xinyd.playLevelTenTracking(XinydUid, sid, pid, pName, "");
					break;
				}
			}
		});
	}
	
	/**
	 * Stays empty until a successful login sets it.
	 */
	static String XinydUid="";
	
	public static native void loginCallback(String uid,String account,String sid);
}
