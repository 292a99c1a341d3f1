/*
 * Applies a successful follow or unfollow reply to one row of the join-user list. The adapter's
 * followState, set before the request, picks the toast and the relation value, then the list
 * redraws.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.content.Context;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.ContextCallback;

class FollowCallback2 extends ContextCallback {

    final LabJoinUserFragment.LabJoinUserAdapter adapter;
    final FoundHotUserData user;

    FollowCallback2(LabJoinUserFragment.LabJoinUserAdapter adapter, Context context, FoundHotUserData user) {
        super(context);
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onSuccess(Object o) {
        // followState is read when the reply arrives, not when the request was sent. Any other
        // value changes no relation but still redraws.
        if (adapter.followState == AppConstants.ACTION_UNFOLLOW) {
            AppUtils.showToast(adapter.getFragment().getContext(), "取消关注成功");
            user.relation = "0";
        } else if (adapter.followState == AppConstants.ACTION_FOLLOW) {
            adapter.followToast.show();
            user.relation = "1";
        }

        adapter.notifyDataSetChanged();
    }
}
