/*
 * Merges one page of roll labels into LabelRollFragment and ends whichever spinner the request
 * started.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.RollLabelInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class LoadLabelsCallback extends HttpCallback {
    final LabelRollFragment fragment;
    final boolean refresh;

    LoadLabelsCallback(LabelRollFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, Exception ex) {
        // ignore
    }

    @Override
    public void onSuccess(String json) {
        RollLabelInfo list = fragment.parseLabels(json);
        // A null, missing or empty result changes nothing, so startOffset keeps its value and the
        // next load-more asks for the same offset.
        if (list != null && list.result != null && list.result.size() != 0) {
            if (!refresh) {
                fragment.labelList.clear();
            }
            fragment.startOffset = list.end;
            fragment.labelList.addAll(list.result);
            fragment.labelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // refresh false comes from the first load or the roll button, so the pull-to-refresh
        // spinner stops. True comes from onLoadMore.
        if (!refresh) {     //第一次加载刷新
            fragment.swipeLayout.setRefreshing(false);
        } else {
            fragment.swipeLayout.setLoadingMore(false);
        }
    }
}
