/*
 * Gson type token for a BaseBean holding SearchHotTagUserData, used by HotTagUserCallback to read
 * hot users.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.SearchHotTagUserData;

import com.google.gson.reflect.TypeToken;

class HotTagUserTypeToken extends TypeToken<BaseBean<SearchHotTagUserData>> {

    final HotTagUserCallback callback;

    /**
     * getType() comes from the superclass, not from the callback.
     */
    HotTagUserTypeToken(HotTagUserCallback callback) {
        this.callback = callback;
    }

}
