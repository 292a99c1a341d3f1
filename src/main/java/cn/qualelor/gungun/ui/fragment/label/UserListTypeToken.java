/*
 * Captures BaseBean<ArrayList<FoundHotUserData>> as a Gson type for parseUserList; the fragment
 * reference is stored but not read.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FoundHotUserData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserListTypeToken extends TypeToken<BaseBean<ArrayList<FoundHotUserData>>> {
    final NoneRollActionFragment fragment;

    UserListTypeToken(NoneRollActionFragment fragment) {
        this.fragment = fragment;
    }
}
