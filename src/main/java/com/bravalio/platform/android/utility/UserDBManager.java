/*
 * Persists users and their third-party identities in two tables, "user" (one row per user_id) and
 * "tp_user" (rows keyed by user_id plus user_type), through the XinydDBManager singleton. Writers
 * such as insertUser, updateUser, updateUserTpAccount and deleteUser turn a XinydUser into
 * ContentValues. Readers such as getAllUser, getUserById and selectTpUser rebuild XinydUser
 * objects from cursors. updateUserTpAccount relies on hasTpAccount to pick between update and
 * insert. Every public method first checks XinydDebug.getDebugMode(); in DEBUG_MODE_USER_DB_CLOSE
 * each one does nothing, returning null or false where it has a result. Most database exceptions
 * are caught, logged and swallowed, so callers see no error.
 */
package com.bravalio.platform.android.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bravalio.platform.android.model.XinydUser;

import java.util.ArrayList;
import java.util.Set;

public class UserDBManager {
	private static final String TAG = "UserDBManager";
	
	/**
	 * Table names passed straight to XinydDBManager select, insert, update and delete calls;
	 * showTable takes a table name as a parameter instead.
	 */
	public static final String TABLE_USER       = "user";
	public static final String TABLE_TP_USER     = "tp_user";
	
	
	/**
	 * Column names of the "user" table, used both as ContentValues keys and as cursor column
	 * lookups.
	 */
	public class UserModel{
		public static final String USER_ID   				  = "user_id";
		public static final String SESSION					  = "session";
		public static final String UNIQUE_FLAG                = "unique_flag";
		public static final String LAST_LOGIN                 = "last_login";
		public static final String CURRENT_USER_TYPE          = "current_user_type";	
		/**
		 * getUserById only returns rows whose value here equals "1"; getAllUser ignores this
		 * column.
		 */
		public static final String IS_VISIABLE                = "is_visiable";
	}

	/**
	 * Column names of the "tp_user" table; lookups in this class match rows on user_id together
	 * with user_type.
	 */
	public class TpUserModel{
		public static final String USER_TYPE                  = "user_type";
		public static final String USER_ID   				  = "user_id";
		public static final String TP_USER_ID 				  = "tp_user_id";
		public static final String TP_USER_DATA 			  = "tp_user_data";
		public static final String RESERVE                    = "reserve";
		
	}
	
	
	
	/**
	 * 插入用户信息，用户已存在时只更新session、最后登录时间和当前第三方身份
	 * 
	 * @param context
	 * @param user
	 */
	public static void insertUser(Context context, XinydUser user) {
		// In DEBUG_MODE_USER_DB_CLOSE the whole method body is skipped; the same guard opens every
		// public method.
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE != XinydDebug.getDebugMode()){
			// The null check comes first so that short-circuiting stops a null user before
			// getUserId() is called; this check sits outside the try block.
			if(user == null || user.getUserId().equals("")){
				XinydDebug.log(TAG, "插入用户为空或者用户uid不存在，插入操作返回", XinydDebug.DebugFilter.DATABASE);
				return;
			}
			// Any row with this user_id counts, hidden or not, so a hidden user is not inserted
			// twice.
			Cursor cursor = XinydDBManager.getInstance(context).select(TABLE_USER, null, "user_id=?", new String[]{user.getUserId()});
			// The cursor is closed right after the existence test, so only the boolean is carried
			// into the branches below.
			boolean exists = cursor.moveToFirst();
			cursor.close();
			if (exists) {
				XinydDebug.log(TAG, "插入用户已经存在，执行数据库用户更新操作", XinydDebug.DebugFilter.DATABASE);
				try{
					XinydDBManager manager = XinydDBManager.getInstance(context);
					
					ContentValues user_contentValues = new ContentValues();
					user_contentValues.put(UserModel.SESSION, user.getSession().toString());
					// last_login holds whole seconds, stored as a string: 1234567 ms / 1000 =
					// "1234".
					user_contentValues.put(UserModel.LAST_LOGIN, String.valueOf(System.currentTimeMillis()/1000));
					
					// An existing row only has session and last_login rewritten; the other user
					// columns keep their stored values.
					manager.update(TABLE_USER, user_contentValues, "user_id=?", new String[]{user.getUserId()});
					
					// A user type of 0 skips the third-party step; otherwise the identity for the
					// current type is upserted through updateUserTpAccount.
					if(user.getUserType()!=0){
						updateUserTpAccount(context, user.getUserId(), String.valueOf(user.getUserType()), user.getTpUser(user.getUserType()));
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}else{
				XinydDebug.log(TAG, "执行数据库用户插入操作", XinydDebug.DebugFilter.DATABASE);
				try{
					XinydDBManager manager = XinydDBManager.getInstance(context);
					
					//写入用户数据
					ContentValues user_contentValues = new ContentValues();
					user_contentValues.put(UserModel.USER_ID, user.getUserId());
					user_contentValues.put(UserModel.SESSION, user.getSession().toString());
					// A new row gets an empty unique_flag and the user's current type and
					// visibility as given.
					user_contentValues.put(UserModel.UNIQUE_FLAG,"");
					user_contentValues.put(UserModel.CURRENT_USER_TYPE, user.getUserType());				
					user_contentValues.put(UserModel.IS_VISIABLE, user.getVisiable());
					user_contentValues.put(UserModel.LAST_LOGIN, String.valueOf(System.currentTimeMillis()/1000));
					
					manager.insert(TABLE_USER, user_contentValues);
					
					//写入第三方身份数据
					Set<Integer> tp_set = user.getTpAccount(); 
					// Each type in the user's third-party set adds one tp_user row; a null or
					// empty set adds none.
					if(tp_set!=null && tp_set.size()>0){
						for(Integer user_type : tp_set){
							ContentValues tp_user_contentValues = new ContentValues();
							tp_user_contentValues.put(TpUserModel.USER_ID, user.getUserId());
							tp_user_contentValues.put(TpUserModel.USER_TYPE, user_type);
							// getTpUser(user_type) must return an entry for every type in the set;
							// a null entry throws here, which the catch block below logs, after
							// the user row has already been inserted.
							tp_user_contentValues.put(TpUserModel.TP_USER_ID, user.getTpUser(user_type).getTpUserId());
							tp_user_contentValues.put(TpUserModel.TP_USER_DATA, user.getTpUser(user_type).getTpData());
							tp_user_contentValues.put(TpUserModel.RESERVE, "");

							manager.insert(TABLE_TP_USER, tp_user_contentValues);
							}
						}
					}
				catch(Exception e){
					XinydDebug.log(TAG, "来自insertUser的exception", XinydDebug.DebugFilter.DATABASE);
					e.printStackTrace();			
					}
				}
		}
	}
	
	/**
	 * 更新用户信息
	 * 
	 * @param context
	 * @param user
	 */
	public static void updateUser(Context context, XinydUser user) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE != XinydDebug.getDebugMode()){
			if(user == null || user.getUserId().equals("")){
				XinydDebug.log(TAG, "更新用户为空或者用户uid不存在，更新操作返回", XinydDebug.DebugFilter.DATABASE);
				return;
			}
			XinydDebug.log(TAG, "执行数据库用户更新操作", XinydDebug.DebugFilter.DATABASE);
			try{
				XinydDBManager manager = XinydDBManager.getInstance(context);
				
				//写入用户数据
				ContentValues user_contentValues = new ContentValues();
				user_contentValues.put(UserModel.USER_ID, user.getUserId());
				user_contentValues.put(UserModel.SESSION, user.getSession().toString());
				user_contentValues.put(UserModel.UNIQUE_FLAG,"");
				user_contentValues.put(UserModel.CURRENT_USER_TYPE, user.getUserType());				
				user_contentValues.put(UserModel.IS_VISIABLE, String.valueOf(user.getVisiable()));
				user_contentValues.put(UserModel.LAST_LOGIN, String.valueOf(System.currentTimeMillis()/1000));
				
				manager.update(TABLE_USER, user_contentValues, "user_id=?", new String[]{user.getUserId()});
				
				//写入第三方身份数据
				Set<Integer> tp_set = user.getTpAccount(); 
				if(tp_set!=null && tp_set.size()>0){
					for(Integer user_type : tp_set){
						ContentValues tp_user_contentValues = new ContentValues();
						
						XinydUser.XinydTpUser tp_user = user.getTpUser(user_type);
						tp_user_contentValues.put(TpUserModel.TP_USER_ID, tp_user.getTpUserId());
						tp_user_contentValues.put(TpUserModel.TP_USER_DATA, tp_user.getTpData());
						tp_user_contentValues.put(TpUserModel.RESERVE, "");

						// Only tp_user rows that already exist for this user and type are changed;
						// a type with no row matches nothing and is not inserted here.
						manager.update(TABLE_TP_USER, tp_user_contentValues, "user_id=? and user_type=?", new String[]{user.getUserId(),String.valueOf(user_type)});
						}
					}
				}
			catch(Exception e){
				XinydDebug.log(TAG, "来自updateUser的exception", XinydDebug.DebugFilter.DATABASE);
				e.printStackTrace();			
				}
			}
			
	}
	
	/**
	 * 删除用户信息及其第三方身份
	 * 
	 * @param context
	 * @param uid
	 */
	public static void deleteUser(Context context, String uid) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE != XinydDebug.getDebugMode()){
			if(uid == null || "".equals(uid)){
				XinydDebug.log(TAG, "uid 为null或空，删除操作不执行", XinydDebug.DebugFilter.DATABASE);
				return;
			}
			XinydDebug.log(TAG, "开始删除用户信息(更新可见flg)", XinydDebug.DebugFilter.DATABASE);	
			try{
				XinydDBManager manager = XinydDBManager.getInstance(context);
				// Deletes the user row first, then all of that user's tp_user rows; if the first
				// delete throws, the second is not attempted.
				manager.delete(TABLE_USER, "user_id=? ", new String[]{uid});
				manager.delete(TABLE_TP_USER, "user_id=? ", new String[]{uid});
				}
			catch(Exception e){
				XinydDebug.log(TAG, "来自deleteUser的exception", XinydDebug.DebugFilter.DATABASE);
				e.printStackTrace();			
				}
			}
		
	}
	
	/**
	 * 获取所有用户信息
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<XinydUser> getAllUser(Context context) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()){
			return null;
			}
		XinydDebug.log(TAG, "获取所有的用户", XinydDebug.DebugFilter.DATABASE);	
		try{
			XinydDBManager manager = XinydDBManager.getInstance(context);
			ArrayList<XinydUser> user_list = new ArrayList<XinydUser>();
			// Rows come back newest login first, and the list keeps that order.
			Cursor cursor = manager.select(TABLE_USER, null, null, null,"last_login DESC");
			
			if(cursor != null){
				if(cursor.moveToFirst()){
					do{
						XinydDebug.log(TAG, "CREATE user ENTITY from db", XinydDebug.DebugFilter.DATABASE);	
						//read user data
						XinydUser user = new XinydUser();
						user.setUserId(cursor.getString(cursor.getColumnIndex(UserModel.USER_ID)));
						user.setUserType(cursor.getInt(cursor.getColumnIndex(UserModel.CURRENT_USER_TYPE)));
						user.setSession(user.new UserSession(cursor.getString(cursor.getColumnIndex(UserModel.SESSION))));
						// last_login is written as seconds, so it is read back with getInt.
						user.setLastLoginTime(cursor.getInt(cursor.getColumnIndex(UserModel.LAST_LOGIN)));
						
						//read tp data
						if(user.getUserType()!=0){
							// Only the identity for the current user type is loaded; selectTpUser
							// returns null when no matching row exists, so the entry added here
							// may be null.
							XinydUser.XinydTpUser tp_user= selectTpUser(context,user.getUserId(),String.valueOf(user.getUserType()),user);
							user.addTpUser(user.getUserType(),tp_user);
						}

						user_list.add(user);
						}while(cursor.moveToNext());
					}
				else{
					XinydDebug.log(TAG, "查询结果cursor为empty", XinydDebug.DebugFilter.DATABASE);	
					}
				
				cursor.close();
				// With a non-null cursor, an empty table yields an empty list rather than null.
				return user_list;
				}
			
			XinydDebug.log(TAG, "查询结果cursor为null", XinydDebug.DebugFilter.DATABASE);	
			}
		catch(Exception e){
			XinydDebug.log(TAG, "来自getAllUsers的exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();			
			}
		// Reached on a null cursor or on an exception; both cases give null.
		return null;
	}
	
	/**
	 * 获取用户
	 * 
	 * @param context
	 * @param uid
	 * @return
	 */
	public static XinydUser getUserById(Context context, String uid) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()){
			return null;
			}
		if(uid == null || "".equals(uid)){
			XinydDebug.log(TAG, "uid 为null或空，返回为null", XinydDebug.DebugFilter.DATABASE);	
			return null;
			}
		XinydDebug.log(TAG, "获取用户:uid="+uid, XinydDebug.DebugFilter.DATABASE);	
		try{
			XinydDBManager manager = XinydDBManager.getInstance(context);
			// Hidden users are not found here, even though insertUser treats a hidden row as an
			// existing user.
			Cursor cursor = manager.select(TABLE_USER, null, "is_visiable=? and user_id=?", new String[]{String.valueOf(1),uid});
			
			if(cursor != null){
				if(cursor.moveToFirst()){
					//read user data
					XinydUser user = new XinydUser();
					user.setUserId(cursor.getString(cursor.getColumnIndex(UserModel.USER_ID)));
					user.setUserType(cursor.getInt(cursor.getColumnIndex(UserModel.CURRENT_USER_TYPE)));
					user.setSession(user.new UserSession(cursor.getString(cursor.getColumnIndex(UserModel.SESSION))));
					user.setLastLoginTime(cursor.getInt(cursor.getColumnIndex(UserModel.LAST_LOGIN)));
					cursor.close();
					// The returned user carries no third-party identities; callers need
					// selectTpUser for those.
					return user;
					}
				cursor.close();
				}
			}
		catch(Exception e){
			XinydDebug.log(TAG, "来自getUserById的exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();			
			}
		return null;
	}
	
	/**
	 * 更新对应用户的session
	 * 
	 * @param context
	 * @param uid
	 * @param session
	 */
	public static void updateUserSession(Context context, String uid,String session) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE != XinydDebug.getDebugMode()){	
			if(uid == null || "".equals(uid)){
				XinydDebug.log(TAG, "用户uid不存在，更新操作返回", XinydDebug.DebugFilter.DATABASE);
				return;
				}
			XinydDebug.log(TAG, "执行数据库user session更新操作", XinydDebug.DebugFilter.DATABASE);
			try{
				XinydDBManager manager = XinydDBManager.getInstance(context);
					
				ContentValues user_contentValues = new ContentValues();
												
				// The session string is written as given, without the toString() conversion that
				// insertUser and updateUser apply to a session object.
				user_contentValues.put(UserModel.SESSION, session);
						
				manager.update(TABLE_USER, user_contentValues, "user_id=?", new String[]{uid});
				}
			catch(Exception e){
				XinydDebug.log(TAG, "来自updateUserSession的exception", XinydDebug.DebugFilter.DATABASE);
				e.printStackTrace();			
				}
			}
		
	}
	/**
	 * 插入或更新对应用户的第三方身份账户
	 * 
	 * @param context
	 * @param uid
	 * @param user_type
	 * @param tp_user
	 */
	public static void updateUserTpAccount(Context context, String uid, String user_type,XinydUser.XinydTpUser tp_user) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE != XinydDebug.getDebugMode()){
			
			if(uid == null || "".equals(uid)){
				XinydDebug.log(TAG, "用户uid为空或者用户uid不存在，更新操作返回", XinydDebug.DebugFilter.DATABASE);
				return;
			
			}
			XinydDebug.log(TAG, "执行数据库第三方账户添加操作", XinydDebug.DebugFilter.DATABASE);
				
			// Upsert: with a matching (uid, user_type) row only the id, data and reserve columns
			// are rewritten; otherwise a full row is inserted. A null tp_user throws inside either
			// try block and is only logged.
			if(hasTpAccount(context, uid, user_type)){
				//该用户对应的当前第三方身份存在
				XinydDebug.log(TAG, "该用户对应的当前第三方身份存在", XinydDebug.DebugFilter.DATABASE);
				try{
						XinydDBManager manager = XinydDBManager.getInstance(context);
										
						ContentValues tp_user_contentValues = new ContentValues();
														
						tp_user_contentValues.put(TpUserModel.TP_USER_ID, tp_user.getTpUserId());
						tp_user_contentValues.put(TpUserModel.TP_USER_DATA, tp_user.getTpData());
						tp_user_contentValues.put(TpUserModel.RESERVE, "");
								
						manager.update(TABLE_TP_USER, tp_user_contentValues, "user_id=? and user_type=?", new String[]{uid,user_type});
						}
				catch(Exception e){
					XinydDebug.log(TAG, "来自addUserTpAccount的exception", XinydDebug.DebugFilter.DATABASE);
					e.printStackTrace();			
					}
				}
			else{
				//该用户对应的当前第三方身份不存在
				XinydDebug.log(TAG, "该用户对应的当前第三方身份不存在", XinydDebug.DebugFilter.DATABASE);
				try{
					XinydDBManager manager = XinydDBManager.getInstance(context);
									
					ContentValues tp_user_contentValues = new ContentValues();
					tp_user_contentValues.put(TpUserModel.USER_ID, uid);
					tp_user_contentValues.put(TpUserModel.USER_TYPE, user_type);
					tp_user_contentValues.put(TpUserModel.TP_USER_ID, tp_user.getTpUserId());
					tp_user_contentValues.put(TpUserModel.TP_USER_DATA, tp_user.getTpData());
					tp_user_contentValues.put(TpUserModel.RESERVE, "");
							                        
					
					manager.insert(TABLE_TP_USER, tp_user_contentValues);
					}
				catch(Exception e){
					XinydDebug.log(TAG, "来自addUserTpAccount的exception", XinydDebug.DebugFilter.DATABASE);
					e.printStackTrace();			
					}
				}
			
		}
				
	}
		
	/**
	 * 更新用户的最后登录时间
	 * 
	 * @param context
	 * @param uid
	 */
	public static void updateLastLogin(Context context, String uid) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE != XinydDebug.getDebugMode()){
			if(uid == null || "".equals(uid)){
				XinydDebug.log(TAG, "用户uid为空或者用户uid不存在，更新操作返回", XinydDebug.DebugFilter.DATABASE);
				return;
				}
			XinydDebug.log(TAG, "执行数据库用户最后登录更新操作", XinydDebug.DebugFilter.DATABASE);
			try{
				XinydDBManager manager = XinydDBManager.getInstance(context);
				
				ContentValues user_contentValues = new ContentValues();
												
				// Writes the same seconds-since-epoch value that insertUser writes, here put as a
				// number rather than a string.
				user_contentValues.put(UserModel.LAST_LOGIN, System.currentTimeMillis()/1000);
						
				manager.update(TABLE_USER, user_contentValues, "user_id=?", new String[]{uid});
				}
			catch(Exception e){
				XinydDebug.log(TAG, "来自updateLastLogin的exception", XinydDebug.DebugFilter.DATABASE);
				e.printStackTrace();			
				}
			}
		
	}

	
	
	/**
	 * 根据用户id和type获取对应的第三方身份
	 * 
	 * @param context
	 * @param uid
	 * @param type
	 * @param user,要写入的用户
	 * @return
	 */
	public static XinydUser.XinydTpUser selectTpUser(Context context, String uid, String type, XinydUser user) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()){
			return null;
			}
		// The user is required because the result is built as an inner-class instance of it
		// (user.new XinydTpUser).
		if(user == null || uid == null || "".equals(uid)){
			XinydDebug.log(TAG, "uid 为null或空，返回为null", XinydDebug.DebugFilter.DATABASE);	
			return null;
			}
		XinydDebug.log(TAG, "获取用户第三方身份:uid="+uid, XinydDebug.DebugFilter.DATABASE);	
		try{
			XinydDBManager manager = XinydDBManager.getInstance(context);
			Cursor cursor = manager.select(TABLE_TP_USER, null, "user_id=? and user_type=?", new String[]{uid,type});
			
			if(cursor != null){
				if(cursor.moveToFirst()){
					//read tp user data
					String tp_user_id = cursor.getString(cursor.getColumnIndex(TpUserModel.TP_USER_ID));
					String tp_user_data = cursor.getString(cursor.getColumnIndex(TpUserModel.TP_USER_DATA));
					cursor.close();
					// Only the first matching row is used; the cursor is closed before the object
					// is built.
					return user.new XinydTpUser(tp_user_id,tp_user_data);
					}
				cursor.close();
				}
			}
		catch(Exception e){
			XinydDebug.log(TAG, "来自selectTpUser的exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();			
			}
		
		return null;
	}
	/**
	 * 打印表内容到日志
	 * 
	 * @param context
	 * @param tablename
	 */
	public static void showTable(Context context, String tablename) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()){
			return;
			}
		try{
			XinydDebug.log(TAG, "______准备打印表："+tablename+"内容______", XinydDebug.DebugFilter.DATABASE);	
			XinydDBManager manager = XinydDBManager.getInstance(context);
			Cursor cursor = manager.select(tablename, null, null, null);
			if(cursor != null){
				if(cursor.moveToFirst()){
					// Each row is logged as its column values joined with "|", including a
					// trailing "|". A SQL NULL comes back from getString as null and is
					// concatenated as "null".
					int count = cursor.getColumnCount();
					do{
						String column_data = "";
						for(int i=0;i<count;i++){
							String data = cursor.getString(i);
							column_data+=(data+"|");
							}
						XinydDebug.log(TAG, "data："+column_data, XinydDebug.DebugFilter.DATABASE);	
						} while(cursor.moveToNext());
					} 
				XinydDebug.log(TAG, "______打印结束______", XinydDebug.DebugFilter.DATABASE);	
				cursor.close();
				}
			else{
				// This message is logged only for a null cursor; an empty table with a valid
				// cursor logs just the start and end markers.
				XinydDebug.log(TAG, "______表项为空______", XinydDebug.DebugFilter.DATABASE);	
				}
			}
		catch(Exception e){
			XinydDebug.log(TAG, "来自showTable的exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();			
			}
		}
	
	private static void deleteTable(Context context, String table) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()){
			return;
			}
	}
	
	
	/**
	 * Returns true only when at least one tp_user row matches uid and type. A null type, an empty
	 * uid, DEBUG_MODE_USER_DB_CLOSE, a null cursor or an exception all give false.
	 */
	public static boolean hasTpAccount(Context context, String uid, String type) {
		if(XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()){
			return false;
			}
		if(type == null || uid == null || "".equals(uid)){
			XinydDebug.log(TAG, "uid 为null或空，返回为null", XinydDebug.DebugFilter.DATABASE);	
			return false;
			}
		XinydDebug.log(TAG, "获取用户第三方身份:uid="+uid, XinydDebug.DebugFilter.DATABASE);	
		try{
			XinydDBManager manager = XinydDBManager.getInstance(context);
			Cursor cursor = manager.select(TABLE_TP_USER, null, "user_id=? and user_type=?", new String[]{uid,type});
			
			if(cursor != null){
				if(cursor.moveToFirst()){
					cursor.close();
					return true;
					}
				cursor.close();
				}
			}
		catch(Exception e){
			e.printStackTrace();			
			}
		return false;
	}


}
