/*
 * Used when a row's work picture is empty: a click calls onWorkClick with 0, the item's work id,
 * flag 1 and that empty picture path.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class LoveMeWorkClickListener implements View.OnClickListener {
	final RemindLoveMeAdapter adapter;
	final int position;
	LoveMeWorkClickListener(RemindLoveMeAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onWorkClick(0, adapter.items.get(position).work_id, 1, adapter.items.get(position).getWork_pic());
		}	
	}
}
