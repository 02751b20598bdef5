/*
 * Builds a login dialog that the player cannot cancel. The dialog holds two modes in one view
 * tree: a login form and a registration form. showRegist switches which pair of field and button
 * rows is visible. Either submit button runs submit, which validates the input with check, shows a
 * loading dialog and posts the credentials from a worker thread; answer then runs on the UI thread
 * and reports to the login listener. The view fields are set only in showWindow, so showWindow
 * must run before any other method. Only a successful reply dismisses the window.
 */
package com.bravalio.platform.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalio.platform.android.model.XinydUser;
import com.bravalio.platform.android.utility.UserDBManager;
import com.bravalio.platform.android.utility.XinydToastUtil;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The login window: a player logs in with username and password, or registers an account and is
 * logged in with it. The result goes to Constant.mXydLoginListener.
 */
public class Navigate {
	private final Activity activity;
	private Dialog window;
	private TextView title;
	private LinearLayout loginFields;
	private LinearLayout loginButtons;
	private LinearLayout registFields;
	private LinearLayout registButtons;

	public Navigate(Activity activity) {
		this.activity = activity;
	}

	public void showWindow(boolean isLandscape) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		int padding = XinydUtils.dip2px(activity, 16);
		root.setPadding(padding, padding, padding, padding);
		title = new TextView(activity);
		title.setId(Constant.ViewIdSetting.NAVIGATE_TEXTVIEW);
		title.setText(XinydUtils.getWords("login"));
		root.addView(title);

		// Child 0 is the username field and child 1 is the password field; submit reads them by
		// these indices through text().
		loginFields = fields(Constant.ViewIdSetting.LOGIN_WINDOW_LL1, "logininputUsername", "logininputPassword");
		ArrayList<XinydUser> users = UserDBManager.getAllUser(activity);
		if (users != null && !users.isEmpty()) {
			// getAllUser is ordered by last login, newest first.
			((EditText) loginFields.getChildAt(0)).setText(users.get(0).getSession().getUsername());
		}
		loginButtons = buttons(Constant.ViewIdSetting.LOGIN_WINDOW_LL2, "login", "regist");
		registFields = fields(Constant.ViewIdSetting.REGIST_WINDOW_LL1, "inputUsername", "inputPassword", "comfirmPassword");
		registButtons = buttons(Constant.ViewIdSetting.REGIST_WINDOW_LL2, "regist", "card_back");
		// buttons() gives the row an id but not its buttons, so only this back button gets its own
		// id.
		registButtons.getChildAt(1).setId(Constant.ViewIdSetting.REGIST_WINDOW_BACK);
		root.addView(loginFields);
		root.addView(loginButtons);
		root.addView(registFields);
		root.addView(registButtons);
		// The dialog starts in login mode; the registration rows exist but stay hidden until the
		// regist button is tapped.
		showRegist(false);

		loginButtons.getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit("login", loginFields, null);
			}
		});
		loginButtons.getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRegist(true);
			}
		});
		registButtons.getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration passes the third field as confirm, so check also compares the two
				// passwords; login passes null and skips that rule.
				submit("regist", registFields, text(registFields, 2));
			}
		});
		registButtons.getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRegist(false);
			}
		});

		window = new Dialog(activity);
		window.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancel off, the back key and outside taps cannot close the dialog; the dismiss in
		// answer after a successful reply is its only exit.
		window.setCancelable(false);
		window.setContentView(root);
		window.show();
		// Landscape gets a fixed width of 400 dp and portrait fills the screen width; the height
		// follows the content.
		window.getWindow().setLayout(isLandscape ? XinydUtils.dip2px(activity, 400) : ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private LinearLayout fields(int id, String... hints) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setId(id);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < hints.length; i++) {
			EditText field = new EditText(activity);
			field.setHint(XinydUtils.getWords(hints[i]));
			field.setSingleLine(true);
			// The first field is plain text and every later one masks its input, so in the
			// registration form both the password and the confirm field are masked.
			if (i > 0) {
				field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			layout.addView(field);
		}
		return layout;
	}

	private LinearLayout buttons(int id, String... words) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setId(id);
		for (String word : words) {
			Button button = new Button(activity);
			button.setText(XinydUtils.getWords(word));
			// A width of 0 with weight 1 splits the row evenly, so each of two buttons takes half.
			layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return layout;
	}

	private void showRegist(boolean regist) {
		// Both modes share the title, and the four rows flip together so that exactly one form and
		// its buttons show.
		title.setText(XinydUtils.getWords(regist ? "regist" : "login"));
		loginFields.setVisibility(regist ? View.GONE : View.VISIBLE);
		loginButtons.setVisibility(regist ? View.GONE : View.VISIBLE);
		registFields.setVisibility(regist ? View.VISIBLE : View.GONE);
		registButtons.setVisibility(regist ? View.VISIBLE : View.GONE);
	}

	private static String text(LinearLayout fields, int index) {
		// The text is trimmed, so leading or trailing spaces neither count toward the length rules
		// nor get sent.
		return ((EditText) fields.getChildAt(index)).getText().toString().trim();
	}

	/** The word key of the first rule that the input breaks, or null when it may be sent. */
	private static String check(String username, String password, String confirm) {
		// The rules run in a fixed order and the first failure wins, so an empty username reports
		// usernameEmpty, not usernameLength. For example, "abc12" (5 characters) fails
		// usernameLength, and "user_01" passes the length rule but fails usernameInvalid on the
		// underscore.
		if (username.length() == 0) {
			return "usernameEmpty";
		}
		if (password.length() == 0) {
			return "passwordEmpty";
		}
		if (username.length() < 6 || username.length() > 50) {
			return "usernameLength";
		}
		// A password must be 6 to 15 characters and a username 6 to 50; a password of 16
		// characters gives passwordLength.
		if (password.length() < 6 || password.length() > 15) {
			return "passwordLength";
		}
		if (!username.matches("[A-Za-z0-9]+")) {
			return "usernameInvalid";
		}
		if (!password.matches("[A-Za-z0-9]+")) {
			return "passwordInvalid";
		}
		// This rule is reached only after both values pass; confirm is null for login, so a
		// mismatch is never reported there.
		if (confirm != null && !confirm.equals(password)) {
			return "passwordInconsistent";
		}
		return null;
	}

	/** Checks the input, then sends it to the platform method name off the UI thread. */
	private void submit(final String name, LinearLayout fields, String confirm) {
		final String username = text(fields, 0);
		String password = text(fields, 1);
		String problem = check(username, password, confirm);
		// When a rule is broken, only a toast appears: nothing is sent and the listener is not
		// called.
		if (problem != null) {
			XinydToastUtil.showMessage(activity, XinydUtils.getWords(problem));
			return;
		}
		// The loading dialog stays up until the UI-thread runnable below dismisses it, whatever
		// the reply.
		final Dialog loading = XinydUtils.createLoadingDialog(activity, XinydUtils.getWords(name.equals("login") ? "logining" : "registing"));
		loading.show();
		final HashMap<String, String> post = new HashMap<String, String>();
		post.put("game_id", String.valueOf(Constant.gameID));
		post.put("username", username);
		post.put("password", password);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				try {
					// The request blocks, so it runs on the worker thread; an IOException leaves
					// reply null, which answer treats as a network error.
					reply = XinydUtils.makeRequest(Constant.platformURL, post, XinydMid.mid(name));
				} catch (IOException e) {
					XinydUtils.logE(name + " failed: " + e);
				}
				final String answer = reply;
				// Dismissing dialogs and calling the listener are UI work, so the result is passed
				// back to the main thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loading.dismiss();
						answer(name, username, answer);
					}
				});
			}
		}).start();
	}

	/** Handles the platform's reply to login or regist; a null reply means none came. */
	private void answer(String name, String username, String reply) {
		// When no reply came, the listener gets onFail with -1 and the window stays open for
		// another try.
		if (reply == null) {
			XinydToastUtil.showMessage(activity, XinydUtils.getWords("networkError"));
			Constant.mXydLoginListener.onFail(-1, XinydUtils.getWords("networkError"));
			return;
		}
		XinydResponse response = new XinydResponse(reply);
		// A failed reply, including text that was not JSON (which XinydResponse reads as error
		// code -1), goes to onComplete with a null user, and the window stays open.
		if (!response.isSuccess()) {
			XinydToastUtil.showMessage(activity, XinydUtils.getWords(name.equals("login") ? "loginFailed" : "registFailedDetail"));
			Constant.mXydLoginListener.onComplete(response, null);
			return;
		}
		JSONObject data = response.getData();
		XinydUser user = new XinydUser();
		user.setUserId(data.optString("uid"));
		user.setEmail(data.optString("email"));
		HashMap<String, String> session = new HashMap<String, String>();
		session.put("sid", data.optString("sid"));
		session.put("username", username);
		// The sid and the username are stored as JSON text so that UserSession.getSID and
		// getUsername can read them back, and the next showWindow can prefill the username from
		// the store.
		user.setSession(user.new UserSession(new JSONObject(session).toString()));
		// The user becomes the global current user and is saved before the window closes and the
		// listener hears of it.
		Constant.CURRENT_USER = user;
		UserDBManager.insertUser(activity, user);
		window.dismiss();
		Constant.mXydLoginListener.onComplete(response, user);
	}
}
