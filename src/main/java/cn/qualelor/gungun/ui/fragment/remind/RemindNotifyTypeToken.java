/*
 * Captures BaseBean<RemindNotifyInfo> as a runtime Type so parseResponse can pass it to
 * ResponseParser.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.RemindNotifyInfo;

import com.google.gson.reflect.TypeToken;

class RemindNotifyTypeToken extends TypeToken<BaseBean<RemindNotifyInfo>> {

    final RemindNotifyFragment owner;

    RemindNotifyTypeToken(RemindNotifyFragment owner) {
        this.owner = owner;
    }
}
