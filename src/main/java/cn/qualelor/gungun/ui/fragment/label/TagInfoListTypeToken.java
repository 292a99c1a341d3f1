/*
 * Gson TypeToken that captures List<TagInfoState> so the element type survives erasure when the
 * tag-info reply is parsed.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.TagInfoState;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TagInfoListTypeToken extends TypeToken<List<TagInfoState>> {

    final LabelOneLookFragment fragment;

    TagInfoListTypeToken(LabelOneLookFragment fragment) {
        this.fragment = fragment;
    }
}
