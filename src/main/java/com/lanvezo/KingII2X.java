/*
 * Hosts the game as a Cocos2d-x activity whose native "game" library loads when the class
 * initializes. Each construction stores the new activity in a static field, so static helpers
 * elsewhere reach it without a Context. onCreate sets the window flags, the IME OK text and the
 * SD-card check, and caches the ActivityManager that getTasks relies on. It then overlays a splash
 * view that removes itself after five seconds. onResume clears the notification that
 * MFNotification posts under the app uid.
 */
package com.lanvezo;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditView;
import org.cocos2dx.lib.MFAssetsHelp;

public class KingII2X extends Cocos2dxActivity{
	static{
		System.loadLibrary("game");
	}
	/**
	 * Holds the most recently constructed activity and stays null until the first construction, so
	 * callers of getInstance_2 need an activity to exist first.
	 */
	private static KingII2X instance;
	
	/**
	 * Returns the same object as getInstance_2, typed as the base activity class.
	 */
	public static Cocos2dxActivity getInstance(){
		return KingII2X.getInstance_2();
	}
	
	public KingII2X() {
		super();

		instance = this;
	}

	public static KingII2X getInstance_2() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Failures here are only printed, so onCreate still continues.
		try{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,	
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}catch(Throwable e){
			e.printStackTrace();
		}
		Cocos2dxEditView.setOkButtonText(getResources().getString(R.string.ime_ok_text));
		MFAssetsHelp.CheckSDCard();
		
		//初始化
		mActivityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
		
		showSplashScreen(5);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// MFNotification.setNotification uses the app uid as its notification id, so coming back
		// to the activity clears that notification.
		mNotificationManager.cancel(getApplication().getApplicationInfo().uid);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Finds the process named like the package and returns true for background or visible
	 * importance and false for any other importance. It also returns false when no such process is
	 * listed or the list is null.
	 */
	public boolean isAppBackground(){
		String packagename = getPackageName();
		
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		
		if(runningApps!=null){
			for(RunningAppProcessInfo temp:runningApps){
				if(temp.processName.equals(packagename)){
					if(temp.importance==RunningAppProcessInfo.IMPORTANCE_BACKGROUND||
					   temp.importance==RunningAppProcessInfo.IMPORTANCE_VISIBLE){
						return true;
					}else{
						return false;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Upper bound passed to getRunningServices.
	 */
	private static int intGetTaskCounter=100;

	private static ActivityManager mActivityManager;

	/**
	 * Returns true as soon as any running process's first package name, or any running service's
	 * process name, matches one of strTaskNames ignoring case. It prints each name it checks, and
	 * an empty array gives false.
	 */
	public final static boolean getTasks(String[] strTaskNames) {
		List<RunningAppProcessInfo> mRunningProcesses = mActivityManager.getRunningAppProcesses();
		List<RunningServiceInfo> Services = mActivityManager.getRunningServices(intGetTaskCounter);
		for (RunningAppProcessInfo amTask: mRunningProcesses) {
			System.out.println(""+amTask.pkgList[0]);
			for(int i = 0;i < strTaskNames.length;i++)
			{
				if(strTaskNames[i].equalsIgnoreCase(amTask.pkgList[0]))
					return true;
			}
		}
		for(RunningServiceInfo amTask : Services)
		{
			System.out.println(""+amTask.process);
			for(int i = 0;i < strTaskNames.length;i++)
			{
				if(strTaskNames[i].equalsIgnoreCase(amTask.process))
					return true;
			}
		}
		
		return false;
	}
	
	private void showSplashScreen(int inTime){
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.mf_splash_screen, null);
		addContentView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		Handler handler = new Handler(); 
		// The Handler belongs to the thread that calls this method, and inTime 5 gives a 5000 ms
		// delay before the overlay is detached from its parent.
		handler.postDelayed(new Runnable(){ 
		    @Override 
		    public void run() { 
		        ViewGroup parent = (ViewGroup)view.getParent(); 
		        parent.removeView(view);
		    } 
		}, inTime*1000);
	}
}
