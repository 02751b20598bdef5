package com.bravalio.platform.android.fb;

import android.content.Context;
import android.content.Intent;

/** SKELETON: the Facebook layer (issue 7). */
public class FacebookFunction {
	private static FacebookFunction instance;

	public static FacebookFunction getInstance(Context context) {
		if (instance == null) {
			instance = new FacebookFunction();
		}
		return instance;
	}

	public static FacebookFunction getInstance() {
		return instance;
	}

	public void setBindListener(FacebookInterface.OnBindCompleteListener listener) {
	}

	public void login(Object unused, int type) {
	}

	public void setUnbindFriendListener(FacebookInterface.OnUnbindFriendListener listener) {
	}

	public void getUnbindFriends() {
	}

	public void inviteFriends(String[] ids, FacebookInterface.InviteCompleteListener listener, String msg) {
	}

	public void isUidBindToFb(String uid, FacebookInterface.FbIsBindListener listener) {
	}

	public void share(String desc, String message, String name, String link, FacebookInterface.OnFbPublishListener listener) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
