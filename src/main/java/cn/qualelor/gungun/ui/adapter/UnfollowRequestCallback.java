/*
 * Handles the response to the follow or unfollow request that FollowUserPresenter.toggleFollow
 * sends for one user, then updates that user's relation and refreshes the list.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Intent;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.FollowInfos;
import cn.qualelor.gungun.bean.SearchUserInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.ResponseParser;

import okhttp3.Call;

class UnfollowRequestCallback extends HttpCallback {
    final FollowUserPresenter presenter;
    final SearchUserInfo.Work_total.Result user;
    /**
     * Copied from the presenter at construction, so the response is handled as the operation that
     * was actually sent even if the presenter's field changes before it arrives.
     */
    final int operationType;

    UnfollowRequestCallback(FollowUserPresenter followuserpresenter,
                            SearchUserInfo.Work_total.Result result) {

        presenter = followuserpresenter;
        user = result;
        operationType = followuserpresenter.operationType;
    }

    @Override
    public void onFailure(Call call, Exception exception) {
    }

    @Override
    public void onSuccess(String s) {
        // The broadcast goes out on every successful response, before parsing, whichever operation
        // ran.
        Intent intent = new Intent();
        intent.setAction("android.cn.qualelor.gungun.refresh.found");
        (presenter.fragment.getActivity()).sendBroadcast(intent);


        // Parsed through the type token into BaseBean<FollowInfos> and cast to FollowInfos; the
        // unfollow branch does not use the result.
        FollowInfos followinfos = (FollowInfos) ResponseParser.parseBean(s,
                (new FollowInfosTypeToken(this)).getType());
        if (operationType == AppConstants.OPERATE_UNFOLLOW) {
            AppUtils.showToast(presenter.fragment.getContext(), "取消关注成功");
            user.relation = 0;
        } else if (operationType == AppConstants.OPERATE_FOLLOW) {
            presenter.successToast.show();
            // The server's relation string becomes the user's relation; for example, a returned 2
            // is stored as 2, which onRelationChange then treats as already followed.
            user.relation = Integer.valueOf(followinfos.relation);
        }
        // Rebinds all rows so the new relation shows.
        presenter.notifyDataSetChanged();
    }
}
