/*
 * Reports a click to FollowAdapter2's listener as onItemClick, with the position fixed at
 * construction, when that listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final FollowAdapter2 holder;
	final int position;
	PositionClickListener(FollowAdapter2 holder, int position){
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.onItemClick(position);
		}	
	}
}
