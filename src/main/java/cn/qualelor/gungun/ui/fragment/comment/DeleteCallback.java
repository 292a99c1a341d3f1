/*
 * Handles a successful delete from CommentDetailFragment by showing a toast and removing the item
 * locally instead of reloading.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.http.callback.ContextCallback;

class DeleteCallback extends ContextCallback {
    final CommentDetailFragment fragment;
    final int type;
    final int position;

    DeleteCallback(CommentDetailFragment fragment, Context activity,
                   int type, int position) {
        super(activity);
        this.fragment = fragment;
        this.type = type;
        this.position = position;

    }

    @Override
    public void onSuccess(Object object) {
        Toast.makeText(fragment._mActivity, "删除成功", Toast.LENGTH_SHORT).show();
        // Type 0 rows are in discusses and the others sit after them, so position 5 with one
        // discuss removes replies index 4. The offset uses discusses.size() at the time the
        // response arrives.
        if (type == 0) {
            fragment.discusses.remove(position);
        } else {
            fragment.replies.remove(position - fragment.discusses.size());
        }
        fragment.adapter.notifyDataSetChanged();

    }

}
