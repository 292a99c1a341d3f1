package cn.qualelor.gungun.ui.fragment.found;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.FollowInfos;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.ResponseParser;

import okhttp3.Call;

/**
 * Receives the reply to a follow or unfollow request, writes the new relation into the row's
 * FoundHotUserData, then refreshes the adapter so the button shows it.
 */
class FollowCallback extends HttpCallback {
	final HotUserFragment.HotUserAdapter owner;
	final FoundHotUserData data;
	/**
	 * Copied from the adapter when the request is sent, because the adapter's followType is shared
	 * by all rows and may change before this reply arrives.
	 */
	final int followType;

	FollowCallback(HotUserFragment.HotUserAdapter owner, FoundHotUserData data) {
		this.owner = owner;
		this.data = data;
		this.followType = owner.followType;
	}

	/**
	 * On failure nothing changes, so the row keeps its old relation.
	 */
	@Override
	public void onFailure(Call call, Exception e) {

	}

	@Override
	public void onSuccess(String json) {
		FollowInfos infos = (FollowInfos) ResponseParser.parseBean(json, 
				new FollowInfoType().getType());
		// A null parse result is handled like an unfollow and sets relation to "0"; otherwise
		// relation comes from the reply and the holder's MessageToast is shown.
		if (infos == null || followType == AppConstants.FOLLOW_TYPE_UNFOLLOW) {
			AppUtils.showToast(owner.outer.fragment.getContext(), "取消关注成功");
			data.relation = "0";
		} else {
			owner.outer.loadingDialog.show();
			data.relation = infos.relation;
		}
		owner.notifyDataSetChanged();
	}
}
