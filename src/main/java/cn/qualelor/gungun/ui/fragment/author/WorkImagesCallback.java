/*
 * Handles the work-detail response for WorkImagesView: on success with a non-empty list it stores
 * the first Work on the view and rebinds the adapter; a null or empty list changes nothing.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;

import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.lang.reflect.Type;
import java.util.List;

class WorkImagesCallback extends ContextCallback<List<Work>> {
    final WorkImagesView owner;

    WorkImagesCallback(WorkImagesView view, Context context, Type type) {
        super(context, type);
        owner = view;
    }

    @Override
    public void onSuccess(List<Work> works) {
        if (works != null && works.size() > 0) {
            owner.work = works.get(0);
            owner.bindWork();
        }
    }
}
