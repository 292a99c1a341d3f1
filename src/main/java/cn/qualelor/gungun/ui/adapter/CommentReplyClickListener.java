/*
 * Handler for the reply action text: it passes the discussion id, work id, discussion type and
 * reply user id of the item at the bound position to onReplyClick, if a listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentReplyClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final int position;
	CommentReplyClickListener(RemindCommentAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onReplyClick(adapter.items.get(position).getDiscuss_id(), adapter.items.get(position).getWork_id(), adapter.items.get(position).getDiscuss_type(), adapter.items.get(position).getReply_userid());
		}	
	}
}
