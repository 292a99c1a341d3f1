/*
 * Applies a user-search reply to SearchUserFragment. It stores the parsed info, shows the result
 * area, and, depending on whether the page has results and whether the request was a fresh search
 * or a load-more, fills or clears searchUsers, moves pageStart and switches load-more on or off.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.view.View;

import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

/**
 * 描述: 查找用户回调
 **/
class SearchUserCallback extends HttpCallback {
    final SearchUserFragment fragment;
    final boolean loadMore;

    SearchUserCallback(SearchUserFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops whichever indicator matches the kind of request.
        if (!loadMore) {
            fragment.swipeLayout.setRefreshing(false);
        } else {
            fragment.swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String response) {
        // Stored even for empty replies; onRefresh uses a non-null value to skip loading hot
        // users.
        fragment.searchUserInfo = fragment.parseUserInfo(response);

        fragment.searchResultLayout.setVisibility(View.VISIBLE);
        // Results present: enable paging, show only the result list, and append this page.
        if (fragment.searchUserInfo != null && fragment.searchUserInfo.work_total != null && fragment.searchUserInfo.work_total.result != null && fragment.searchUserInfo.work_total.result.size() != 0) {
            fragment.swipeLayout.setLoadMoreEnabled(true);
            fragment.userResultList.setVisibility(View.VISIBLE);
            fragment.zeroLayout.setVisibility(View.GONE);
            fragment.historyLayout.setVisibility(View.GONE);
            fragment.lenovoList.setVisibility(View.GONE);
            if (!loadMore) {
                fragment.searchUsers.clear();
            }
            // The reply's end becomes the start of the next page, e.g. end 20 gives start=20 on
            // the next load-more.
            fragment.pageStart = fragment.searchUserInfo.work_total.end;
            fragment.searchUsers.addAll(fragment.searchUserInfo.work_total.result);
            fragment.userAdapter.notifyDataSetChanged();
        } else {
            fragment.historyLayout.setVisibility(View.GONE);
            fragment.lenovoList.setVisibility(View.GONE);
            fragment.userResultList.setVisibility(View.GONE);
            if (!loadMore) {
                fragment.searchUsers.clear();
                // A fresh empty search shows the empty-state layout and drops old results.
                fragment.zeroLayout.setVisibility(View.VISIBLE);
                fragment.swipeLayout.setLoadMoreEnabled(false);
            } else {
                if (fragment.searchUsers == null || fragment.searchUsers.size() == 0) {
                    fragment.swipeLayout.setLoadMoreEnabled(false);
                } else {
                    // An empty later page keeps the earlier results visible, undoing the hide
                    // above.
                    fragment.userResultList.setVisibility(View.VISIBLE);
                }
                fragment.swipeLayout.setLoadMoreEnabled(false);
            }
        }
    }
}
