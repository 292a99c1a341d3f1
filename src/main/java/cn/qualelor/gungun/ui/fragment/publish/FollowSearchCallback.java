/*
 * Handles the reply to a nickname search made by FollowPickFragment and writes into the same
 * fragment fields as the follow-list callback. It moves pageStart on and then replaces or appends
 * to the shown list, depending on loadmore. It drops users already selected and refreshes the
 * adapter. onFinish stops the load-more spinner for paging calls.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.content.Context;

import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.FollowList;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.util.ArrayList;
import java.util.List;

class FollowSearchCallback extends ContextCallback<FollowList>{
    final boolean loadmore;
    final FollowPickFragment self;

    public FollowSearchCallback(final FollowPickFragment fragment, final Context context,
            final Class<FollowList> cls, final boolean loadmore) {
        super(context, cls);
        this.self = fragment;
        this.loadmore = loadmore;
    }

    @Override
    public void onSuccess(FollowList data) {
        if (data != null) {
            // Unlike the follow-list callback, an empty result still counts here. A first-page
            // search with no matches clears the shown list instead of leaving the old rows.
            if (data.getResult() != null) {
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
                // For example, with selected ids [3] and matches [3, 8], only user 8 is shown.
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
