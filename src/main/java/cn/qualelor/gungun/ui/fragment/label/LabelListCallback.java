/*
 * Receives a page of label content for LabelLookFragment, parses it through the fragment, and
 * writes the rows into the fragment's dataList, page cursor and adapter. The refresh flag chooses
 * both how the rows merge and which spinner stops. False replaces the list and ends
 * pull-to-refresh; true appends and ends load-more. Failures are ignored, and onFinish still
 * resets the spinner.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class LabelListCallback extends HttpCallback {
    final LabelLookFragment holder;
    final boolean refresh;

    LabelListCallback(LabelLookFragment holder, boolean refresh) {
        this.holder = holder;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, Exception ex) {
        // Do nothing
    }

    @Override
    public void onSuccess(String json) {
        try {
            holder.labelInfo = holder.parseLabelInfo(json);
            if (holder.labelInfo != null) {
                if (holder.labelInfo.result != null && 0 != holder.labelInfo.result.size()) {
                    // page moves to the response's end only when rows came back, so an empty reply
                    // leaves the cursor where it was.
                    holder.page = holder.labelInfo.end;
                    if (!refresh) {
                        holder.dataList.clear();
                    }
                    holder.dataList.addAll(holder.labelInfo.result);
                    holder.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!refresh) {
            holder.refreshLayout.setRefreshing(false);
        } else {
            holder.refreshLayout.setLoadingMore(false);
        }
    }
}
