/*
 * Wraps android.util.Log with a global mode and a set of allowed filter keys. A call to log()
 * passes only if the mode is not OFF and either the set holds NO_FILTER or it holds the call's
 * key. The mode also sets the output format, and in DEBUG_MODE_USER_DB_CLOSE it turns off every
 * UserDBManager operation.
 */
package com.bravalio.platform.android.utility;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class XinydDebug {
	private static final String TAG = "XinydDebug";
	/**
	 * Shared by all callers; setDebugMode does not check that the value is one of the DebugMode
	 * constants.
	 */
	private static int debug_mode = DebugMode.DEBUG_MODE_ON;
	
	/**
	 * With only the keys added in the static block, DATABASE (6) is absent, so UserDBManager's log
	 * calls print nothing.
	 */
	private static Set<Integer> filter = new HashSet<Integer>();
	
	static{
		filter.add(DebugFilter.MAKE_REQUEST);
		filter.add(DebugFilter.EXCEPTION_FILTER);
		filter.add(DebugFilter.COMMON_FILTER);
		filter.add(DebugFilter.FACEBOOK_FILTER);
		filter.add(DebugFilter.REGIST_FILTER);
		filter.add(DebugFilter.NAVIGATE);
		
	}
	
	public static void setDebugMode(int mode){
		debug_mode = mode;
		return;
	}
	
	/**
	 * 
	 * 本log输出函数，能够完成过滤的功能
	 * 
	 * @param tag: 类名或者其他标签
	 * @param data: 数据
	 * @param key: 过滤标签key
	 */
	public static void log(String tag, String data, int key){
		try{
			//判断是否需要输出
			if(DebugMode.DEBUG_MODE_OFF==debug_mode){
				return;//日志输出关闭
			}
			//过滤处理
			if(!filter.contains(DebugFilter.NO_FILTER)){
				//不是require all data模式
				if(!filter.contains(key)){
					return;//如果不含有过滤项数字，则不输出
				}	
			}
			
			// The Android log tag is always this class's TAG; the caller's tag goes into the
			// message text instead, for example "UserDBManager:text".
			if(DebugMode.DEBUG_MODE_ON==debug_mode){
				String TAG_FORMAT = new StringBuilder().append(null==tag?"null":tag)
						.append(":")
						.append(null==data?"null":data).toString();
				Log.d(TAG, TAG_FORMAT);//普通模式全部显示			
			}
			else if(DebugMode.DEBUG_MODE_NO_TAG==debug_mode){
				String DATA_FORMAT = new StringBuilder()
				.append(null==data?"null":data).toString();
				Log.d(TAG, DATA_FORMAT);//只显示内容模式			
			}
		
			//检查是否有错误过滤
			if(DebugFilter.ERROR_FILTER==key){
				String ERROR_MSG = new StringBuilder().append(null==tag?"null":tag)
						.append(":")
						.append("[该日志指明该处附近有遗留的问题没有得到解决，请在解决该部分的问题后移除[key==ERROR_FILTER]的错误日志]").toString();
				Log.d(TAG, ERROR_MSG);
				}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public static int getDebugMode(){
		return debug_mode;
	}
	
	
	/**
	 * 
	 * DebugFilter : 过滤器 key值常量
	 */
	public class DebugFilter{
		/**
		 * Adding NO_FILTER to the set lets every key through.
		 */
		public static final int NO_FILTER = 0;
		public static final int COMMON_FILTER = 1;
		public static final int FACEBOOK_FILTER = 2;
		public static final int REGIST_FILTER = 3;
		public static final int LOGIN_FILTER = 4;
		public static final int NAVIGATE = 5;
		public static final int DATABASE = 6;
		public static final int DETAIL = 7;
		public static final int TRACKING = 8;
		public static final int ERROR_FILTER = -1;
		public static final int EXCEPTION_FILTER = -2;
		public static final int MAKE_REQUEST = -3;
		
		
	}
	/**
	 * 
	 * DebugMode : log模式选择 key值常量
	 */
	public class DebugMode{
		
		/**
		 * debug模式：开启
		 */
		public static final int DEBUG_MODE_ON = 0;//打开全部日志显示
		public static final int DEBUG_MODE_OFF = 1;//关闭全部日志显示
		public static final int DEBUG_MODE_NO_TAG = 2;//打开全部日志显示,但是去掉head标签，只显示data内容
		/**
		 * Works as a kill switch for the database, checked by UserDBManager rather than by log().
		 */
		public static final int DEBUG_MODE_USER_DB_CLOSE = 3;//日志输出的同时，关闭所有用户数据库指令
	}

	
}
