/*
 * Captures BaseBean<RollLabelInfo> as a Gson type so parseLabels can deserialize the wrapped
 * reply; the fragment is only stored.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.RollLabelInfo;

import com.google.gson.reflect.TypeToken;

class RollLabelTypeToken extends TypeToken<BaseBean<RollLabelInfo>> {
    final LabelRollFragment fragment;

    RollLabelTypeToken(LabelRollFragment fragment) {
        this.fragment = fragment;
    }
}
