/*
 * Gson type token for a BaseBean that wraps an ArrayList of hot-user entries, used by
 * parseHotUsers and FoundUserCallback.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FoundHotUserData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FoundUserBaseType extends TypeToken<BaseBean<ArrayList<FoundHotUserData>>>{

    final FoundFragment fragment;

    FoundUserBaseType(FoundFragment fragment) {
        this.fragment = fragment;
    }
    
}
