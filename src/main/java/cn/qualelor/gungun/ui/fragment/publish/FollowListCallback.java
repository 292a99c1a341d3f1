/*
 * Handles the reply to the follow-list request made by FollowPickFragment and writes straight into
 * that fragment's package-visible fields. On a non-empty page it moves pageStart on and then
 * replaces or appends to the shown list, depending on loadmore. It leaves out users who are
 * already selected and then refreshes the adapter. onFinish stops the load-more spinner for paging
 * calls only.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.content.Context;

import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.FollowList;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.util.ArrayList;
import java.util.List;

class FollowListCallback extends ContextCallback<FollowList> {
    final boolean loadmore;
    final FollowPickFragment self;

    FollowListCallback(FollowPickFragment fragment, Context context, Class<FollowList> cls, final boolean loadmore) {
        super(context, cls);
        this.self = fragment;
        this.loadmore = loadmore;
    }

    @Override
    public void onSuccess(FollowList data) {
        if (data != null) {
            // An empty or missing page changes nothing, so the list and pageStart keep their
            // earlier values.
            if (data.getResult() != null && data.getResult().size()>0) {
                // The next page request sends this end value as its start.
                self.pageStart = data.getEnd();
                if (!loadmore) {
                    self.followList.clear();
                }
                List<Follow> followList = data.getResult();
                List<Follow> remove = new ArrayList<>();
                for (int i = 0; i < followList.size(); i++) {
                    Follow follow = followList.get(i);
                    if (self.selectedUserIds.contains(follow.userid)) {
                        remove.add(follow);
                    }
                }
                // The removed objects are the same instances taken from this list, so removeAll
                // drops exactly the matching users. For example, with selected ids [7] and a page
                // [5, 7, 9], the list receives [5, 9].
                followList.removeAll(remove);
                self.followList.addAll(followList);
                self.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loadmore) self.swipeLayout.setLoadingMore(false);
    }
}
