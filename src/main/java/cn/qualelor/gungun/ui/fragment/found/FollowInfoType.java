/*
 * Gson type token keeping BaseBean<FollowInfos> through generic erasure for ResponseParser.
 */
package cn.qualelor.gungun.ui.fragment.found;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FollowInfos;

import com.google.gson.reflect.TypeToken;

class FollowInfoType extends TypeToken<BaseBean<FollowInfos>> {
	
}
