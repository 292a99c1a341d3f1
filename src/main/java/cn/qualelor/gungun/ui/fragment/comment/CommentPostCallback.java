package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.http.callback.ContextCallback;

class CommentPostCallback extends ContextCallback {

	final CommentListFragment fragment;

	final AppContext appContext;

	CommentPostCallback(CommentListFragment fragment, Context context,
			AppContext appContext) {
		super(context);
		this.fragment = fragment;
		this.appContext = appContext;
	}

	@Override
	public void onSuccess(Object result) {

		// The input is cleared only after the server accepts the post, so a failed post keeps the
		// typed text.
		fragment.inputEditText.getText().clear();
		Toast.makeText(appContext, "评论成功", Toast.LENGTH_SHORT).show();
		// Reloads the count and the list (the list screen posts top-level comments only, so there
		// is no reply target to reset).
		fragment.onRefresh();
	}

	@Override
	public void onFinish() {
		// Runs on success and on failure alike, so the input is always usable again.
		fragment.inputEditText.setEnabled(true);
	}
}
