/*
 * Reports a click on the first-person name by passing the adapter's myId to its listener, when one
 * is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentMeClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	CommentMeClickListener(RemindCommentAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onUserClick(adapter.myId);
		}	
	}
}
