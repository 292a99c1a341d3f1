package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.bean.TagAppArr;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;

import java.util.List;

/**
 * Opens the label page for one tag of a recommendation card, looking up tags.get(index) at click
 * time and using its tag id. Only a FoundFragment host opens it; other hosts ignore the tap.
 */
class TagClickListener implements View.OnClickListener {
	
	final RecommendHolder owner;
	final List<TagAppArr> tags;
	final int index;
	
	TagClickListener(RecommendHolder owner, List<TagAppArr> tags, int index) {
		this.owner = owner;
		this.tags = tags;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner instanceof FoundFragment) {
			((FoundFragment) owner.owner).openPage(LabelOneLookFragment.newInstance(
					tags.get(index).getTag_id()));
		}
	}
}
