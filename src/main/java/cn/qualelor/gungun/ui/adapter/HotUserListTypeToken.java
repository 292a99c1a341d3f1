/*
 * Captures BaseBean<List<FoundHotUserData>> as a runtime type for Gson through a TypeToken
 * subclass; the stored adapter is not read here.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FoundHotUserData;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HotUserListTypeToken extends TypeToken<BaseBean<List<FoundHotUserData>>> {
    final RollAdapter2 outer;

    HotUserListTypeToken(RollAdapter2 rollAdapter) {
        super();
        outer = rollAdapter;
    }
}
