/*
 * Applies one page of the other user's recommended works to OtherRecommendFragment, then stops the
 * indicator of the load that sent the request. initPoint 0 marks a first page that replaces the
 * list; any other value appends. The reply's end field becomes the next cursor.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.MyRecommendWorks;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.GsonParser;

import java.util.List;

import okhttp3.Call;

class RecommendListCallback extends HttpCallback {

    final OtherRecommendFragment owner;
    final int initPoint;
    final boolean isMore;

    RecommendListCallback(OtherRecommendFragment owner, int initPoint, boolean isMore) {
        this.owner = owner;
        this.initPoint = initPoint;
        this.isMore = isMore;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        // On failure only the indicator stops; the list and the cursor stay as they were.
        stopLoading();
    }

    @Override
    public void onSuccess(String results) {
        try {
            MyRecommendWorks works = GsonParser.fromJson(results, MyRecommendWorks.class);

            if (works != null) {
                List<MyRecommendWorks.Result> result = works.result;

                // A nonempty page hides the empty view. An empty first page clears the list and
                // shows the empty view, while an empty later page changes nothing.
                if (result != null && result.size() != 0) {
                    if (initPoint == 0)//第一页处理
                    {
                        owner.mMyRecommends.clear();
                    }

                    owner.mMyRecommends.addAll(result);
                    owner.emptyView.setVisibility(View.GONE);

                    owner.mMyRecommendAdapter.notifyDataSetChanged();
                }
                else
                {
                    if(initPoint == 0)
                    {
                        owner.mMyRecommends.clear();
                        owner.mMyRecommendAdapter.notifyDataSetChanged();
                        owner.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                stopLoading();
                // end 0 means no more pages: a toast is shown and nextCursor keeps its old value.
                // Example: end 40 sets nextCursor to 40 for the next load-more.
                if (works.end == 0) {
                    AppUtils.showToast(owner.getActivity(), R.string.no_more_data);
                } else {
                    owner.nextCursor = works.end;
                }
            }
        } catch (Exception e) {
            // An exception thrown before stopLoading runs is only logged, so the indicator keeps
            // running.
            e.printStackTrace();
        }
    }

    /** Stops the indicator of the load that sent the request. */
    private void stopLoading() {
        if (isMore) {
            owner.swipeLayout.setLoadingMore(false);
        } else {
            owner.swipeLayout.setRefreshing(false);
        }
    }
}
