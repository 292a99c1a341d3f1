/*
 * Captures the generic type BaseBean<FollowInfos> at runtime for Gson through a TypeToken
 * subclass; the stored callback is not read here.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FollowInfos;

import com.google.gson.reflect.TypeToken;

class FollowInfosTypeToken2 extends TypeToken<BaseBean<FollowInfos>> {
    final FollowCancelCallback owner;

    FollowInfosTypeToken2(FollowCancelCallback callback) {
        super();
        owner = callback;
    }
}
