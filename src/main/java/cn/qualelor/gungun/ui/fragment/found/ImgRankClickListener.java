/*
 * Opens the work list for a ranked image entry when its row is tapped, but only when the holder's
 * fragment is an ImgRankFragment.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.bean.ImgRankInfo;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.search.ImgRankFragment;

class ImgRankClickListener implements View.OnClickListener {

	final ImgRankHolder holder;

	final ImgRankInfo info;

	ImgRankClickListener(ImgRankHolder holder, ImgRankInfo info) {

		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The work id is read from the first entry of getPic(), so the picture list needs at least
		// one item.
		if (holder.parentFragment instanceof ImgRankFragment) {
			((ImgRankFragment) holder.parentFragment).start(KoroListFragment
					.newInstanceForWork(info.getPic().get(0).work_total_id));
		}
	}

}
