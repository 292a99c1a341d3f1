/*
 * Applies one page of notifications to RemindNotifyFragment's list, adapter and swipe layout. The
 * refresh field holds the isLoadMore argument, so true appends and false replaces. A null bean or
 * empty result is handled as an empty page. Exceptions during parsing or the update are only
 * printed. onFinish stops whichever spinner matches the request kind.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.view.View;

import cn.qualelor.gungun.bean.RemindNotifyInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class RemindNotifyLoadCallback extends HttpCallback {

    final RemindNotifyFragment owner;
    final boolean refresh;

    RemindNotifyLoadCallback(RemindNotifyFragment owner, boolean isLoadMore) {
        this.owner = owner;
        // Stores isLoadMore: true means this page is appended, false means it replaces the list.
        this.refresh = isLoadMore;
    }

    @Override
    public void onFailure(Call call, Exception exception) {

    }

    @Override
    public void onSuccess(String t) {
        try {
            RemindNotifyInfo t1 = owner.parseResponse(t);
            if (t1 == null || t1.result == null || t1.result.size() == 0) {
                // A replacing load with no results empties the list, shows the empty image and
                // turns load-more off. An append keeps load-more on only if rows are already
                // shown.
                if (!refresh) {
                    owner.dataList.clear();
                    owner.adapter.notifyDataSetChanged();
                    owner.loadZeroImage.setVisibility(View.VISIBLE);
                    owner.swipeLayout.setLoadMoreEnabled(false);
                } else if (owner.dataList == null || owner.dataList.size() == 0) {
                    owner.swipeLayout.setLoadMoreEnabled(false);
                } else {
                    owner.swipeLayout.setLoadMoreEnabled(true);
                }
            } else {
                owner.swipeLayout.setLoadMoreEnabled(true);
                owner.loadZeroImage.setVisibility(View.GONE);
                // The next load-more starts from the end offset returned with this page.
                owner.cursor = t1.end;
                // Only a replacing load clears the old rows before adding the new ones.
                if (!refresh) {
                    owner.dataList.clear();
                }
                owner.dataList.addAll(t1.result);
                owner.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // A replace stops the refresh spinner; an append stops the load-more spinner.
        if (!refresh) {
            owner.swipeLayout.setRefreshing(false);
        } else {
            owner.swipeLayout.setLoadingMore(false);
        }
    }
}
