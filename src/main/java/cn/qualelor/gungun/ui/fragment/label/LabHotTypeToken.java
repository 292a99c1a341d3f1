/*
 * Gson type token whose subclass carries BaseBean<LabContentOneLookInfo>, used by
 * LabHotFragment.parseInfo to describe a page reply.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.LabContentOneLookInfo;

import com.google.gson.reflect.TypeToken;

class LabHotTypeToken extends TypeToken<BaseBean<LabContentOneLookInfo>> {

    final LabHotFragment fragment;

    LabHotTypeToken(LabHotFragment fragment) {
        this.fragment = fragment;
    }
}
