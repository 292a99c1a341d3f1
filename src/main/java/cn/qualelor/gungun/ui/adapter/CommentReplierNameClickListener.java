/*
 * Sends the reply user id of the item at the bound position to the adapter listener's onUserClick,
 * and does nothing when no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentReplierNameClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final int position;
	CommentReplierNameClickListener(RemindCommentAdapter adapter, int position){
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
