/*
 * After a successful delete reply, shows a toast and removes the comment at the position captured
 * at construction from the fragment's discusses list, then redraws the adapter.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.http.callback.ContextCallback;

class DeleteCommentCallback extends ContextCallback {

	final CommentListFragment fragment;

	final int position;

	DeleteCommentCallback(CommentListFragment fragment, Context context,
			int position) {
		super(context);
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onSuccess(Object result) {
		Toast.makeText(fragment._mActivity, "删除成功", Toast.LENGTH_SHORT).show();
		// position must still point to the same comment when the reply arrives.
		fragment.discusses.remove(position);
		fragment.adapter.notifyDataSetChanged();
	}

}
