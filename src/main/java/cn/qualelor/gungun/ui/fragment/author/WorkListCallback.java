/*
 * Receives a parsed List<Work> and hands it to the owner's setupAdapter; the Type given to the
 * base describes what is parsed.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;

import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.lang.reflect.Type;
import java.util.List;

class WorkListCallback extends ContextCallback<List<Work>> {
    final KoroPagesFragment owner;

    WorkListCallback(KoroPagesFragment fragment, Context ctx, Type type) {
        super(ctx, type);
        owner = fragment;
    }

    @Override
    public void onSuccess(List<Work> msg) {
        // A null result is dropped without touching the adapter.
        if (msg != null) {
            owner.setupAdapter(msg);
        }
    }
}
