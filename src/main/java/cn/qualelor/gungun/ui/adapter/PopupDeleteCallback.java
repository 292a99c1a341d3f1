/*
 * Completion handler for the delete request sent from the popup. On success it tells the adapter
 * listener, if set, passing the popup's stored type, and then dismisses the popup window either
 * way.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;

import cn.qualelor.gungun.http.callback.ContextCallback;

class PopupDeleteCallback extends ContextCallback{
	final RemindCommentAdapter.PopupMenuClickListener popup;

	PopupDeleteCallback(RemindCommentAdapter.PopupMenuClickListener popup,Context context) {
		super(context);
		this.popup = popup;
	}

	@Override
	public void onSuccess(Object object) {
		if(popup.adapter.listener != null){
			popup.adapter.listener.onDeleteSuccess(popup.type);
		}
		popup.window.dismiss();
	}
	
	
}
