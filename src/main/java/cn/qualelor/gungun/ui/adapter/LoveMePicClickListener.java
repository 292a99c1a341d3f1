/*
 * Used when a row has a work picture: a click calls onWorkClick with 0, the item's work id, flag 2
 * and its picture path.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class LoveMePicClickListener implements View.OnClickListener {
	final RemindLoveMeAdapter adapter;
	final int position;
	LoveMePicClickListener(RemindLoveMeAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onWorkClick(0, adapter.items.get(position).work_id, 2, adapter.items.get(position).getWork_pic());
		}	
	}
}
