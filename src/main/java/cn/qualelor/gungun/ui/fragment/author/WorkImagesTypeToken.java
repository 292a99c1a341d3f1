/*
 * Captures the generic type List<Work> through Gson's TypeToken so the work response can be
 * parsed.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.bean.Work;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WorkImagesTypeToken extends TypeToken<List<Work>> {
    final WorkImagesView owner;

    WorkImagesTypeToken(WorkImagesView view) {
        owner = view;
    }
}
