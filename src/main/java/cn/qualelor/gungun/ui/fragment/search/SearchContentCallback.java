/*
 * Handles a page of work search results for SearchFragment. A fresh search replaces the list,
 * while a load-more request appends to it, and the reply's end becomes the next page offset.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

/**
 * 描述: 搜索作品回调
 **/
class SearchContentCallback extends HttpCallback {

    final SearchFragment fragment;
    final boolean loadMore;

    SearchContentCallback(SearchFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only the load-more indicator is stopped here.
        if (loadMore) {
            fragment.swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String response) {
        SearchContentData.Work_total workTotal = fragment.parseWorkTotal(response);
        // An empty page leaves both the list and pageOffset unchanged.
        if (workTotal != null && workTotal.result.size() != 0) {
            // For example, a reply with end 20 makes the next load-more request start at 20.
            fragment.pageOffset = workTotal.end;
            if(!loadMore) {
                // Only a fresh search clears the results before adding.
                fragment.workResults.clear();
            }
            fragment.workResults.addAll(workTotal.result);
            fragment.workAdapter.notifyDataSetChanged();
        }
    }
}
