/*
 * Captures the full generic type BaseBean<MeRequestAppointInfo>, which parseAppointInfo passes to
 * ResponseParser so the type argument survives erasure.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.MeRequestAppointInfo;

import com.google.gson.reflect.TypeToken;

 class AppointInfoTypeToken extends TypeToken<BaseBean<MeRequestAppointInfo>> {
    final MeSendRequestFragment owner;

     AppointInfoTypeToken( MeSendRequestFragment owner) {
        this.owner = owner;
    }
}
