/*
 * Turns a page reply of the hot works list into list contents and a new cursor, then stops the
 * pull indicator that matches the request.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.LabContentOneLookInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class LabHotLoadCallback extends HttpCallback {

    final LabHotFragment fragment;
    /**
     * Holds the loadMore flag from the request. True appends and ends load-more, while false
     * replaces and ends refresh.
     */
    final boolean refresh;

    LabHotLoadCallback(LabHotFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String response) {
        try {
            LabContentOneLookInfo info = fragment.parseInfo(response);
            // An empty or unparsable page leaves the list and offset as they were, so a refresh
            // that returns nothing keeps the old items.
            if (info == null || info.result == null || info.result.size() == 0) {
                return;
            }

            if (!refresh) {
                fragment.results.clear();
            }

            fragment.offset = info.end;
            fragment.results.addAll(info.result);
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (!refresh) {
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.refreshLayout.setLoadingMore(false);
        }
    }
}
