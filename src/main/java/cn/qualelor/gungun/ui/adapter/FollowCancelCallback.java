/*
 * Handles the server reply to a follow or unfollow request for one hot user, then updates that
 * user's relation field and redraws the hot-user list. The branch comes from the adapter's
 * pageIndex. FollowRelationSelectListener and FollowRelationConfirmListener set it to
 * ACTION_FOLLOW or ACTION_UNFOLLOW just before calling followUser. The value read is whatever
 * pageIndex holds when the reply arrives.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.FollowInfos;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.ResponseParser;

import okhttp3.Call;

class FollowCancelCallback extends HttpCallback {
    final RollAdapter2.HotUserAdapter adapter;
    final FoundHotUserData data;

    FollowCancelCallback(RollAdapter2.HotUserAdapter hotUserAdapter, FoundHotUserData user) {
        super();
        adapter = hotUserAdapter;
        data = user;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String responseStr) {
        // The reply is parsed in both branches, but only the follow branch reads the parsed
        // relation.
        FollowInfos info = ResponseParser.parseBean(responseStr,new FollowInfosTypeToken2(this).getType());
        if (adapter.pageIndex == AppConstants.ACTION_UNFOLLOW) {
            AppUtils.showToast(adapter.outer.context, "取消关注成功");
            // Relation "0" is a value FollowRelationSelectListener treats as not followed, so the
            // next tap follows again without a dialog.
            data.relation = "0";
        } else if (adapter.pageIndex == AppConstants.ACTION_FOLLOW) {
            adapter.toast.show();
            data.relation = info.relation;
        }
        // Redraws every row so the changed relation shows on this user's row.
        adapter.notifyDataSetChanged();
    }
}
