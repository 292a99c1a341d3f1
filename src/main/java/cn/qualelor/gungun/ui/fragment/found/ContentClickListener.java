/*
 * Opens the detail pages for a work tapped in a hot user's content grid. The content's
 * work_total_id, id and type are parsed to ints for KoroPagesFragment. The page is then pushed
 * through the host of the row's HotUserHolder.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.text.TextUtils;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.ui.adapter.FoundHotAdapter;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.label.RollActionFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;

class ContentClickListener implements FoundHotAdapter.OnContentClickListener {
	
	final HotUserHolder owner;
	
	ContentClickListener(HotUserHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onContentClick(FoundHotUserData.Content content) {
		KoroPagesFragment pagesFragment = KoroPagesFragment.newInstance(
				Integer.parseInt(content.work_total_id),
				Integer.parseInt(content.id),
				Integer.parseInt(TextUtils.isEmpty(content.type)?"":content.type),
				content.getThumb());
		// A FoundFragment host opens the page directly and a RollActionFragment host hands it to
		// its parent; any other host leaves the tap without effect.
		if (owner.fragment instanceof FoundFragment) {
			((FoundFragment) owner.fragment).openPage(pagesFragment);
		} else if (owner.fragment instanceof RollActionFragment) {
			((RollActionFragment) owner.fragment).pushToParent(pagesFragment);
		}
	}
}
