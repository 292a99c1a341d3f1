/*
 * Applies one page of the favourites list fetched for MineFavorFragment. The JSON is parsed into
 * MineFavor. Its items replace the owner's results when start is 0 and are appended otherwise. The
 * empty-state layout is toggled, and the server's end value is stored as the next page offset.
 * onFinish stops whichever swipe indicator the request was started under, chosen by loadMore, and
 * onFailure does nothing.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.MineFavor;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.GsonParser;

import java.util.ArrayList;

import okhttp3.Call;

class FavorCallback extends HttpCallback {
    final MineFavorFragment owner;
    final int start;
    final boolean loadMore;

    FavorCallback(MineFavorFragment owner, int start, boolean loadMore) {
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
            MineFavor retSer = GsonParser.fromJson(result, MineFavor.class);
            if (retSer != null) {
                ArrayList<MineFavor.Result> data = retSer.result;
                if (data != null && data.size() != 0) {
                    owner.noDataLayout.setVisibility(View.GONE);
                    // start 0 means a fresh load, so old items are cleared first; for a later
                    // offset the page is appended after the items already shown.
                    if (start == 0) {
                        owner.results.clear();
                    }
                    owner.results.addAll(data);
                    owner.adapter.notifyDataSetChanged();
                } else {
                    // On an empty page, a first load empties the list and shows the no-data view.
                    // On a later page, an existing list stays and a "no more data" toast appears,
                    // while an empty list still shows the no-data view.
                    if (start == 0) {
                        owner.noDataLayout.setVisibility(View.VISIBLE);
                        owner.results.clear();
                        owner.adapter.notifyDataSetChanged();
                    } else {
                        if (owner.results == null || owner.results.size() == 0) {
                            owner.noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            AppUtils.showToast(owner.getActivity(), R.string.no_more_data);
                            owner.noDataLayout.setVisibility(View.GONE);
                        }

                    }
                }
                // An end of 0 leaves pageStart unchanged, so the next load-more asks for the same
                // offset again.
                if (retSer.end != 0) {
                    owner.pageStart = retSer.end;
                }
            }
        } catch (Exception e) {
            // Parse or view errors are only printed; updates made before the throw remain.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {

        if (loadMore) {
            owner.swipeLayout.setLoadingMore(false);
        } else {
            owner.swipeLayout.setRefreshing(false);
        }
    }
}
