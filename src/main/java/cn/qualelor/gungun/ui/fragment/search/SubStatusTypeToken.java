/*
 * Gson type token for LalbeSubStatusInfo with no BaseBean wrapper, unlike the other tokens in this
 * package.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.LalbeSubStatusInfo;

import com.google.gson.reflect.TypeToken;

/**
 * 描述: 用户订阅状态解析器
 **/
class SubStatusTypeToken extends TypeToken<LalbeSubStatusInfo> {
    
    final SearchFragment.WorkTagPanel panel;

    /**
     * getType() comes from the superclass, not from panel.
     */
    SubStatusTypeToken(SearchFragment.WorkTagPanel panel) {
        this.panel = panel;
    }


}
