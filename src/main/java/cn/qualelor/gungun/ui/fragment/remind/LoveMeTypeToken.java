/*
 * Gives Gson the full generic type BaseBean<RemindLoveMeInfo>, so a likes reply can be parsed with
 * its type argument kept.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.RemindLoveMeInfo;

import com.google.gson.reflect.TypeToken;

 class LoveMeTypeToken extends TypeToken<BaseBean<RemindLoveMeInfo>> {
	private final RemindLoveMeFragment host;

	LoveMeTypeToken(RemindLoveMeFragment host) {
 		this.host = host;
	}

 }
