/*
 * Gson type token for List<Follow>, used by DbManager.getAllDrafts to decode a draft's call
 * column.
 */
package cn.qualelor.gungun.db;

import cn.qualelor.gungun.bean.Follow;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FollowListType extends TypeToken<List<Follow>>{

	final DbManager outer;

	FollowListType(DbManager dbManager) {
		outer = dbManager;
	}
}
