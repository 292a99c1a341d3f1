/*
 * Fills AuthorListFragment's follow list from a FollowList response. When refresh is false, the
 * list is replaced and the refresh spinner stops. When refresh is true, the entries are appended
 * and the load-more indicator stops.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;

import cn.qualelor.gungun.bean.FollowList;
import cn.qualelor.gungun.http.callback.ContextCallback;

class FollowListCallback extends ContextCallback<FollowList> {
    final AuthorListFragment fragment;
    final boolean refresh;

    FollowListCallback(AuthorListFragment fragment, Context context, Class<FollowList> cls, boolean refresh) {
        super(context, cls);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(FollowList response) {
        // A null or empty result leaves the list and the fragment's page untouched.
        if (response.getResult() == null || response.getResult().size() == 0) {
            return;
        }
        // The response's end value is stored as the fragment's page for the next request.
        fragment.page = response.getEnd();
        if (! refresh){
            fragment.follows.clear();
        }
        fragment.follows.addAll(response.getResult());
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (! refresh) {
            fragment.swipeLayout.setRefreshing(false);
        } else{
            fragment.swipeLayout.setLoadingMore(false);
        }
    }
}
