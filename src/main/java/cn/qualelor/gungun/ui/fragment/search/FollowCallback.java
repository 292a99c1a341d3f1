/*
 * Handles the reply to a follow or unfollow request sent by FoundUserAdapter.follow. The
 * constructor turns the adapter's followType into two flags; on success the matching branch shows
 * its message, writes the new relation into the user, and the found-user list is redrawn.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.FollowInfos;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.ResponseParser;

import okhttp3.Call;

/**
 * 描述: 关注回调
 **/
class FollowCallback extends HttpCallback {

    final FoundHotUserData user;
    final SearchUserFragment.FoundUserAdapter adapter;
    final boolean followCancel;
    final boolean followAdd;

    FollowCallback(SearchUserFragment.FoundUserAdapter adapter, FoundHotUserData user) {
        this.adapter = adapter;
        this.user = user;
        this.followCancel = adapter.followType == AppConstants.FOLLOW_CANCEL;
        this.followAdd = adapter.followType == AppConstants.FOLLOW_ADD;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String response) {
        // The token's type is BaseBean wrapped around FollowInfos, and the parsed object is used
        // directly as FollowInfos; only the add branch reads it.
        FollowInfos result = (FollowInfos) ResponseParser.parseBean(response, new FollowInfosTypeToken(this).getType());
        // Uses the adapter's followType as captured when this callback was created for the request.
        if (followCancel) {
            AppUtils.showToast(adapter.fragment.getContext(), "取消关注成功");
            user.relation = "0";
        } else if (followAdd) {
            adapter.followToast.show();
            user.relation = result.relation;
        }
        // Redraws even when neither flag is set.
        adapter.notifyDataSetChanged();
    }
}
