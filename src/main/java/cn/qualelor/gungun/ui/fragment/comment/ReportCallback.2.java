package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.net.callback.ContextCallback;

/**
 * Only shows a confirmation toast. The comment list is left as it is after a report.
 */
class ReportCallback extends ContextCallback {

	final CommentListFragment fragment;
	
	ReportCallback(CommentListFragment fragment,Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		Toast.makeText(fragment.context, "举报成功", Toast.LENGTH_SHORT).show();
		
	}

}
