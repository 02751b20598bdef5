package com.bravalio.platform.android.fb;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.XinydResponse;
import com.bravalio.platform.android.utility.XinydUtils;
import com.facebook.standin.FacebookService;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Facebook layer: signs in to Facebook, talks to its graph and asks the platform about the
 * bindings of Facebook ids to uids, off the UI thread. Each listener hears its result on the UI
 * thread. A call that finds no Facebook identity signed in fails with oauthCancel.
 */
public class FacebookFunction {
	/**
	 * Made by the first getInstance(Context); getInstance() returns null until then.
	 */
	private static FacebookFunction instance;
	private final Handler handler;
	private FacebookInterface.OnBindCompleteListener bindListener;
	private FacebookInterface.OnUnbindFriendListener unbindFriendListener;

	private FacebookFunction(Context context) {
		// Only the main looper is kept, so every listener hears its result on the UI thread.
		handler = new Handler(context.getMainLooper());
	}

	public static FacebookFunction getInstance(Context context) {
		if (instance == null) {
			instance = new FacebookFunction(context);
		}
		return instance;
	}

	public static FacebookFunction getInstance() {
		return instance;
	}

	public void setBindListener(FacebookInterface.OnBindCompleteListener listener) {
		bindListener = listener;
	}

	/**
	 * Signs in to Facebook. Type 1 is the login for binding: the platform then binds the Facebook
	 * id to the current uid, and the bind listener hears success, or bindFailed when refused.
	 */
	public void login(Object unused, int type) {
		// Every type signs in; only type 1 goes on to bind, and the other types hear no callback.
		final FacebookService.Session session = FacebookService.login();
		if (type != 1) {
			return;
		}
		// Captured now, so a later setBindListener does not take this result.
		final FacebookInterface.OnBindCompleteListener listener = bindListener;
		if (session == null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onBindComplete(false, XinydUtils.getWords("oauthCancel"));
				}
			});
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> post = new HashMap<String, String>();
				// Needs a logged-in user for its uid and sid.
				post.put("uid", Constant.CURRENT_USER.getUserId());
				post.put("session", Constant.CURRENT_USER.getSession().getSID());
				post.put("game_id", String.valueOf(Constant.gameID));
				post.put("fb_id", session.userId);
				post.put("fb_token", session.token);
				final XinydResponse response = request(post, "fb_bind");
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							listener.onBindComplete(false, XinydUtils.getWords("networkError"));
						} else {
							// On success the platform's own message is passed; on refusal the
							// bindFailed word instead.
							listener.onBindComplete(response.isSuccess(), response.isSuccess() ? response.getMsg() : XinydUtils.getWords("bindFailed"));
						}
					}
				});
			}
		}).start();
	}

	public void setUnbindFriendListener(FacebookInterface.OnUnbindFriendListener listener) {
		unbindFriendListener = listener;
	}

	/** The signed-in identity's friends whose Facebook ids are bound to no uid on the platform. */
	public void getUnbindFriends() {
		final FacebookService.Session session = FacebookService.login();
		final FacebookInterface.OnUnbindFriendListener listener = unbindFriendListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// No session and a failed friends request both leave friends null, which is
				// reported as oauthCancel.
				final List<String> friends = session == null ? null : FacebookService.friends(session.token);
				XinydResponse response = null;
				if (friends != null) {
					HashMap<String, String> post = new HashMap<String, String>();
					post.put("fb_ids", TextUtils.join(",", friends));
					response = request(post, "fb_bound_ids");
				}
				final boolean success = response != null && response.isSuccess();
				if (success) {
					JSONArray bound = response.getData().optJSONArray("bound_ids");
					for (int i = 0; bound != null && i < bound.length(); i++) {
						// Example: friends [a, b, c] with bound [b] leaves [a, c]; bound ids not
						// among the friends are ignored.
						friends.remove(bound.optString(i));
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							listener.onUnbindFriend(true, friends.toArray(new String[0]), "");
						} else {
							// No friends list reads as oauthCancel; a list without a good reply
							// reads as networkError.
							listener.onUnbindFriend(false, null, XinydUtils.getWords(friends == null ? "oauthCancel" : "networkError"));
						}
					}
				});
			}
		}).start();
	}

	/** Sends an app request with msg to each id; the listener, when given, hears which ids got it. */
	public void inviteFriends(final String[] ids, final FacebookInterface.InviteCompleteListener listener, final String msg) {
		final FacebookService.Session session = FacebookService.login();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> invited = new ArrayList<String>();
				// Without a session nothing is sent and the listener hears failure with an empty
				// list.
				for (int i = 0; session != null && i < ids.length; i++) {
					// A non-null answer counts as sent; a failed id is left out while success
					// stays true.
					if (FacebookService.appRequest(session.token, ids[i], msg) != null) {
						invited.add(ids[i]);
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is optional here, unlike in the other calls.
						if (listener != null) {
							listener.onInviteComplete(session != null, invited.toArray(new String[0]),
									session != null ? "" : XinydUtils.getWords("oauthCancel"));
						}
					}
				});
			}
		}).start();
	}

	public void isUidBindToFb(String uid, final FacebookInterface.FbIsBindListener listener) {
		final HashMap<String, String> post = new HashMap<String, String>();
		post.put("uid", uid);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final XinydResponse response = request(post, "fb_is_bind");
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (response != null && response.isSuccess()) {
							listener.onFbIsBind(true, response.getData().optBoolean("is_bind"), "");
						} else {
							listener.onFbIsBind(false, false, XinydUtils.getWords("networkError"));
						}
					}
				});
			}
		}).start();
	}

	/** Posts the link with its name, description and message to the signed-in identity's feed. */
	public void share(final String desc, final String message, final String name, final String link, final FacebookInterface.OnFbPublishListener listener) {
		final FacebookService.Session session = FacebookService.login();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A missing session and a failed publish both give a null post id, both reported
				// as oauthCancel.
				final String postId = session == null ? null : FacebookService.publish(session.token, name, desc, message, link);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFbPublish(postId != null, postId, postId != null ? "" : XinydUtils.getWords("oauthCancel"));
					}
				});
			}
		}).start();
	}

	/** Facebook's stand-in signs in without an activity of its own, so no result comes back for it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The platform's reply, or null when none came. */
	private static XinydResponse request(HashMap<String, String> post, String name) {
		try {
			// Only an IOException gives null; a reply that is not JSON still gives a response,
			// with code -1.
			return new XinydResponse(XinydUtils.makeRequest(Constant.platformURL, post, XinydMid.mid(name)));
		} catch (IOException e) {
			XinydUtils.logE(name + " failed: " + e);
			return null;
		}
	}
}
