/*
 * Subclassing Gson's TypeToken keeps the generic type BaseBean<FollowInfos> at runtime, so
 * UnfollowRequestCallback can hand getType() to the response parser.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FollowInfos;

import com.google.gson.reflect.TypeToken;

class FollowInfosTypeToken extends
        TypeToken<BaseBean<FollowInfos>> {
    final UnfollowRequestCallback callback;

    FollowInfosTypeToken(UnfollowRequestCallback unfollowrequestcallback) {
        callback = unfollowrequestcallback;
    }
}
