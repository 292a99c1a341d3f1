/*
 * Applies a sent-comments response to MeSendCommentFragment. parseComments turns the JSON into
 * RemindMeCommentInfo. items is then replaced on refresh or extended on load-more, emptyView and
 * load-more are toggled, and start takes the response's end. onFinish stops the refresh or the
 * load-more spinner, chosen by isLoadMore.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.view.View;

import cn.qualelor.gungun.bean.RemindMeCommentInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class SentCommentCallback extends HttpCallback {

    final MeSendCommentFragment fragment;
    final boolean isLoadMore;

    SentCommentCallback(MeSendCommentFragment fragment, boolean isLoadMore) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String json) {

        RemindMeCommentInfo info = fragment.parseComments(json);
        // A null info, a null result list and an empty one are all treated as no data.
        if (info == null || info.result == null || info.result.size() == 0) {
            if (!isLoadMore) {
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.swipeLayout.setLoadMoreEnabled(false);
            } else if (fragment.items == null || fragment.items.size() == 0) {
                fragment.swipeLayout.setLoadMoreEnabled(false);
            } else {
                // An empty extra page keeps load-more enabled when earlier rows exist.
                fragment.swipeLayout.setLoadMoreEnabled(true);
            }
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.swipeLayout.setLoadMoreEnabled(true);
            // The next loadComments sends this as start, e.g. an end of 20 makes the next request
            // start=20.
            fragment.start = info.end;
            if (!isLoadMore) {
                fragment.items.clear();
            }
            fragment.items.addAll(info.result);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!isLoadMore) {
            fragment.swipeLayout.setRefreshing(false);
        } else {
            fragment.swipeLayout.setLoadingMore(false);
        }
    }
}
