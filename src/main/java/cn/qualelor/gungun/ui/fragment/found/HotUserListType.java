package cn.qualelor.gungun.ui.fragment.found;

import cn.qualelor.gungun.bean.FoundHotUserData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token that keeps ArrayList<FoundHotUserData> through generic erasure.
 */
class HotUserListType extends TypeToken<ArrayList<FoundHotUserData>> {
	
}
