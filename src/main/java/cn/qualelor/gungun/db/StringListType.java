/*
 * Gson type token for List<String>, used by DbManager.getAllDrafts to decode a draft's path
 * column.
 */
package cn.qualelor.gungun.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListType extends TypeToken<List<String>>{

	final DbManager outer;

	StringListType(DbManager dbManager) {
		outer = dbManager;
	}
}
