package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.http.callback.ContextCallback;

/**
 * Only shows a confirmation toast; the comment list is left as it is after a report. The
 * superclass gets the first context, and the toast uses the second; CommentDetailFragment passes
 * the same context for both, CommentListFragment passes its activity once.
 */
class ReportCallback extends ContextCallback {
    final CommentDetailFragment fragment;
    final CommentListFragment listFragment;
    final Context context;

    ReportCallback(CommentDetailFragment fragment, Context context, Context context1) {
        super(context);
        this.fragment = fragment;
        this.listFragment = null;
        this.context = context1;

    }

    ReportCallback(CommentListFragment fragment, Context context) {
        super(context);
        this.fragment = null;
        this.listFragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(Object object) {
        Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
    }
}
