/*
 * Applies a received-requests response to MeReceiveRequestFragment. parseRequests turns the JSON
 * into MeRequestAppointInfo. items is then replaced on refresh or extended on load-more, emptyView
 * and load-more are toggled, and start takes the response's end. onFinish stops whichever spinner
 * matched the request.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.view.View;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class ReceivedRequestCallback extends HttpCallback {

    final MeReceiveRequestFragment fragment;
    final boolean isLoadMore;

    ReceivedRequestCallback(MeReceiveRequestFragment fragment, boolean isLoadMore) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String json) {

        MeRequestAppointInfo info = fragment.parseRequests(json);
        // A null info, a null result list and zero results are all handled as an empty page.
        if (info == null || info.result == null || info.result.size() == 0) {
            if (!isLoadMore) {
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.swipeLayout.setLoadMoreEnabled(false);
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else if (fragment.items == null || fragment.items.size() == 0) {
                fragment.swipeLayout.setLoadMoreEnabled(false);
            } else {
                // An empty extra page keeps load-more on while rows are already shown.
                fragment.swipeLayout.setLoadMoreEnabled(true);
            }
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.swipeLayout.setLoadMoreEnabled(true);
            // The next loadRequests sends this as start, e.g. an end of 20 makes the following
            // page request start=20.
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
