/*
 * Static glue around the shared Constant state: init fills Constant and must run before anything
 * guarded by checkInit. The request helpers post forms to Constant.platformURL under a method id
 * from XinydMid.mid, and getWords reads UI text from Constant.words. The rest build small views,
 * unlock buy buttons and start Google Play orders. Every method is static, and they share state
 * only through Constant, so values set by init (gameID, language, platformURL) are what startup,
 * the requests and getWords read later.
 */
package com.bravalio.platform.android.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.model.PaymentMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's engine room: init state, words, platform requests and small view helpers.
 */
public class XinydUtils {
	private static final String TAG = "XinydUtils";

	public static void checkInit() throws XinydCallMethodBeforeInitException {
		// isInitFinished is set only as init's last step, so a call made before init returns still
		// counts as not initialised.
		if (!Constant.isInitFinished) {
			throw new XinydCallMethodBeforeInitException("call Xinyd.init first");
		}
	}

	public static void init(Activity activity, int gameID, String language, int platformID, String clientID, String clientSecret,
			boolean debugMode, String mode, String packageName, String r) {
		Constant.activity = activity;
		Constant.gameID = gameID;
		Constant.language = language;
		Constant.platformID = platformID;
		Constant.clientID = clientID;
		Constant.clientSecret = clientSecret;
		Constant.isDebugMode = debugMode;
		XinydDebug.setDebugMode(debugMode ? XinydDebug.DebugMode.DEBUG_MODE_ON : XinydDebug.DebugMode.DEBUG_MODE_OFF);
		Constant.mode = mode;
		Constant.packageName = packageName;
		Constant.resPackageName = r;
		// The URL is looked up by platformID; an id with no entry in Constant.platformURLs leaves
		// platformURL null for every later request.
		Constant.platformURL = Constant.platformURLs.get(platformID);
		Constant.isInitFinished = true;
		logE("init finished, platform " + platformID + " at " + Constant.platformURL);
	}

	public static void startup() {
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("game_id", String.valueOf(Constant.gameID));
		post.put("platform_id", String.valueOf(Constant.platformID));
		post.put("client_id", Constant.clientID);
		post.put("sdk_version", Constant.VERSION);
		requestInBackground(post, "startup");
	}

	public static void selectServer(int serverID) {
		// The server is stored before the request goes out, so later calls such as the Google Play
		// delivery send it as server_id whatever select_server answers.
		Constant.CURRENT_SERVER = String.valueOf(serverID);
		HashMap<String, String> post = new HashMap<String, String>();
		// Needs a logged-in CURRENT_USER.
		post.put("uid", Constant.CURRENT_USER.getUserId());
		post.put("game_id", String.valueOf(Constant.gameID));
		post.put("server_id", String.valueOf(serverID));
		requestInBackground(post, "select_server");
	}

	public static void create_player(int server_id, String player_id, String player_name) {
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("uid", Constant.CURRENT_USER.getUserId());
		post.put("game_id", String.valueOf(Constant.gameID));
		post.put("server_id", String.valueOf(server_id));
		post.put("player_id", player_id);
		post.put("player_name", player_name);
		requestInBackground(post, "create_player");
	}

	/** Posts to the platform off the calling thread; the reply is only logged. */
	public static void requestInBackground(final HashMap<String, String> post, final String name) {
		// Each call gets its own thread, and nothing orders these threads, so startup and
		// select_server sent back to back may reach the platform in either order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					logE(name + " reply: " + makeRequest(Constant.platformURL, post, XinydMid.mid(name)));
				} catch (IOException e) {
					logE(name + " failed: " + e);
				}
			}
		}).start();
	}

	/**
	 * Posts the form, with the method id as "mid", and returns the reply body. Throws IOException
	 * when no reply comes.
	 */
	public static String makeRequest(String url, HashMap<String, String> post, String mid) throws IOException {
		// mid always comes first and never from the map; String.valueOf turns a null mid into the
		// text "null", and a null map value is sent as an empty field. Example: {uid=7, game_id=3}
		// with mid m gives mid=m&uid=7&game_id=3, the pairs in HashMap order.
		StringBuilder form = new StringBuilder("mid=").append(URLEncoder.encode(String.valueOf(mid), "UTF-8"));
		for (Map.Entry<String, String> entry : post.entrySet()) {
			form.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		XinydDebug.log(TAG, "request " + mid + ": " + form, XinydDebug.DebugFilter.MAKE_REQUEST);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Up to 10 s to connect and 20 s per read wait, so one call can block for a long time
			// and belongs on a worker thread, as in requestInBackground and the Google Play
			// delivery.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200 becomes an IOException, so callers treat a refusing server the
			// same as a lost connection.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("platform answered " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads to the end of the stream; the body is decoded as UTF-8 whatever charset the
			// server declares.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// disconnect runs on every path, the non-200 throw included.
			connection.disconnect();
		}
	}

	/**
	 * The word for key in the current language. A language that is no key of Constant.words is
	 * matched by its prefix ("id" reads id_ID); a key missing there is taken from en_EN, then from
	 * any locale; only a key that no locale has comes back as itself.
	 */
	public static String getWords(String key) {
		// When more than one locale starts with the prefix, the last one the HashMap iterates
		// wins, because the loop never stops early.
		HashMap<String, String> words = Constant.words.get(Constant.language);
		if (words == null) {
			for (String locale : Constant.words.keySet()) {
				if (locale.startsWith(Constant.language + "_")) {
					words = Constant.words.get(locale);
				}
			}
		}
		// A locale that maps key to null counts as missing, so the lookup falls through to the
		// default locale.
		if (words != null && words.get(key) != null) {
			return words.get(key);
		}
		// The loop keeps the first non-null word in Constant.words' iteration order; once word is
		// set it runs on but changes nothing.
		String word = Constant.words.get(com.bravalio.platform.android.Xinyd.Language.LANG_DEFAULT).get(key);
		for (HashMap<String, String> other : Constant.words.values()) {
			if (word == null) {
				word = other.get(key);
			}
		}
		return word == null ? key : word;
	}

	public static void logE(String msg) {
		XinydDebug.log(TAG, msg, XinydDebug.DebugFilter.COMMON_FILTER);
	}

	public static int dip2px(Context context, int dip) {
		// Rounds to the nearest pixel: 10 dip at density 1.75 gives 17.5 + 0.5 = 18.0, so 18; at
		// density 1.5 it gives 15.0 + 0.5, cast to 15.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A modal dialog with a spinner and the message. */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		int padding = dip2px(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);
		Dialog dialog = new Dialog(context);
		// Back and outside taps cannot close it, so the caller must dismiss it when its work ends.
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		return dialog;
	}

	public static PaymentMethod getPaymentMethodWithPaymentID(int payment_id) {
		if (Constant.paymentMethodsList != null) {
			for (PaymentMethod method : Constant.paymentMethodsList) {
				// The first method with the id wins; null comes back when no list is loaded yet or
				// when nothing matches.
				if (method.getPayment_id() == payment_id) {
					return method;
				}
			}
		}
		return null;
	}

	/** Makes the buy buttons usable again once an order has ended; callable from any thread. */
	public static void unlockBuyButtons() {
		// Needs Constant.purchaseActivity to be set; posting the loop means the buttons, filled in
		// by PaymentBaseFragment, are touched only on the UI thread.
		Constant.purchaseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (Button button : Constant.buyButtonSet) {
					button.setEnabled(true);
				}
			}
		});
	}

	public static void initGooglePlay(Activity activity, String productId, String orderId, Goods good, String uid) {
		GooglePlayPurchaseHelper helper = new GooglePlayPurchaseHelper(activity, productId, orderId, good, uid);
		// The helper is added before start, so the newest order is always the list's last entry,
		// which GooglePlayTest relies on; nothing here removes helpers.
		Constant.GooglePlayPurchaseHelpers.add(helper);
		helper.start();
	}
}
