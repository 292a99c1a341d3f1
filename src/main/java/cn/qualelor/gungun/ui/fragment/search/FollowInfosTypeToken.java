/*
 * Gson type token for a BaseBean holding FollowInfos, used by FollowCallback to parse follow
 * replies.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FollowInfos;

import com.google.gson.reflect.TypeToken;

class FollowInfosTypeToken extends TypeToken<BaseBean<FollowInfos>> {

    final FollowCallback callback;

    /**
     * The type comes from the declared superclass, so the callback argument does not change
     * getType().
     */
    FollowInfosTypeToken(FollowCallback callback) {
        this.callback = callback;
    }
}
