/*
 * Builds the delete popup through the adapter's showPopup for the comment at the bound position.
 * The popup is built even without a listener, and is handed to onPopupShow only when a listener is
 * set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;
import android.widget.PopupWindow;

class CommentDeleteClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final int position;
	CommentDeleteClickListener(RemindCommentAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		int discussId = adapter.items.get(position).getDiscuss_id();
		PopupWindow window = adapter.showPopup(discussId, position);
		if(adapter.listener != null){
			adapter.listener.onPopupShow(window);
		}
	}
}
