/*
 * Applies one page of sent requests to MeSendRequestFragment. A non-empty page hides the empty
 * image, enables load-more, moves start forward and then replaces the list when isRefresh is false
 * or appends to it when isRefresh is true. An empty reload clears the list and shows the empty
 * image. An empty load-more keeps the list and leaves load-more on only if rows remain. onFinish
 * stops the refresh indicator or the load-more indicator, matching the flag.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.view.View;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

 class RequestListCallback extends HttpCallback {
    final MeSendRequestFragment owner;
    final boolean isRefresh;

     RequestListCallback(MeSendRequestFragment owner, boolean isRefresh) {
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String response) {
        MeRequestAppointInfo requestAppointInfo = owner.parseAppointInfo(response);
        if (requestAppointInfo.result != null && requestAppointInfo.result.size() != 0) {
            //隐藏缺省页
            owner.loadZeroView.setVisibility(View.GONE);
            owner.swipeLayout.setLoadMoreEnabled(true);
            // The server's end becomes the next start. For example, if the first page returns end
            // 20, the next load-more sends start 20.
            owner.start = requestAppointInfo.end;
            if (!isRefresh) {
                // Clearing before addAll keeps a reload from leaving old rows in place.
                owner.requests.clear();
            }
            owner.requests.addAll(requestAppointInfo.result);
            owner.adapter.notifyDataSetChanged();
        } else if (!isRefresh) {
            owner.requests.clear();
            owner.adapter.notifyDataSetChanged();
            owner.loadZeroView.setVisibility(View.VISIBLE);
            owner.swipeLayout.setLoadMoreEnabled(false);
        } else {
            if (owner.requests == null || owner.requests.size() == 0) {
                owner.swipeLayout.setLoadMoreEnabled(false);
            } else {
                owner.swipeLayout.setLoadMoreEnabled(true);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!isRefresh) {
            owner.swipeLayout.setRefreshing(false);
        } else {
            owner.swipeLayout.setLoadingMore(false);
        }
    }

}
