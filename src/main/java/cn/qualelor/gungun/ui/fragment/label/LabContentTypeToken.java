/*
 * Gson TypeToken that captures BaseBean<LabContentOneLookInfo> so the full generic type survives
 * erasure when the content reply is parsed.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.LabContentOneLookInfo;

import com.google.gson.reflect.TypeToken;

class LabContentTypeToken extends TypeToken<BaseBean<LabContentOneLookInfo>> {

    final LabelOneLookFragment fragment;

    LabContentTypeToken(LabelOneLookFragment fragment) {
        this.fragment = fragment;
    }
}
