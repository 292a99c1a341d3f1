/*
 * Forwards a click on a row's name to the RemindLoveMeAdapter listener's onUserClick, passing the
 * to_userid of the item at the bound position.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class LoveMeNameClickListener implements View.OnClickListener {
	final RemindLoveMeAdapter adapter;
	final int position;
	LoveMeNameClickListener(RemindLoveMeAdapter adapter, int position){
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
