/*
 * Static entry point that a game calls to reach the SDK. It forwards setup, player creation,
 * server selection, login and purchases to XinydUtils, Navigate and PurchaseActivity, mirrors
 * activity lifecycle callbacks into Chartboost, and wraps FacebookFunction for binding, invites
 * and sharing. Static fields on Constant hold the state these calls share, such as the activity,
 * the mode, the current user and the purchase settings. Calls that start with XinydUtils.checkInit
 * declare XinydCallMethodBeforeInitException, so init comes first in the call order. The login
 * window is kept in mNavigate so xinydOnActivityResult can hand results back to it, and to the
 * Facebook and Google Play purchase helpers.
 */
package com.bravalio.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.exception.XinydLoginException;
import com.bravalio.platform.android.fb.FacebookFunction;
import com.bravalio.platform.android.fb.FacebookInterface;
import com.bravalio.platform.android.google.IabHelper;
import com.bravalio.platform.android.model.XinydUser;
import com.bravalio.platform.android.utility.XinydDebug;
import com.bravalio.platform.android.utility.XinydToastUtil;
import com.bravalio.platform.android.utility.XinydUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Xinyd {
	private final static String TAG = "Xinyd";
	/**
	 * Set only by login in normal mode, and each login replaces the previous window. It stays null
	 * until then, and xinydOnActivityResult skips it while it is null.
	 */
	private static Navigate mNavigate;


	/**
	 * Locale code strings for the language argument of init and setLanguage. LANG_DEFAULT and
	 * LANG_EN hold the same string, so both select the same entry.
	 */
	public class Language {
		public final static String LANG_DEFAULT = "en_EN";
		public final static String LANG_ZH_CN = "zh_CN";
		public final static String LANG_US = "en_US";
		public final static String LANG_ZH_TW = "zh_TW";
		public final static String LANG_EN = "en_EN";
		public final static String LANG_INDO = "id_ID";
		public final static String LANG_VN = "vn_VN";
	}

	/**
	 * Integer ids for the platformID argument of init. The LOCAL_TEST values sit in a separate
	 * 0xff00 range, apart from the small positive ids.
	 */
	public class Platform {
		// -----------------------------------------------------------------
		// this is for test

		public final static int LOCAL_TEST_0 = 0xff00;

		public final static int LOCAL_TEST_1 = 0xff01;

		public final static int LOCAL_TEST_2 = 0xff02;

		// -----------------------------------------------------------------

		/**
		 * Platform 168
		 */
		public final static int GAME168 = 1;

		public final static int CAROLGAMES = 29;

		public final static int IDGAMELAND = 38;
		
		public final static int MANGALOANDAU = 53;

		public final static int POCKETSUMMONERS = 55;
	}

	/**
	 * MODE_NORMAL is the only mode shown. Login opens its window only when Constant.mode equals
	 * it, and setMode ignores any other string.
	 */
	public class Mode {
		public final static String MODE_NORMAL = "normal";
	}
	
	public interface XinydGooglePlayPurchaseListener{
		void onGooglePlayPurchaseComplete(int errorCode, String errorMessage);
	}

	/**不允许被继承*/
	private Xinyd() {
	}
	
	/**
	 * Current login callback, which login stores in Constant.mXydLoginListener. The deprecated
	 * LoginListener path adapts onto this interface.
	 */
	public interface XydLoginListener {
		void onComplete(XinydResponse response, XinydUser user);
		
		void onException(XinydLoginException e);
		
		void onFail(int errorCode, String errorMsg);
	}
	
	@Deprecated
	public interface LoginListener {
		void onComplete(int errorCode, String msg, XinydUser user);
	}
	
	@Deprecated
	public interface PurchaseListener {
		void onComplete(int errorCode, String msg);
	}
	
	@Deprecated
	public static void create_player(int server_id, final String player_id, String player_name) {
		createPlayer(server_id, player_id, player_name);
	}
	
	public static void createPlayer(int server_id, final String player_id, String player_name) {
		XinydUtils.create_player(server_id, player_id, player_name);
	}
	
	/**
	 * 
	 * @param channel_id
	 * @param server_id
	 * @param is_on
	 * @param isNeedToken
	 * @param token
	 * @param packages
	 * @throws XinydCallMethodBeforeInitException
	 */
	public static void doPurchase(Context context, String channel_id, String server_id, boolean is_on, boolean isNeedToken, int token[], int[] packages) throws XinydCallMethodBeforeInitException{
		// If checkInit throws, none of the purchase settings below are written.
		XinydUtils.checkInit();
		// Channel, server and is_on reach the purchase screen through static Constant fields, not
		// through the Intent, so a later doPurchase overwrites them for any screen still reading
		// them.
		Constant.channelID = channel_id;
		Constant.CURRENT_SERVER = server_id;
		Constant.is_on = is_on;
		
		Intent itemIntent = new Intent(context, PurchaseActivity.class);
		itemIntent.putExtra("isNeedToken", isNeedToken);
		itemIntent.putExtra("token", token);
		itemIntent.putExtra("package_id", packages);
		
		// Null strings are logged as "null" and null arrays as size 0, so building this line never
		// dereferences a null argument.
		XinydUtils.logE("channel_id:" + (channel_id == null ? "null" : channel_id) + ",server_id:" 
				+ (server_id == null ? "null" : server_id) + ",is_on:" + is_on + ",isNeedToken:" + isNeedToken
				+ ",token size:" + (token == null ? 0 : token.length) + ",packages size:"
				+ (packages == null ? 0 : packages.length));
		context.startActivity(itemIntent);
	}
	
	public static void doPurchase(Context context, String channel_id, String server_id, boolean is_on, boolean isNeedToken, int token[], int[] packages, String extra) throws XinydCallMethodBeforeInitException{
		// The extra is stored before the main overload runs its init check, so it stays set even
		// when that check throws.
		Constant.purchaseExtra = extra;
		doPurchase(context, channel_id, server_id, is_on, isNeedToken, token, packages);
	}
	
	@Deprecated
	public static void doPurchase(Context context, int channel_id, int server_id, boolean is_on, PurchaseListener purchaseListener){
		// Delegates with normalMode set to true and an empty package array.
		doPurchase(context, channel_id, server_id, is_on, purchaseListener, true, new int[0]);
	}
	
	@Deprecated
	public static void doPurchase(Context context, int channel_id, int server_id, boolean is_on, PurchaseListener purchaseListener, boolean normalMode, int[] packages){
		try {
			// Converts the int ids with String.valueOf and always sends isNeedToken true with an
			// empty token array. It catches the init exception and prints its trace, which lets
			// this signature leave it undeclared.
			doPurchase(context, String.valueOf(channel_id), String.valueOf(server_id), is_on, true, new int[0], packages);
		} catch (XinydCallMethodBeforeInitException e) {
			e.printStackTrace();
		}
	}
	
	public static int getSDKVersion(){
		return 2;
	}
	
	public static void init(Activity activity, int gameID, String language, int platformID, String clientID, String clientSecret, boolean debugMode, String mode,
			String packageName, String r) {
		// Every argument goes unchanged to XinydUtils.init.
		XinydUtils.init(activity, gameID, language, platformID, clientID, clientSecret, debugMode, mode, packageName, r);
	}
	
	public static void init(Activity activity, int gameID, String language, int platformID, String clientID, String clientSecret, boolean debugMode){
		// Short form: uses MODE_NORMAL and passes the activity's own package name as both
		// packageName and r.
		init(activity, gameID, language, platformID, clientID, clientSecret, debugMode, Mode.MODE_NORMAL, activity.getPackageName(), activity.getPackageName());
	}
	
	public static void login(XydLoginListener xydLoginListener, boolean isLandscape) throws XinydLoginException, XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// The listener is stored even when the mode is not normal, in which case no window opens
		// here.
		Constant.mXydLoginListener = xydLoginListener;
		if(Constant.mode.equals(Mode.MODE_NORMAL)){
			// The window is built on whichever activity Constant holds, so after switching
			// activities, call setActivity before login.
			mNavigate = new Navigate(Constant.activity);
			mNavigate.showWindow(isLandscape);
		}
	}
	
	@Deprecated
	public static void select_server(int serverID) throws XinydCallMethodBeforeInitException{
		selectServer(serverID);
	}
	
	public static void selectServer(int serverID) throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		XinydUtils.selectServer(serverID);
	}
	
	public static void setActivity(Activity activity) throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// Login and the xinydOn* lifecycle hooks read Constant.activity, so this changes the
		// activity they act on.
		Constant.activity = activity;
	}
	
	public static void setDebugMode(boolean debugMode) throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// Keeps Constant.isDebugMode and the XinydDebug mode in step.
		Constant.isDebugMode = debugMode;
		if(Constant.isDebugMode){
			XinydDebug.setDebugMode(XinydDebug.DebugMode.DEBUG_MODE_ON);
		}else{
			XinydDebug.setDebugMode(XinydDebug.DebugMode.DEBUG_MODE_OFF);
		}
	}
	
	public static void setLanguage(String language) throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// A language code with no entry in Constant.words is ignored without an error, and the
		// previous language stays active.
		if (Constant.words.get(language) != null) {
			Constant.language = language;
		}
		
	}
	
	public static void setMode(String mode) throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// Any string other than MODE_NORMAL falls through and leaves Constant.mode unchanged. A
		// null mode throws a NullPointerException from the String switch.
		switch(mode){
		case Mode.MODE_NORMAL:
			Constant.mode = Mode.MODE_NORMAL;
			break;
		}
	}

	public static void startup() throws XinydCallMethodBeforeInitException {
		// Logged before checkInit, so this line appears even when startup is called too early.
		Log.e("xydSDK", "startup" + Constant.isInitFinished);
		XinydUtils.checkInit();
		XinydUtils.startup();
	}
	
	public static void xinydOnCreate(Bundle savedInstanceState) throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// This hook and the other xinydOn* hooks pass Constant.activity to Chartboost, not an
		// activity supplied by the caller.
		Chartboost.onCreate(Constant.activity);
	}
	
	public static void xinydOnStart() throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		Chartboost.onStart(Constant.activity);
	}
	public static void xinydOnResume() throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		Chartboost.onResume(Constant.activity);
	}
	public static void xinydOnPause() throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		Chartboost.onPause(Constant.activity);
	}
	
	public static void xinydOnStop() throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		Chartboost.onStop(Constant.activity);
	}
	
	public static void xinydOnDestroy() throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		Chartboost.onDestroy(Constant.activity);
	}
	
	public static void xinydOnRestart() throws XinydCallMethodBeforeInitException{
		// Only the init check runs here; no Chartboost call is made.
		XinydUtils.checkInit();
	}
	
	public static void xinydOnBackPressed() throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// Chartboost's boolean result is not returned here; the deprecated onBackPressed returns
		// it instead.
		Chartboost.onBackPressed();
	}

	/** ========= Facebook相关接口 ============*/
	
	public static void bind(Context context, FacebookInterface.OnBindCompleteListener listener){
		// With a null context or listener, nothing happens and no callback fires.
		if(context != null && listener != null){
			FacebookFunction fb_func = FacebookFunction.getInstance(context);
			fb_func.setBindListener(listener);
			// The bind listener must be set before login starts, because the outcome of this
			// Facebook login is delivered to that listener.
			fb_func.login(null, 1);
		}
	}
	
	public static void getUnbindFriend(Context context, FacebookInterface.OnUnbindFriendListener listener){
		if(context != null && listener != null){
			FacebookFunction fb_func = FacebookFunction.getInstance(context);
			fb_func.setUnbindFriendListener(listener);
			fb_func.getUnbindFriends();
		}
	}
	
	public static void invite(Context context, FacebookInterface.InviteCompleteListener listener, final String[] u_ids, final String msg){
		// A null listener is allowed here. The call is skipped for a null context or a null or
		// empty id array.
		if(context != null && u_ids != null && u_ids.length != 0){
			FacebookFunction fb_func = FacebookFunction.getInstance(context);
			fb_func.inviteFriends(u_ids, listener, msg);
		}
	}
	
	public static void isUidBindToFb(Context context, FacebookInterface.FbIsBindListener listener){
		// Needs a logged-in user: while Constant.CURRENT_USER is null, the listener is never
		// called.
		if(Constant.CURRENT_USER != null && context != null && listener != null){
			FacebookFunction fb_func = FacebookFunction.getInstance(context);
			fb_func.isUidBindToFb(Constant.CURRENT_USER.getUserId(), listener);
		}
	}
	
	public static void fbShare(Context context, final String desc, final String message, final String name, final String link, FacebookInterface.OnFbPublishListener listener){
		// desc, message and name may be null; only context, link and listener are checked.
		if(context != null && link != null && listener != null){
			FacebookFunction fb_func = FacebookFunction.getInstance(context);
			fb_func.share(desc, message, name, link, listener);
		}
	}
	/** ========= Facebook相关接口 ============*/
	
	/**=============== Google Play所需接口==========*/
	public static void xinydOnActivityResult(int requestCode, int resultCode, Intent data) throws XinydCallMethodBeforeInitException{
		// Logged before checkInit, so results that arrive too early still show up in the log.
		XinydUtils.logE("onActivityResult : requestCode "+ requestCode + ",resultCode "+ resultCode);
		XinydUtils.checkInit();
		XinydUtils.logE("navigate is " + (mNavigate == null ? "null" : "exist"));
		// Every result goes first to the login window if login has run, and then to the Facebook
		// singleton if one exists, before the request-code checks below.
		if (mNavigate != null) {
			mNavigate.onActivityResult(requestCode, resultCode, data);
		}
		if (FacebookFunction.getInstance() != null) {
			FacebookFunction.getInstance().onActivityResult(requestCode,
					resultCode, data);
		}
		// For request code 401, RESULT_OK shows the offerSuccess text; a cancel shows nothing.
		if (requestCode == 401) {
			if (resultCode == Activity.RESULT_OK) {
				XinydToastUtil.showMessage(Constant.activity, XinydUtils.getWords("offerSuccess"));
			}else if(resultCode == Activity.RESULT_CANCELED){
				
			}
		}else if(requestCode == 10001){
				// orderId stays empty when the purchase JSON fails to parse, and an empty id skips
				// the helper lookup, so the result is dropped.
				String orderId = "";
				try {
					JSONObject jo = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
					orderId = jo.optString("orderId");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(!TextUtils.isEmpty(orderId)){
					IabHelper mHelper = null;
					// Scans every stored purchase helper and keeps the last one whose order id
					// matches, so with duplicate ids the later entry wins. With no match, the
					// result is not handled.
					for(int i = 0;i < Constant.GooglePlayPurchaseHelpers.size();i++){
						if(orderId.equals(Constant.GooglePlayPurchaseHelpers.get(i).getOrderId())){
							mHelper = Constant.GooglePlayPurchaseHelpers.get(i).getmHelper();
						}
					}
					if(mHelper != null){
						mHelper.handleActivityResult(requestCode, resultCode, data);
					}
				}
				
			}
	}
	/**Google Play所需接口*/
	
	public static void showCurrentUserEntity(){
		// Debug aid: prints the current user through show, or logs that no user is set.
		XinydUser user = Constant.CURRENT_USER;
		if(user == null){
			XinydDebug.log(TAG, "current user is null", XinydDebug.DebugFilter.COMMON_FILTER);
		}else{
			user.show();
		}
	}
	
	/**
	 * These deprecated lifecycle hooks take the activity as an argument and never call checkInit,
	 * unlike the xinydOn* versions.
	 */
	@Deprecated
	public static void onCreate(Activity activity) {
		Chartboost.onCreate(activity);
	}
	@Deprecated
	public static void onRestart(Activity activity) {
	}
	@Deprecated
	public static void onStart(Activity activity) {
		Chartboost.onStart(activity);
	}
	
	@Deprecated
	public static void onResume(Activity activity) {
		Chartboost.onResume(activity);
	}
	@Deprecated
	public static void onPause(Activity activity) {
		Chartboost.onPause(activity);
	}
	@Deprecated
	public static void onStop(Activity activity) {
		Chartboost.onStop(activity);
	}
	@Deprecated
	public static void onDestroy(Activity activity) {
		Chartboost.onDestroy(activity);
	}
	
	@Deprecated
	public static boolean onBackPressed(Activity activity) {
		return Chartboost.onBackPressed();
	}

	@Deprecated
	public static void login(Context context, LoginListener loginListener){
		// A null listener makes this a no-op. The adapter always asks for a landscape window and
		// passes only onComplete on, as the response's short error code and message. onFail and
		// onException reach the old listener as nothing.
		if(loginListener !=null){
			try {
				login(new XydLoginListener() {
					@Override
					public void onException(XinydLoginException e) {
					}
					
					@Override
					public void onFail(int errorCode, String errorMsg) {
					}
					
					@Override
					public void onComplete(XinydResponse response, XinydUser user) {
						loginListener.onComplete(response.getShortErrorCode(), response.getMsg(), user);
					}
				}, true);
			} catch (Exception e) {
				// Any failure, including calling before init, is logged under EXCEPTION_FILTER and
				// not rethrown.
				XinydDebug.log(TAG, "old login failed(exception)", XinydDebug.DebugFilter.EXCEPTION_FILTER);
			}
		}
	}

	public static void playLevelTenTracking(String uid, String server_id,
											String player_id, String player_name, String extras) {
		// Forwards straight to XinydTracking, with no init check.
		XinydTracking.playerLevelTenTracking(uid, server_id, player_id, player_name, extras);
	}
	
}
