/*
 * Gson TypeToken that captures BaseBean<LalbeSubStatusInfo> so the full generic type survives
 * erasure when a response is parsed.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.LalbeSubStatusInfo;

import com.google.gson.reflect.TypeToken;

class BaseSubStatusTypeToken extends TypeToken<BaseBean<LalbeSubStatusInfo>> {

    final LabelOneLookFragment fragment;

    BaseSubStatusTypeToken(LabelOneLookFragment fragment) {
        this.fragment = fragment;
    }

}
