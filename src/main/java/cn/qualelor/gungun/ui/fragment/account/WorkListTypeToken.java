/*
 * Subclassing TypeToken fixes the generic type List<Work> so Gson can read it at runtime; the
 * constructor stores a MineWorksFragment.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.bean.Work;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WorkListTypeToken extends TypeToken<List<Work>> {
    final MineWorksFragment owner;

    WorkListTypeToken(MineWorksFragment owner) {
        this.owner = owner;
    }
}
