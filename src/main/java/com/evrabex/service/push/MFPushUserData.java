/*
 * Lazily created singleton holding the push user's account, appid, channel and device MAC, plus
 * the activity class set through MFPushManager. setUserData writes account, appid and channel to
 * the MFPushUserInfo preferences so loadUserData can restore them in a later process. The MAC is
 * not persisted; it is read again from WifiManager when missing.
 */
package com.evrabex.service.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MFPushUserData {
	
	
	
	private static MFPushUserData instance;
	
	private MFPushUserData(){
		
	}
	
	public static MFPushUserData getInstance(){
		if (instance == null){
			instance = new MFPushUserData();
		}
		
		return instance;
	}
	
	
	
	
	
	private String account;
	private int appid;
	private int channel;
	private String mac;
	
	private Class<? extends Activity> activityClass;
	
	
	
	protected void setUserData(Context context, String account, int appid, int channel){
		
		// 保存账号数据
		this.account = account;
		this.appid = appid;
		this.channel = channel;
		this.mac = getMacAddress(context);

		SharedPreferences userInfo = context.getSharedPreferences("MFPushUserInfo", Context.MODE_PRIVATE);
		// Each key is written with its own commit, which is a separate synchronous disk write.
		userInfo.edit().putString("account", account).commit();
		userInfo.edit().putInt("appid", appid).commit();
		userInfo.edit().putInt("channel", channel).commit();
	}
	
	protected void loadUserData(Context context){
		System.out.println("loadUserData");
		if (context != null){
			SharedPreferences userInfo = context.getSharedPreferences("MFPushUserInfo", Context.MODE_PRIVATE);
			// Missing keys fall back to an empty account and zero ids. A null context leaves the
			// fields as they are.
			this.account = userInfo.getString("account", "");
			this.appid = userInfo.getInt("appid", 0);
			this.channel = userInfo.getInt("channel", 0);
		}
	}
	
	protected String getAccount(){
		return this.account;
	}
	protected int getAppid(){
		return this.appid;
	}
	protected int getChannel(){
		return this.channel;
	}
	public String getMac(Context context){
		// A null or empty cached MAC triggers a fresh lookup. The literal "null" string from
		// getMacAddress counts as present and is kept.
		if (this.mac == null || this.mac.length() == 0){
			this.mac = getMacAddress(context);
		}
		return this.mac;
	}
	protected Class<? extends Activity> getActivityClass(){
		return this.activityClass;
	}
	protected void setActivityClass(Class<? extends Activity> activityClass){
		this.activityClass = activityClass;
	}
	
	
	
	/**
	 * 
	 * description : 获取mac地址
	 * @param context
	 * @return String
	 */
	private String getMacAddress(Context context) {

		WifiInfo info = null;
		WifiManager mWifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (mWifiMgr == null) {
			info = null;
		} else {
			info = mWifiMgr.getConnectionInfo();
		}

		String mac = "";
		if (info != null) {
			mac = info.getMacAddress();
			// A missing Wi-Fi service, connection info or address comes back as the four-letter
			// string "null", never a null reference.
			if (mac == null || mac.equals("")) {
				mac = "null";
			}
		} else {
			mac = "null";
		}
		return mac;
	}

}
