/*
 * Gson type token for WorkTotal; WorkTotalCallback uses it to decode the response's data field.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.bean.WorkTotal;

import com.google.gson.reflect.TypeToken;

class WorkTotalTypeToken extends TypeToken<WorkTotal> {

    final WorkTotalCallback host;

    WorkTotalTypeToken(WorkTotalCallback host) {
        this.host = host;
    }
}
