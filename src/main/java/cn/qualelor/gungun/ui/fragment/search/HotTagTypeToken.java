/*
 * Gson type token for a BaseBean holding SearchHotTagUserData, used by SearchHotTagCallback to
 * read hot tags.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.SearchHotTagUserData;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: 热门标签解析器
 **/
class HotTagTypeToken extends TypeToken<BaseBean<SearchHotTagUserData>> {

    final SearchHotTagCallback callback;

    /**
     * The callback argument has no effect on getType().
     */
    HotTagTypeToken(SearchHotTagCallback callback) {
        this.callback = callback;
    }

}
