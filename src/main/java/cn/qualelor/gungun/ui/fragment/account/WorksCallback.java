/*
 * Applies one page of MineWorksFragment's works response, parsed through owner.parseData. A
 * non-empty result replaces the list when start is 0 and is appended otherwise. An empty result
 * shows the no-data layout or a "no more data" toast. The response's end becomes owner.nextStart,
 * and onFinish stops the refresh or load-more indicator according to loadMore.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class WorksCallback extends HttpCallback {
    final MineWorksFragment owner;
    final int start;
    final boolean loadMore;

    WorksCallback(MineWorksFragment owner, int start, boolean loadMore) {
        this.owner = owner;
        this.start = start;
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String result) {

        try {
            RollActionData retSer = owner.parseData(result);
            if (retSer != null && retSer.result != null && retSer.result.size() != 0) {
                owner.noDataLayout.setVisibility(View.GONE);
                // start 0 is a refresh: if 30 items are shown, they are cleared so that only the
                // new page remains.
                if (start == 0) {
                    owner.works.clear();
                }
                owner.works.addAll(retSer.getResult());
                owner.adapter.notifyDataSetChanged();
            } else {
                if (start == 0) {
                    owner.noDataLayout.setVisibility(View.VISIBLE);
                    owner.works.clear();
                    owner.adapter.notifyDataSetChanged();
                } else {
                    // A later page that comes back empty only shows the toast when items are
                    // already listed; otherwise the no-data view appears.
                    if (owner.works == null || owner.works.size() == 0) {
                        owner.noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        AppUtils.showToast(owner.getActivity(), R.string.no_more_data);
                        owner.noDataLayout.setVisibility(View.GONE);
                    }
                }
            }

            // An end of 0 keeps the previous nextStart, so the next load-more repeats that offset.
            if (retSer.end != 0) {
                owner.nextStart = retSer.end;
            }

        } catch (Exception e) {
            // Exceptions are only printed; changes made before the throw stay in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        // The base onFinish runs first, then the indicator matching this request is stopped.
        super.onFinish();
        if (loadMore) {
            owner.swipeLayout.setLoadingMore(false);
        } else {
            owner.swipeLayout.setRefreshing(false);
        }

    }
}
