/*
 * Gson type token for a BaseBean that wraps the roll, tag and recommend data, used by
 * parseHandRoll and FoundInfoCallback.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.HandFanHotGunLData;

import com.google.gson.reflect.TypeToken;

class HandFanTypeToken extends TypeToken<BaseBean<HandFanHotGunLData>>{

    final FoundFragment fragment;

    HandFanTypeToken(FoundFragment fragment) {
        this.fragment = fragment;
    }
    
}
