package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;

import cn.qualelor.gungun.bean.DiscussList;
import cn.qualelor.gungun.net.callback.ContextCallback;

class DiscussListCallback extends ContextCallback<DiscussList> {
    final CommentDetailFragment fragment;

    DiscussListCallback(CommentDetailFragment fragment, Context context, Class<DiscussList> class1) {

        super(context, class1);
        this.fragment = fragment;

    }

    @Override
    public void onSuccess(DiscussList data) {
        // A null response or null result leaves the shown comment as it is; otherwise discusses is
        // fully replaced.
        if (data != null && data.getResult() != null) {
            fragment.discusses.clear();
            fragment.discusses.addAll(data.getResult());

            fragment.adapter.notifyDataSetChanged();
        }
    }
}
