/*
 * Turns a click on the reply label into onUserClick, with the reply user id read from the
 * adapter's item at the bound position.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentReplyLabelClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final int position;
	CommentReplyLabelClickListener(RemindCommentAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null ) {
			adapter.listener.onUserClick(adapter.items.get(position).getReply_userid());
		}
	}
}
