/*
 * Click handler for a comment's text: if the adapter has a listener, it forwards the discussion
 * id, work id, discussion type and reply user id of the item at the bound position.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentContentClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final int position;
	CommentContentClickListener(RemindCommentAdapter adapter, int position){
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
