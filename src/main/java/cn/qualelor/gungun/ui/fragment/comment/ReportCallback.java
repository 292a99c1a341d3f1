package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.net.callback.ContextCallback;

/**
 * The superclass gets the first context, and the toast uses the second; CommentDetailFragment
 * passes the same context for both.
 */
class ReportCallback extends ContextCallback {
    final CommentDetailFragment fragment;
    final Context context;

    ReportCallback(CommentDetailFragment fragment, Context context, Context context1) {
        super(context);
        this.fragment = fragment;
        this.context = context1;

    }

    @Override
    public void onSuccess(Object object) {
        Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
    }
}
