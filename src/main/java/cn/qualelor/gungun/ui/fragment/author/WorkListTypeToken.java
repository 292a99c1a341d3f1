/*
 * Subclasses Gson's TypeToken so the generic type List<Work> survives erasure and can be read at
 * runtime.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.bean.Work;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WorkListTypeToken extends TypeToken<List<Work>> {
    final KoroPagesFragment owner;

    WorkListTypeToken(KoroPagesFragment fragment) {
        super();
        owner = fragment;
    }
}
