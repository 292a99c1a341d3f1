/*
 * Gson type token for a BaseBean holding SearchUserInfo, used by SearchUserFragment.parseUserInfo.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.SearchUserInfo;

import com.google.gson.reflect.TypeToken;

class SearchUserTypeToken extends TypeToken<BaseBean<SearchUserInfo>> {

    final SearchUserFragment fragment;

    /**
     * The fragment argument does not affect getType().
     */
    SearchUserTypeToken(SearchUserFragment fragment) {
        this.fragment = fragment;
    }

}
