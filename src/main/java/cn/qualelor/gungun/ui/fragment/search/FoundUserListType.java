/*
 * Type token for a plain ArrayList of hot-user entries with no BaseBean wrapper; the stored
 * callback reference is not read here.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.FoundHotUserData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FoundUserListType extends TypeToken<ArrayList<FoundHotUserData>>{

    final FoundUserCallback fragment;

    FoundUserListType(FoundUserCallback fragment) {
        this.fragment = fragment;
    }
    
}
