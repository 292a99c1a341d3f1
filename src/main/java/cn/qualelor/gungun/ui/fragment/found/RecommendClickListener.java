/*
 * Opens the work list for a recommended collection, using info.work_total_id, when its card is
 * tapped. Only a FoundFragment host opens it; other hosts ignore the tap.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.bean.CollrecommendInfo;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;

class RecommendClickListener implements View.OnClickListener {
	
	final RecommendHolder owner;
	
	final CollrecommendInfo info;
	
	RecommendClickListener(RecommendHolder owner, CollrecommendInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if(owner.owner instanceof FoundFragment){
            ((FoundFragment) owner.owner).openPage(KoroListFragment.newInstanceForWork(info.work_total_id));
        }
	}
}
