package com.bravalio.platform.android.fb;

/**
 * The Facebook listener types. Each callback comes on the UI thread with its call's result; on
 * failure success is false and msg holds the failure word.
 */
public class FacebookInterface {
	public interface OnBindCompleteListener {
		void onBindComplete(boolean success, String msg);
	}

	public interface OnUnbindFriendListener {
		/**
		 * friendIds is null on failure.
		 */
		void onUnbindFriend(boolean success, String[] friendIds, String msg);
	}

	public interface InviteCompleteListener {
		/** invitedIds: the ids that got the request. */
		void onInviteComplete(boolean success, String[] invitedIds, String msg);
	}

	public interface FbIsBindListener {
		/**
		 * isBind is false whenever success is false.
		 */
		void onFbIsBind(boolean success, boolean isBind, String msg);
	}

	public interface OnFbPublishListener {
		/**
		 * postId is null on failure.
		 */
		void onFbPublish(boolean success, String postId, String msg);
	}
}
