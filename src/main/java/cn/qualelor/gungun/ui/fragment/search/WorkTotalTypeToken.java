/*
 * Gson type token for a BaseBean holding a SearchContentData.Work_total page of work results.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.SearchContentData;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: 搜索作品解析器
 **/
class WorkTotalTypeToken extends TypeToken<BaseBean<SearchContentData.Work_total>> {

    final SearchFragment fragment;

    /**
     * The fragment argument has no effect on getType().
     */
    WorkTotalTypeToken(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
