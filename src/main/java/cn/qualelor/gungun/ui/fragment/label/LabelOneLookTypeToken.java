/*
 * Captures BaseBean<LabContentOneLookInfo> as a Gson type token; the LabelLookFragment reference
 * is only stored.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.LabContentOneLookInfo;

import com.google.gson.reflect.TypeToken;

class LabelOneLookTypeToken extends TypeToken<BaseBean<LabContentOneLookInfo>> {
    final LabelLookFragment holder;

    LabelOneLookTypeToken(LabelLookFragment holder) {
        this.holder = holder;
    }
}
