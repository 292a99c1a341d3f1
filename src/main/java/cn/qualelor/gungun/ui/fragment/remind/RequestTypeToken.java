/*
 * Subclassing Gson's TypeToken keeps BaseBean<MeRequestAppointInfo> at runtime, so parseRequests
 * can pass its getType() to the response parser.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.MeRequestAppointInfo;

import com.google.gson.reflect.TypeToken;

class RequestTypeToken extends TypeToken<BaseBean<MeRequestAppointInfo>> {

    final MeReceiveRequestFragment fragment ;

    RequestTypeToken(MeReceiveRequestFragment fragment) {
        this.fragment = fragment;
    }
}
