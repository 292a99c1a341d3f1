/*
 * Listener given to WorkPublisher for new works. onShow broadcasts the works-refresh action and
 * refreshes the work list. onHide saves this same draft locally through saveDraft, which then
 * exits the editor.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Intent;

import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.ui.helper.StateListener;

class SaveRetryListener implements StateListener {

	final KoroPublishFragment fragment;
	final Draft draft;
	
	SaveRetryListener(KoroPublishFragment fragment, Draft draft) {
		this.fragment = fragment;
		this.draft = draft;
	}

	@Override
	public void onShow() {
		Intent intent = new Intent();
		intent.setAction("android.cn.qualelor.gungun.refresh.mine.works");
		fragment.getActivity().sendBroadcast(intent);
		fragment.refreshWorks();
	}

	@Override
	public void onHide() {
		fragment.saveDraft(draft);
	}
}
