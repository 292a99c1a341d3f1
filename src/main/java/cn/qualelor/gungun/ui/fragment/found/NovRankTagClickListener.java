/*
 * Opens the label page for one tag of a ranked novel entry, using the index captured at bind time.
 * Nothing happens unless the holder's fragment is a NovRankFragment.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.bean.NovRankInfo;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.search.NovRankFragment;

class NovRankTagClickListener implements View.OnClickListener {

	final NovRankHolder holder;

	final NovRankInfo info;

	/**
	 * Index into info.getTag(), fixed when NovRankHolder bound the row.
	 */
	final int position;

	NovRankTagClickListener(NovRankHolder holder, NovRankInfo info, int position) {

		this.holder = holder;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (holder.parentFragment instanceof NovRankFragment) {
			((NovRankFragment) holder.parentFragment).start(LabelOneLookFragment.newInstance(info
					.getTag().get(position).getTag_id()));
		}
	}

}
