package com.bravalio.platform.android.fb;

/** SKELETON: the Facebook listener types (issue 7). */
public class FacebookInterface {
	public interface OnBindCompleteListener {
	}

	public interface OnUnbindFriendListener {
	}

	public interface InviteCompleteListener {
	}

	public interface FbIsBindListener {
	}

	public interface OnFbPublishListener {
	}
}
