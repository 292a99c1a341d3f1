/*
 * Supplies the Gson Type for CollectRollInfo, which MyCollectFragment passes to
 * RemindLoveMeListCallback when loading the collection list.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.bean.CollectRollInfo;

import com.google.gson.reflect.TypeToken;

class CollectRollTypeToken extends TypeToken<CollectRollInfo> {
    final MyCollectFragment owner;

     CollectRollTypeToken( MyCollectFragment owner) {
        this.owner = owner;
    }
}
