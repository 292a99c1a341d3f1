package cn.qualelor.gungun.ui.fragment.found;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FoundHotUserData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token that keeps BaseBean<ArrayList<FoundHotUserData>> through generic erasure.
 */
class HotUserListType extends TypeToken<BaseBean<ArrayList<FoundHotUserData>>> {
	
}
