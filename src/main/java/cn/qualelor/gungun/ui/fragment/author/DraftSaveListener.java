/*
 * When the draft publisher calls onShow after an edit is published, the fragment refreshes or
 * opens its work list; onHide does nothing.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.ui.helper.StateListener;

class DraftSaveListener implements StateListener {

	final KoroPublishFragment fragment;
	
	DraftSaveListener(KoroPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShow() {
		fragment.refreshWorks();
	}

	@Override
	public void onHide() {
		
	}
}
