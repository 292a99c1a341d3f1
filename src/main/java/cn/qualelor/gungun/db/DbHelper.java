/*
 * Opens the roll.db SQLite database at version 1. On first creation it builds the draft, the two
 * search history tables, cache_data and the username, header and nickname table that DbManager and
 * CacheTable use.
 */
package cn.qualelor.gungun.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "roll.db";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_CACHE_DATA = "cache_data";
    

    public static final String TABLE_DRAFT = "draft";
    
	public static final String TABLE_SEARCH_CONTENT_RECORD = "search_content_record";
	public static final String TABLE_SEARCH_USER_RECORD = "search_user_record";

	public static final String TABLE_HUANXIN_DATA = "huanxin_data";
    
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	try{
			// DbManager.getAllDrafts reads this table by column position, from bid at index 0 to
			// isLocal at index 16, so reordering or inserting columns here shifts every read.
			db.execSQL("create table if not exists draft (bid INTEGER primary key,total_id INTEGER ,type INTEGER,work_type INTEGER,content VARCHAR,title VARCHAR," +
					"title_total VARCHAR,tag VARCHAR,tag_total VARCHAR,call VARCHAR,path VARCHAR,cover VARCHAR,cover_w VARCHAR,play_way VARCHAR,propert INTEGER,time  Long,isLocal INTEGER)");
			db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_SEARCH_CONTENT_RECORD+"(history_content VARCHAR)");
			db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_SEARCH_USER_RECORD+"(history_content VARCHAR)");
			// All statements share one try block, so a failure is only logged and skips the tables
			// created after it.
			CacheTable.createCacheTable(db);
            db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_HUANXIN_DATA+"( username INTEGER primary key ,header VARCHAR,nickname VARCHAR)");

    	} catch (SQLException e) {
    		Log.e("db", "onCreate fail");
    		e.printStackTrace();
    	}
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps through each version after oldVersion up to newVersion; every step reaches the
        // default branch and changes no schema.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                default:
                    break;
            }
        }
    }
}
