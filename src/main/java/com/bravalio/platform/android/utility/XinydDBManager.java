/*
 * Opens the SDK's single SQLite file and hands one helper per application context to the table
 * managers. onCreate builds all four tables the first time the file is opened, in one pass.
 * select, insert, update and delete each fetch the readable or writable database per call and pass
 * their arguments straight to SQLiteDatabase, so callers such as ExtraOrderDBManager build their
 * own ContentValues and where clauses.
 */
package com.bravalio.platform.android.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's one SQLite database: the user, tp_user, pay_order and extra_order tables.
 */
public class XinydDBManager extends SQLiteOpenHelper {
	private static final String DB_NAME = "xinyd.db";
	/**
	 * SQLiteOpenHelper compares this number with the one stored in the file, so raising it sends
	 * an existing database to onUpgrade instead of onCreate.
	 */
	private static final int DB_VERSION = 1;
	private static XinydDBManager instance;
	private final Context context;

	private XinydDBManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized XinydDBManager getInstance(Context context) {
		// Keying on the application context lets every activity of the app share one instance;
		// only a context whose application context is null is kept as it is.
		Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
		// A call with a different application context replaces the instance, so later calls open
		// the database through that context.
		if (instance == null || instance.context != app) {
			instance = new XinydDBManager(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file has no schema yet; no table declares a key or a unique column,
		// so the same order_sn can be stored more than once.
		db.execSQL("CREATE TABLE user (user_id TEXT, session TEXT, unique_flag TEXT, last_login INTEGER,"
				+ " current_user_type INTEGER, is_visiable INTEGER)");
		db.execSQL("CREATE TABLE tp_user (user_id TEXT, user_type INTEGER, tp_user_id TEXT, tp_user_data TEXT, reserve TEXT)");
		db.execSQL("CREATE TABLE pay_order (user_id TEXT, order_sn TEXT, order_status INTEGER, product_id INTEGER,"
				+ " purchase_data TEXT, trade_seq TEXT, extras TEXT)");
		db.execSQL("CREATE TABLE extra_order (order_sn TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor select(String table, String[] columns, String selection, String[] selectionArgs) {
		return select(table, columns, selection, selectionArgs, null);
	}

	public Cursor select(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		// Group-by and having are always null here, and closing the returned Cursor is left to the
		// caller.
		return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when SQLite refused the row, since SQLiteDatabase.insert
		// reports failure that way instead of throwing.
		return getWritableDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	/**
	 * Returns the number of rows removed; a null whereClause removes every row of the table.
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
