/*
 * Gson type token for LabJoinUserInfo, passed to LabJoinUserCallback so that replies parse into
 * that type.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.LabJoinUserInfo;

import com.google.gson.reflect.TypeToken;

class LabJoinUserTypeToken extends TypeToken<LabJoinUserInfo> {

    final LabJoinUserFragment owner;

    LabJoinUserTypeToken(LabJoinUserFragment owner) {
        this.owner = owner;
    }
}
