/*
 * Avatar click handler for comment rows: it reads the reply user id of the item at the bound
 * position when clicked and reports it through onUserClick.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentReplyUserClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final int position;
	CommentReplyUserClickListener(RemindCommentAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onUserClick(adapter.items.get(position).getReply_userid());
		}	
	}
}
