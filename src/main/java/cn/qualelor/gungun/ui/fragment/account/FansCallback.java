package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.Fans;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.GsonParser;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Applies one page to FansFragment. Whether to replace or append is decided from owner.nextStart
 * as it was when the request was sent; a page whose offset no longer matches is dropped.
 */
class FansCallback extends HttpCallback {
    final FansFragment owner;
    final boolean loadMore;
    final int requestStart;

    FansCallback(FansFragment owner, boolean loadMore) {
        this.owner = owner;
        this.loadMore = loadMore;
        this.requestStart = owner.nextStart;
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
            if (this.requestStart != this.owner.nextStart) {
                if (this.loadMore) {
                    this.owner.swipeLayout.setLoadingMore(false);
                }
                return;
            }
            // An empty page keeps the existing rows. The toast shows only on the first page or for
            // a load started from onLoadMore().
            if (list == null || list.size() == 0) {
                if (this.requestStart == 0 || this.loadMore) {
                    AppUtils.showToast(this.owner.getActivity(), R.string.no_more_data);
                }
            } else {
                if (this.requestStart == 0) {
                    this.owner.fans.clear();
                }
                this.owner.fans.addAll(list);
                this.owner.adapter.notifyDataSetChanged();
            }
            // loadMore is true only for loads from onLoadMore(), so it selects which indicator to stop.
            stopLoading();
            // An end of 0 leaves nextStart unchanged, so the next onLoadMore() asks for the same offset
            // again.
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
