package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.Fans;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.GsonParser;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Applies a page of the loadFocusPage list to FocusFragment. start is the offset this request was
 * sent with, so a start of 0 replaces the rows.
 */
class FocusPageCallback extends HttpCallback {
    final FocusFragment owner;
    final int start;
    final boolean loadMore;

    FocusPageCallback(FocusFragment owner, int start, boolean loadMore) {
        this.owner = owner;
        this.start = start;
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(Call call, Exception exception) {
        stopLoading();
    }

    @Override
    public void onSuccess(String result) {
        try {
            Fans fans = GsonParser.fromJson(result, Fans.class);
            ArrayList<Fans.Fan> list = (ArrayList) fans.result;
            // An empty page keeps the rows. The toast shows only for the first page or for a load
            // from onLoadMore().
            if (list == null || list.size() == 0) {
                if (this.start == 0 || this.loadMore) {
                    AppUtils.showToast(this.owner.getActivity(), R.string.no_more_data);
                }
            } else {
                if (this.start == 0) {
                    this.owner.fans.clear();
                }
                this.owner.fans.addAll(list);
                this.owner.adapter.notifyDataSetChanged();
            }
            // loadMore is true only for loads from onLoadMore(), so it picks which indicator to stop.
            stopLoading();
            // An end of 0 keeps the previous nextStart.
            if (fans.end != 0) {
                this.owner.nextStart = fans.end;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stops the indicator of the load that sent the request. */
    private void stopLoading() {
        if (this.loadMore) {
            this.owner.swipeLayout.setLoadingMore(false);
        } else {
            this.owner.swipeLayout.setRefreshing(false);
        }
    }
}
