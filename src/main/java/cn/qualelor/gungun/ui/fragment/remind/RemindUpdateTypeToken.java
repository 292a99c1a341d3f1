/*
 * Gives Gson the full generic type BaseBean<RemindMeUpdate>, so a counts reply can be parsed with
 * its type argument kept.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.RemindMeUpdate;

import com.google.gson.reflect.TypeToken;

 class RemindUpdateTypeToken extends TypeToken<BaseBean<RemindMeUpdate>> {
	private final RemindFragment host;

	RemindUpdateTypeToken(RemindFragment host) {
 		this.host = host;
	}
}
