/*
 * Stores string payloads keyed by an integer id in the cache_data table. DbHelper.onCreate creates
 * the table. The read and write helpers go through a DbManager, and when its database is not open
 * they do nothing or return an empty string.
 */
package cn.qualelor.gungun.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.qualelor.gungun.util.LogUtils;

/**
 * 缓存表
 */
public class CacheTable {
	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;

	/**
	 * Null-safe open check, used by the helpers that receive a raw database rather than a
	 * DbManager.
	 */
	public static boolean isDatabaseOpen(SQLiteDatabase db) {
		if (null == db) {
			return false;
		}
		return db.isOpen();
	}

	public static void createCacheTable(SQLiteDatabase db) {

		if (!isDatabaseOpen(db)) {
			return;
		}
		// id is the primary key, so each id holds at most one row.
		String create_cache_table_cmd = "CREATE TABLE IF NOT EXISTS cache_data" + "(id INTEGER"
				+ ", data VARCHAR(512)," + "PRIMARY KEY(id))";
		db.execSQL(create_cache_table_cmd);
	}

	public static void clearCacheTable(SQLiteDatabase db) {
		if (!isDatabaseOpen(db)) {
			return;
		}
		db.execSQL("delete from cache_data");

	}

	public static void writeCacheData(DbManager dbManager, int id, String data) {
		if (!dbManager.isOpen()) {
			return;
		}
		Object[] args = new Object[] { id, data };

		try {
			// REPLACE on the primary key overwrites any earlier row for the same id, so writing id
			// 3 twice keeps only the second value.
			dbManager.getDatabase().execSQL("REPLACE INTO cache_data (id,data) VALUES(?,?)", args);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static String readCacheData(DbManager dbManager, int id) {
		if (!dbManager.isOpen()) {
			return "";
		}
		Cursor cursor = null;
		// keeps whatever was read before a failure
		String data = "";

		try {
			SQLiteDatabase mDB = dbManager.getDatabase();
			// Because id is unique, the loop below runs at most once; if no row matches, data
			// stays the empty string.
			cursor = mDB.query("cache_data", new String[] { "*" }, "id=?", new String[] { "" + id }, null, null, null);
			if (null != cursor) {
				while (cursor.moveToNext()) {
					int cacheId = cursor.getInt(0);
					data = cursor.getString(1).toString();
				}
			} else {
				LogUtils.debug("db", "getCacheData cursor == null");
			}
			if (null != cursor) {
				cursor.close();
				// Setting the cursor to null stops the finally block from closing it a second
				// time.
				cursor = null;
			}
			return data;
		} catch (SQLException e) {
			e.printStackTrace();
			return data;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
