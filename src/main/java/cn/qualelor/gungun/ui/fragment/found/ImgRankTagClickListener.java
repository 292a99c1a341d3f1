/*
 * Opens the label page for one tag of a ranked image entry, using the tag index captured at bind
 * time. Nothing happens unless the holder's fragment is an ImgRankFragment.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.bean.ImgRankInfo;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.search.ImgRankFragment;

class ImgRankTagClickListener implements View.OnClickListener {

	final ImgRankHolder holder;

	final ImgRankInfo info;

	/**
	 * Index into info.getTag(), fixed when ImgRankHolder bound the row. The tag id is read from
	 * that list at tap time.
	 */
	final int position;

	ImgRankTagClickListener(ImgRankHolder holder, ImgRankInfo info, int position) {

		this.holder = holder;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (holder.parentFragment instanceof ImgRankFragment) {
			((ImgRankFragment) holder.parentFragment).start(LabelOneLookFragment.newInstance(info
					.getTag().get(position).getTag_id()));
		}
	}

}
