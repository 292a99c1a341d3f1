/*
 * A Gson TypeToken subclass that captures BaseBean<RollActionData>, so MineWorksFragment.parseData
 * can pass the full generic type through getType.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.RollActionData;

import com.google.gson.reflect.TypeToken;

class WorksTypeToken extends TypeToken<BaseBean<RollActionData>> {
    final MineWorksFragment owner;

    WorksTypeToken(MineWorksFragment owner) {
        this.owner = owner;
    }
}
