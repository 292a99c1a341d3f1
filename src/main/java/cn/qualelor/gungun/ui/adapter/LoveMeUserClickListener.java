/*
 * Avatar click handler for RemindLoveMeAdapter rows: it reports the to_userid of the item at the
 * bound position through onUserClick, when a listener exists.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class LoveMeUserClickListener implements View.OnClickListener {
	final RemindLoveMeAdapter adapter;
	final int position;
	LoveMeUserClickListener(RemindLoveMeAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onUserClick(adapter.items.get(position).getTo_userid());
		}	
	}
}
