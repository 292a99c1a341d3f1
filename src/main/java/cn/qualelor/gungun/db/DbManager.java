/*
 * Wraps the writable app database and provides operations on drafts, two search histories capped
 * at five entries, and a per-user header and nickname table. Each public method first checks
 * isOpen and returns nothing, false or null when the database is null or closed. SQL errors are
 * printed rather than thrown. Drafts store their call list as Gson JSON and their path as a JSON
 * array, and the FollowListType and StringListType tokens decode them back. Each search save reads
 * the list, checks whether the term is present and deletes before inserting.
 */
package cn.qualelor.gungun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.SearchHotKeyInfo;
import cn.qualelor.gungun.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DbManager {
	/**
	 * Opened once in the constructor; after close() every method sees isOpen as false and does
	 * nothing.
	 */
	protected SQLiteDatabase database;

	public DbManager(Context context) {
		// Opening the writable database runs DbHelper.onCreate on first use, so all tables exist
		// before any method here runs.
		database = new DbHelper(context).getWritableDatabase();

		if (database == null) {
			Log.e("DBManager", "mDB == null");
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void close() {
		database.close();
	}

	public boolean isOpen() {
		if (null == database) {
			return false;
		}
		return database.isOpen();
	}

	public void saveDraft(Draft draft) {
		if (!isOpen() || draft == null) {
			return;
		}
		
		try{
			ContentValues values = new ContentValues();
			values.put("total_id", draft.getTotal_id());
			values.put("type", draft.getType());
			values.put("work_type", draft.getWork_type());
			values.put("content", draft.getContent());
			values.put("title", draft.getTitle());
			values.put("title_total",draft.getTitle_total());
			// Tag lists are flattened to one string here and split back by
			// StringUtils.stringToList in getAllDrafts.
			values.put("tag", StringUtils.join(draft.getTag()));
			values.put("tag_total", StringUtils.join(draft.getTag_total()));
			// A null call or path leaves the column out, so it stays NULL and getAllDrafts skips
			// decoding it.
			if(draft.getCall()!=null)
				values.put("call", new Gson().toJson(draft.getCall()));
			if(draft.getPath()!=null)
				values.put("path", new JSONArray(draft.getPath()).toString());
			values.put("cover", draft.getCover());
			values.put("cover_w", draft.getCover_w());
			values.put("play_way", draft.getPlay_way());
			values.put("propert", draft.getPropert());
			// time records the moment of saving, not a value from the draft, and getAllDrafts
			// returns this timestamp.
			values.put("time", System.currentTimeMillis());
			values.put("isLocal",draft.isLocal()?1:0);
			// bid is not put, so the INTEGER PRIMARY KEY gets a fresh value and each save adds a
			// new row rather than overwriting one.
			database.replace(DbHelper.TABLE_DRAFT, null, values);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteDrafts(List<Draft> drafts) {
		if (!isOpen()) {
			return;
		}
		
		try{
			// Joins the bids with commas, so drafts with bids 3 and 7 give "delete from draft
			// where bid in (3,7);".
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < drafts.size(); i++) {
				if (i > 0)
					sb.append(",");
				sb.append(drafts.get(i).getBid());
			}
			String sql = "delete from " + DbHelper.TABLE_DRAFT + " where bid in (" + sb.toString() + ");";
			database.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void updateDraft(Draft draft) {
		if (!isOpen() || draft == null) {
			return;
		}
		
		try{
			ContentValues values = new ContentValues();
			values.put("total_id", draft.getTotal_id());
			values.put("type", draft.getType());
			values.put("work_type", draft.getWork_type());
			values.put("content", draft.getContent());
			values.put("title", draft.getTitle());
			values.put("title_total",draft.getTitle_total());
			values.put("tag", StringUtils.join(draft.getTag()));
			values.put("tag_total", StringUtils.join(draft.getTag_total()));
			if(draft.getCall()!=null)
				values.put("call", new Gson().toJson(draft.getCall()));
			if(draft.getPath()!=null)
				values.put("path", new JSONArray(draft.getPath()).toString());
			values.put("cover", draft.getCover());
			values.put("cover_w", draft.getCover_w());
			values.put("play_way", draft.getPlay_way());
			values.put("propert", draft.getPropert());
			values.put("time", System.currentTimeMillis());
			values.put("isLocal",draft.isLocal()?1:0);
			// Matches the stored row by bid. Unlike saveDraft, this keeps the row's key and
			// rewrites the other columns it puts, with time reset to now.
			database.update(DbHelper.TABLE_DRAFT, values, "bid=?", new String[] { draft.getBid()+"" });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public List<Draft> getAllDrafts(){
		if (!isOpen()) {
			return null;
		}
		// Stays null if the query throws or returns no cursor; otherwise it becomes a list, empty
		// when no rows exist.
		LinkedList<Draft> drafts = null;
		try{
			Cursor cursor = database.query(DbHelper.TABLE_DRAFT, null, null, null, null, null, null);
			
			if(cursor != null){
				drafts = new LinkedList<Draft>();
				
				Gson gson = new Gson();
				while (cursor.moveToNext()) {
					Draft draft = new Draft();
					// Column indices follow the create order in DbHelper.onCreate, from bid at 0
					// to isLocal at 16.
					draft.setBid(cursor.getInt(0));
					draft.setTotal_id(cursor.getInt(1));
					draft.setType(cursor.getInt(2));
					draft.setWork_type(cursor.getInt(3));
					draft.setContent(cursor.getString(4));
					draft.setTitle(cursor.getString(5));
					draft.setTitle_total(cursor.getString(6));
					draft.setTag(StringUtils.stringToList(cursor.getString(7)));
					draft.setTag_total(StringUtils.stringToList(cursor.getString(8)));
					String call = cursor.getString(9);
					if(call != null){
						try{
							// Malformed JSON is printed and leaves that list unset rather than
							// dropping the whole draft.
							draft.setCall((List<Follow>)gson.fromJson(call,new FollowListType(this).getType()));
						}catch(JsonSyntaxException e){
							e.printStackTrace();
						}
					}
					String path = cursor.getString(10);
					if(path != null){
						try{
							draft.setPath((List<String>)gson.fromJson(path,new StringListType(this).getType()));
						}catch(JsonSyntaxException e){
							e.printStackTrace();
						}
					}
					draft.setCover(cursor.getString(11));
					draft.setCover_w(cursor.getString(12));
					draft.setPlay_way(cursor.getString(13));
					draft.setPropert(cursor.getInt(14));
					draft.setTime(cursor.getLong(15));
					draft.setIsLocal(cursor.getInt(16) == 1);
					// addFirst reverses the cursor's row order: rows read as A, B, C come back as
					// C, B, A.
					drafts.addFirst(draft);
				}
				cursor.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return drafts;
	}
	
	public void saveSearchContent(String content) {
		if (!isOpen()) {
			return;
		}
		// Keeps the content history at five entries and moves a repeated term to the end. With a,
		// b, c, d, e stored, saving f deletes a (the first row returned) and inserts f. Saving c
		// deletes c and inserts it again, so the count stays five.
		List<SearchHotKeyInfo> result = this.getSearchContents();
		boolean has=hasSearchContent(content);
		if (result!=null&&result.size()>=5&&!has) {
			deleteSearchContent(result.get(0).getHotKeyName());
		}
		if (!has) {
			Object[] args = new Object[] { content };
			try {
				// The table has no unique key, so REPLACE here acts as a plain insert; the delete
				// in the else branch is what prevents duplicates.
				database.execSQL("REPLACE INTO " + DbHelper.TABLE_SEARCH_CONTENT_RECORD + " (history_content) VALUES(?)", args);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else {
			deleteSearchContent(content);
			Object[] args = new Object[] { content };
			try {
				database.execSQL("REPLACE INTO " + DbHelper.TABLE_SEARCH_CONTENT_RECORD + " (history_content) VALUES(?)", args);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean hasSearchContent(String content) {
		if (!isOpen()) {
			return false;
		}
		Cursor cursor = null;
		boolean hasSearchContent=false;
		try {
			cursor = database.query(DbHelper.TABLE_SEARCH_CONTENT_RECORD, new String[] { "*" }, "history_content=?", new String[] { content }, null, null, null, null);
			if (cursor != null) {
				// A term counts as present only when exactly one row matches; zero rows or more
				// than one give false.
				if (cursor.getCount() == 1) {
					hasSearchContent=true;
				}else {
					hasSearchContent=false;
				}
			}else {
				hasSearchContent=false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasSearchContent;
	}
	
	public List<SearchHotKeyInfo> getSearchContents() {
		if (!isOpen()) {
			return null;
		}
		Cursor cursor = null;
		List<SearchHotKeyInfo> hotKeys = null;
		try {
			cursor = database.query(DbHelper.TABLE_SEARCH_CONTENT_RECORD, new String[] { "*" }, null, null, null, null, null, null);
			if (cursor != null) {
				// An empty table gives null, not an empty list; saveSearchContent tests for null
				// before checking the size.
				if (cursor.getCount() == 0) {
					return null;
				}
				hotKeys = new ArrayList<SearchHotKeyInfo>();
				int i = 0;
				while (cursor.moveToNext()) {
					SearchHotKeyInfo hotKeyInfo = new SearchHotKeyInfo();
					hotKeyInfo.setHotKeyName(cursor.getString(0));
					// The id is the row's position in the result, starting at 0, not a stored
					// value.
					hotKeyInfo.setHotKeyId(i);
					hotKeys.add(hotKeyInfo);
					i++;
				}
				return hotKeys;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// If reading fails partway, this returns the entries gathered so far, or null if the
			// list was not yet made.
			return hotKeys;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	public void deleteSearchContent(String content) {
		if (!isOpen()) {
			return;
		}
		try {
			// Removes every row whose text equals content exactly.
			database.delete(DbHelper.TABLE_SEARCH_CONTENT_RECORD, "history_content=?", new String[] { content });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Applies the same five-entry, move-to-end scheme as saveSearchContent to the user search
	 * table.
	 */
	public void saveSearchUser(String content) {
		if (!isOpen()) {
			return;
		}
		List<SearchHotKeyInfo> result = this.getSearchUsers();
		boolean has=hasSearchUser(content);
		if (result!=null&&result.size()>=5&&!has) {
			deleteSearchUser(result.get(0).getHotKeyName());
		}
		if (!has) {
			Object[] args = new Object[] { content };
			try {
				database.execSQL("REPLACE INTO " + DbHelper.TABLE_SEARCH_USER_RECORD + " (history_content) VALUES(?)", args);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else {
			deleteSearchUser(content);
			Object[] args = new Object[] { content };
			try {
				database.execSQL("REPLACE INTO " + DbHelper.TABLE_SEARCH_USER_RECORD + " (history_content) VALUES(?)", args);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean hasSearchUser(String content) {
		if (!isOpen()) {
			return false;
		}
		Cursor cursor = null;
		boolean hasSearchContent=false;
		try {
			cursor = database.query(DbHelper.TABLE_SEARCH_USER_RECORD, new String[] { "*" }, "history_content=?", new String[] { content }, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() == 1) {
					hasSearchContent=true;
				}else {
					hasSearchContent=false;
				}
			}else {
				hasSearchContent=false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasSearchContent;
	}
	
	/**
	 * Mirrors getSearchContents for the user table: null when the table is empty, and ids are
	 * positions counted from 0.
	 */
	public List<SearchHotKeyInfo> getSearchUsers() {
		if (!isOpen()) {
			return null;
		}
		Cursor cursor = null;
		List<SearchHotKeyInfo> hotKeys = null;
		try {
			cursor = database.query(DbHelper.TABLE_SEARCH_USER_RECORD, new String[] { "*" }, null, null, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() == 0) {
					return null;
				}
				hotKeys = new ArrayList<SearchHotKeyInfo>();
				int i = 0;
				while (cursor.moveToNext()) {
					SearchHotKeyInfo hotKeyInfo = new SearchHotKeyInfo();
					hotKeyInfo.setHotKeyName(cursor.getString(0));
					hotKeyInfo.setHotKeyId(i);
					hotKeys.add(hotKeyInfo);
					i++;
				}
				return hotKeys;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return hotKeys;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	public void deleteSearchUser(String content) {
		if (!isOpen()) {
			return;
		}
		try {
			database.delete(DbHelper.TABLE_SEARCH_USER_RECORD, "history_content=?", new String[] { content });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 环信数据表
	 * @param username
	 * @param header
	 * @param nickname
     */
	public void saveHuanxinData(int username,String header,String nickname ){
		if (!isOpen()) {
			return;
		}
		try{
			ContentValues values = new ContentValues();
			values.put("username", username);
			values.put("header", header);
			values.put("nickname",nickname);
			// username is the primary key, so replace overwrites the header and nickname stored
			// for that user.
			database.replace(DbHelper.TABLE_HUANXIN_DATA, null, values);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Map<String,String> getHuanxinData(int username ){
		if (!isOpen()) {
			return null;
		}
		Map<String,String> map;
		try{
			// Columns 1 and 2 are header and nickname, after username at 0, as created in
			// DbHelper.
			Cursor cursor = database.query(DbHelper.TABLE_HUANXIN_DATA, null, "username=?", new String[] { username +"" }, null, null, null);
			if (null == cursor) {
				return null;
			}
			// Only the first matching row is used, and since username is unique there is at most
			// one. The map keys are "header" and "nickname".
			if(cursor != null && cursor.moveToFirst()){
				String header = cursor .getString(1);
				String nickname = cursor.getString(2);
				cursor.close();
				map = new HashMap<String, String>();
				map.put("header" ,header);
				map.put("nickname" , nickname);
				return map ;
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Null covers a closed database, a user with no row and any exception.
		return null ;
	}


}
