/*
 * Stores payment orders in the pay_order table through XinydDBManager and turns cursor rows into
 * Order objects. An order_status of -1 marks a soft-deleted row. The public readers skip such
 * rows, deleteOrderBySn writes -1 instead of removing the row, and the private realGetOrderBySn
 * ignores status, so the update methods can still find and rewrite a soft-deleted row. Every
 * method first checks the debug switch and catches its own exceptions, logging them and returning
 * null or nothing. Callers therefore see failures only as missing results. Column names come from
 * the nested OrderModel constants.
 */
package com.bravalio.platform.android.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bravalio.platform.android.model.Order;

import java.util.ArrayList;

public class OrderDBManager {
	private static final String TAG = "OrderDBManager";
		
	/**
	 * Table that every order read and write here targets; showTable instead dumps whatever table
	 * name it is given.
	 */
	public static final String TABLE_ORDER = "pay_order";
	
	/**
	 * only get order with status >-1
	 * @param order_sn
	 * @return
	 */
	public static Order getOrderBySn(Context context,String order_sn) {
		Order order=null;
		// DEBUG_MODE_USER_DB_CLOSE turns off every read and write in this class; reads return
		// null, the same result as a failed query, so callers cannot tell the two apart.
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return order;
		}
		// A null or empty order number is rejected before any query and yields null, the same
		// result as an order that does not exist.
		if (context == null || order_sn == null || "".equals(order_sn)) {
			XinydDebug.log(TAG, "params invalid", XinydDebug.DebugFilter.DATABASE);
			return order;
		}
		try {
			XinydDBManager manager = XinydDBManager.getInstance(context);
			// The status filter hides soft-deleted rows, so an order marked -1 comes back as null
			// here while realGetOrderBySn would still return it. The order number is passed as a
			// bound argument, and if several rows match, only the first is read.
			Cursor cursor = manager.select(TABLE_ORDER, null, OrderModel.ORDER_SN+"=? and "+OrderModel.ORDER_STATUS + " >-1", 
					new String[]{order_sn});

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Columns are looked up by name, so the physical column order of the table
					// does not matter.
					String user_id = cursor.getString(cursor.getColumnIndex(OrderModel.USER_ID));
					String trade_seq = cursor.getString(cursor.getColumnIndex(OrderModel.TRADE_SEQ));
					int product_id = cursor.getInt(cursor.getColumnIndex(OrderModel.PRODUCT_ID));
					String purchase_data = cursor.getString(cursor.getColumnIndex(OrderModel.PURCHASE_DATA));
					int order_status = cursor.getInt(cursor.getColumnIndex(OrderModel.ORDER_STATUS));
					String extras = cursor.getString(cursor.getColumnIndex(OrderModel.EXTRAS));
					
					// The order number is taken from the argument rather than the row, which is
					// equal to it because of the WHERE clause.
					order = new Order(user_id, order_sn, order_status, product_id, purchase_data, trade_seq, extras);
				}
				cursor.close();
			}else {
				XinydDebug.log(TAG, "cursor is null", XinydDebug.DebugFilter.DATABASE);
			}
			// Still null when the cursor was empty or null; the final return below is reached only
			// after an exception.
			return order;
		} catch (Exception e) {
			XinydDebug.log(TAG, "getOrderBySn exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		return null;
		
	}
	/**
	 * only get order with status >-1
	 * 获取数据库中所有的order
	 * @param context
	 * @return
	 */
	public static ArrayList<Order> getAllOrders(Context context) {
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return null;
		}
		if (context == null) {
			XinydDebug.log(TAG, "params invalid", XinydDebug.DebugFilter.DATABASE);
			return null;
		}
		try {
			XinydDBManager manager = XinydDBManager.getInstance(context);
			
			// The list is created before the query, so an empty table gives an empty list. Null is
			// left for debug mode, a null context, a null cursor or an exception.
			ArrayList<Order> orderList = new ArrayList<Order>();
			Cursor cursor = manager.select(TABLE_ORDER, null, OrderModel.ORDER_STATUS + " >-1", 
					null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// moveToFirst is false for an empty result and the list stays empty; otherwise
					// the do/while reads each row once, starting with the first.
					do{
						String order_sn = cursor.getString(cursor.getColumnIndex(OrderModel.ORDER_SN));
						String user_id = cursor.getString(cursor.getColumnIndex(OrderModel.USER_ID));
						String trade_seq = cursor.getString(cursor.getColumnIndex(OrderModel.TRADE_SEQ));
						int product_id = cursor.getInt(cursor.getColumnIndex(OrderModel.PRODUCT_ID));
						String purchase_data = cursor.getString(cursor.getColumnIndex(OrderModel.PURCHASE_DATA));
						int order_status = cursor.getInt(cursor.getColumnIndex(OrderModel.ORDER_STATUS));
						String extras = cursor.getString(cursor.getColumnIndex(OrderModel.EXTRAS));
						
						Order order_db = new Order(user_id, order_sn, order_status, product_id, purchase_data, trade_seq,extras);
						orderList.add(order_db);
					}while (cursor.moveToNext());
				}
				cursor.close();
				return orderList;
			}else {
				XinydDebug.log(TAG, "cursor is null", XinydDebug.DebugFilter.DATABASE);
			}
		} catch (Exception e) {
			XinydDebug.log(TAG, "getOrderBySn exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * only get order with status >-1
	 * @param uid
	 * @return
	 */
	public static ArrayList<Order> getOrderByUid(Context context,String uid) {
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return null;
		}
		if (context == null) {
			XinydDebug.log(TAG, "params invalid", XinydDebug.DebugFilter.DATABASE);
			return null;
		}
		try {
			XinydDBManager manager = XinydDBManager.getInstance(context);
			ArrayList<Order> orderList = new ArrayList<Order>();
			// Matches by user id together with the same status filter, so soft-deleted orders of
			// that user are left out.
			Cursor cursor = manager.select(TABLE_ORDER, null, OrderModel.USER_ID+"=? and "+OrderModel.ORDER_STATUS + " >-1", 
					new String[]{uid});

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do{
						String order_sn = cursor.getString(cursor.getColumnIndex(OrderModel.ORDER_SN));
						String trade_seq = cursor.getString(cursor.getColumnIndex(OrderModel.TRADE_SEQ));
						int product_id = cursor.getInt(cursor.getColumnIndex(OrderModel.PRODUCT_ID));
						String purchase_data = cursor.getString(cursor.getColumnIndex(OrderModel.PURCHASE_DATA));
						int order_status = cursor.getInt(cursor.getColumnIndex(OrderModel.ORDER_STATUS));
						String extras = cursor.getString(cursor.getColumnIndex(OrderModel.EXTRAS));
						
						// The uid argument fills the user id instead of a column read, since the
						// WHERE clause makes them equal.
						Order order_db = new Order(uid, order_sn, order_status, product_id, purchase_data, trade_seq,extras);
						orderList.add(order_db);
					}while (cursor.moveToNext());
				}
				cursor.close();
				return orderList;
			}else {
				XinydDebug.log(TAG, "cursor is null", XinydDebug.DebugFilter.DATABASE);
			}
		} catch (Exception e) {
			XinydDebug.log(TAG, "getOrderBySn exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		return null;
		
	}
	/**
	 * just delete it, only marked as the status -1
	 * @param order_sn
	 */
	public static void deleteOrderBySn(Context context,String order_sn) {
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return ;
		}
		if (context == null || order_sn == null || "".equals(order_sn) ) {
			XinydDebug.log(TAG, "params invalid", XinydDebug.DebugFilter.DATABASE);
			return ;
		}
		try {
			XinydDBManager manager = XinydDBManager.getInstance(context);
			ContentValues cv = new ContentValues();
			// Soft delete: the row stays but readers skip it. updateOrder still finds the row
			// through realGetOrderBySn and updates it rather than inserting a duplicate.
			cv.put(OrderModel.ORDER_STATUS, -1);
			// Applies to every row with this order number. When none match, nothing changes, yet
			// the delete message is still logged.
			manager.update(TABLE_ORDER, cv, OrderModel.ORDER_SN+"=? ", 
					new String[]{order_sn});
			XinydDebug.log(TAG, "delete order:"+order_sn, XinydDebug.DebugFilter.DATABASE);
		} catch (Exception e) {
			XinydDebug.log(TAG, "deleteOrderBySn with exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		return ;
		
	}
	/**
	 * insert the order, or update it if it already exists
	 * @param order
	 */
	public static void updateOrder(Context context,Order order) {
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return ;
		}
		if (context == null || order == null || "".equals(order.getOrderSn())) {
			XinydDebug.log(TAG, "params invalid", XinydDebug.DebugFilter.DATABASE);
			return ;
		}
		try {
			// Uses the status-blind lookup so a soft-deleted row counts as existing. For example,
			// after deleteOrderBySn("A"), updateOrder with order number A and status 0 rewrites
			// that row, and getOrderBySn("A") returns it again. A lookup exception also yields
			// null here, which leads to an insert attempt.
			Order db_order = realGetOrderBySn(context, order.getOrderSn());
			XinydDBManager manager = XinydDBManager.getInstance(context);
			// No row with this order number: every field is written, the order number included.
			if (db_order == null) {
				// insert order
				ContentValues cv = new ContentValues();
				cv.put(OrderModel.USER_ID, order.getUserId());
				cv.put(OrderModel.ORDER_SN, order.getOrderSn());
				cv.put(OrderModel.ORDER_STATUS, order.getOrderStatus());
				cv.put(OrderModel.PRODUCT_ID, order.getProductId());
				cv.put(OrderModel.PURCHASE_DATA, order.getPurchaseData());
				cv.put(OrderModel.TRADE_SEQ, order.getTradeseq());
				cv.put(OrderModel.EXTRAS, order.getExtra());
				
				manager.insert(TABLE_ORDER, cv);
				XinydDebug.log(TAG, "updateOrder:insert order", XinydDebug.DebugFilter.DATABASE);
			}else {
				// update order 
				ContentValues cv = new ContentValues();
				cv.put(OrderModel.USER_ID, order.getUserId());
				cv.put(OrderModel.ORDER_STATUS, order.getOrderStatus());
				cv.put(OrderModel.PRODUCT_ID, order.getProductId());
				cv.put(OrderModel.PURCHASE_DATA, order.getPurchaseData());
				cv.put(OrderModel.TRADE_SEQ, order.getTradeseq());
				cv.put(OrderModel.EXTRAS, order.getExtra());
				manager.update(TABLE_ORDER, cv, OrderModel.ORDER_SN+"=?", 
						new String[]{order.getOrderSn()});
				XinydDebug.log(TAG, "updateOrder:update order", XinydDebug.DebugFilter.DATABASE);
			}
		} catch (Exception e) {
			XinydDebug.log(TAG, "update order exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		return ;
		
	}
	/**
	 * update the order extra,db key extras
	 * @param order_sn
	 * @param extras
	 */
	public static void updateOrderExtras(Context context,String order_sn,String extras) {
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return ;
		}
		
		if (context == null || order_sn == null || "".equals(order_sn)) {
			XinydDebug.log(TAG, "params invalid", XinydDebug.DebugFilter.DATABASE);
			return ;
		}
		try {
			// Existence is checked without the status filter, so extras can be written to a
			// soft-deleted row without making it visible again.
			Order db_order = realGetOrderBySn(context, order_sn);
			XinydDBManager manager = XinydDBManager.getInstance(context);
			if (db_order == null) {
				// A missing order is only logged; this method never inserts.
				XinydDebug.log(TAG, "no order exists", XinydDebug.DebugFilter.DATABASE);
			}else {
				// update order extras
				ContentValues cv = new ContentValues();
				cv.put(OrderModel.EXTRAS, extras);
			
				manager.update(TABLE_ORDER, cv, OrderModel.ORDER_SN+"=?", 
						new String[]{order_sn});
				XinydDebug.log(TAG, "updateOrder:update order extras", XinydDebug.DebugFilter.DATABASE);
			}
		} catch (Exception e) {
			XinydDebug.log(TAG, "update order exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		return ;
		
	}
	
	
	/**
	 * update the order status
	 * @param order_sn
	 * @param order_status
	 */
	public static void updateOrderStatus(Context context,String order_sn,int order_status) {
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return ;
		}
		
		if (context == null || order_sn == null || "".equals(order_sn)) {
			XinydDebug.log(TAG, "params invalid", XinydDebug.DebugFilter.DATABASE);
			return ;
		}
		try {
			// Status-blind check, so a soft-deleted order can be revived by passing a status of 0
			// or more. Passing -1 has the same effect as deleteOrderBySn.
			Order db_order = realGetOrderBySn(context, order_sn);
			XinydDBManager manager = XinydDBManager.getInstance(context);
			if (db_order == null) {
				XinydDebug.log(TAG, "no order exists", XinydDebug.DebugFilter.DATABASE);
			}else {
				// update order status
				ContentValues cv = new ContentValues();
				// Only the status column changes; the other fields of the row stay as stored.
				cv.put(OrderModel.ORDER_STATUS, order_status);
			
				manager.update(TABLE_ORDER, cv, OrderModel.ORDER_SN+"=?", 
						new String[]{order_sn});
				XinydDebug.log(TAG, "updateOrder:update order status", XinydDebug.DebugFilter.DATABASE);
			}
		} catch (Exception e) {
			XinydDebug.log(TAG, "update order exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		return ;
		
	}
	
	/**
	 * really delete the row from the table
	 * @param order_sn
	 */
	private static void realDeleteOrderBySn(Context context,String order_sn) {
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return ;
		}
		if (context == null || order_sn == null || "".equals(order_sn) ) {
			XinydDebug.log(TAG, "params invalid", XinydDebug.DebugFilter.DATABASE);
			return ;
		}
		try {
			XinydDBManager manager = XinydDBManager.getInstance(context);
			
			// Removes the rows physically, unlike the -1 marking. A later updateOrder with the
			// same order number then takes the insert branch.
			manager.delete(TABLE_ORDER, OrderModel.ORDER_SN+"=? ", 
					new String[]{order_sn});
			XinydDebug.log(TAG, "delete order:"+order_sn, XinydDebug.DebugFilter.DATABASE);
		} catch (Exception e) {
			XinydDebug.log(TAG, "realDeleteOrderBySn with exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		return ;
		
	}
	
	/**
	 * get order no regard its status
	 * @param context
	 * @param order_sn
	 * @return
	 */
	private static Order realGetOrderBySn(Context context,String order_sn) {
		Order order=null;
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return order;
		}
		
		if (context == null || order_sn == null || "".equals(order_sn)) {
			XinydDebug.log(TAG, "params invalid", XinydDebug.DebugFilter.DATABASE);
			return order;
		}
		try {
			XinydDBManager manager = XinydDBManager.getInstance(context);
			// No status filter here; the update methods rely on this to see rows marked -1.
			Cursor cursor = manager.select(TABLE_ORDER, null, OrderModel.ORDER_SN+"=? ", 
					new String[]{order_sn});

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String user_id = cursor.getString(cursor.getColumnIndex(OrderModel.USER_ID));
					String trade_seq = cursor.getString(cursor.getColumnIndex(OrderModel.TRADE_SEQ));
					int product_id = cursor.getInt(cursor.getColumnIndex(OrderModel.PRODUCT_ID));
					String purchase_data = cursor.getString(cursor.getColumnIndex(OrderModel.PURCHASE_DATA));
					int order_status = cursor.getInt(cursor.getColumnIndex(OrderModel.ORDER_STATUS));
					String extras = cursor.getString(cursor.getColumnIndex(OrderModel.EXTRAS));
					
					order = new Order(user_id, order_sn, order_status, product_id, purchase_data, trade_seq, extras);
				}
				cursor.close();
			}else {
				XinydDebug.log(TAG, "cursor is null", XinydDebug.DebugFilter.DATABASE);
			}
			return order;
		} catch (Exception e) {
			XinydDebug.log(TAG, "realGetOrderBySn exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * Dumps every row of any table to the log under the DATABASE filter, one line per row with
	 * columns joined by "|"; a null column appears as "null". A null context is not rejected
	 * here, so the failure is left to the catch block.
	 */
	public static void showTable(Context context,String tablename){
		if (XinydDebug.DebugMode.DEBUG_MODE_USER_DB_CLOSE == XinydDebug.getDebugMode()) {
			return ;
		}	
		try {
			String column_data;
			String data;
			
			XinydDebug.log(TAG, "______准备打印表："+tablename+"内容______", XinydDebug.DebugFilter.DATABASE);
			XinydDBManager manager = XinydDBManager.getInstance(context);
			// Null selection and arguments read every row of the named table.
			Cursor cursor = manager.select(tablename, null, null, 
					null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					//表列数
					int count = cursor.getColumnCount();
					
					do{
						column_data = "";
						//循环获取列数据
						for(int i = 0 ;i < count ;i ++){
							// Each column is read as text and followed by a separator. For
							// example, a row ("u1", "A", 0) logs "data：u1|A|0|" with a trailing
							// bar.
							data = cursor.getString(i);
							column_data =column_data+ data+"|";
						}
						XinydDebug.log(TAG, "data："+column_data, XinydDebug.DebugFilter.DATABASE);
					}while (cursor.moveToNext());
				}
				// The end marker is logged even when the table has no rows; only a null cursor
				// gets the other message.
				XinydDebug.log(TAG, "______打印结束______", XinydDebug.DebugFilter.DATABASE);
				cursor.close();
			}else {
				XinydDebug.log(TAG, "______表项为空______", XinydDebug.DebugFilter.DATABASE);
			}
		} catch (Exception e) {
			XinydDebug.log(TAG, "来自showTable的exception", XinydDebug.DebugFilter.DATABASE);
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Column names shared by every query and write in this class; changing one must match the
	 * actual table schema.
	 */
	public class OrderModel{
		
		public static final String USER_ID = "user_id";
		public static final String ORDER_SN = "order_sn";
		public static final String ORDER_STATUS = "order_status";
		public static final String PRODUCT_ID = "product_id";
		public static final String PURCHASE_DATA = "purchase_data";
		public static final String TRADE_SEQ = "trade_seq";
		public static final String EXTRAS="extras";
	}
}
