package cn.qualelor.gungun.ui.fragment.found;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

/**
 * Confirm handler of the unfollow dialog for one row.
 */
class HotUserFollowConfirmListener implements DeleteConfirmDialog.OnConfirmListener {

	final HotUserFragment.HotUserAdapter holder;
	final FoundHotUserData data;

	HotUserFollowConfirmListener(HotUserFragment.HotUserAdapter holder, FoundHotUserData data) {
		this.holder = holder;
		this.data = data;
	}

	@Override
	public void onConfirm(DeleteConfirmDialog dlg) {
		// Must be set before updateFollow, which sends followType and hands it to its callback.
		holder.followType = AppConstants.FOLLOW_TYPE_UNFOLLOW;
		holder.updateFollow(data);
	}
}
