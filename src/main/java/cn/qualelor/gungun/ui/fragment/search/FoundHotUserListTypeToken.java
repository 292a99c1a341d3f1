/*
 * Gson type token for a BaseBean holding a list of FoundHotUserData, used by
 * SearchUserFragment.parseFoundUsers.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FoundHotUserData;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FoundHotUserListTypeToken extends TypeToken<BaseBean<List<FoundHotUserData>>> {

    final SearchUserFragment fragment;

    /**
     * The stored fragment plays no part in getType(), which comes from the superclass.
     */
    FoundHotUserListTypeToken(SearchUserFragment fragment) {
        this.fragment = fragment;
    }
}
