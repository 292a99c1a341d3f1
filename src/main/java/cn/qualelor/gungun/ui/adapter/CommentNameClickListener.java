/*
 * Forwards a click on a commenter's name to the adapter listener's onUserClick, carrying the reply
 * user id of the item at the bound position.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentNameClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final int position;
	CommentNameClickListener(RemindCommentAdapter adapter, int position){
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
