/*
 * Opens the work list for a ranked novel entry, by its id, when the row is tapped. It starts from
 * the holder's fragment whatever that fragment's type.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.bean.NovRankInfo;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;

class NovRankClickListener implements View.OnClickListener {

	final NovRankHolder holder;

	final NovRankInfo info;

	NovRankClickListener(NovRankHolder holder, NovRankInfo info) {

		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {

		holder.parentFragment.start(KoroListFragment.newInstanceForWork(info.id));
	}

}
