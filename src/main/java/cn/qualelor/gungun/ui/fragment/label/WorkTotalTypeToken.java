/*
 * Gson type token for WorkTotal, used by WorkTotalCallback to parse the reply's data part.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.WorkTotal;

import com.google.gson.reflect.TypeToken;

class WorkTotalTypeToken extends TypeToken<WorkTotal> {

    final WorkTotalCallback owner;

    WorkTotalTypeToken(WorkTotalCallback owner) {
        this.owner = owner;
    }
}
