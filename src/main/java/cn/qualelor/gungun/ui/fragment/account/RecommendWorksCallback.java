/*
 * Turns one page of recommended works into changes on RecommendWorksFragment. onSuccess parses the
 * reply and, using start and loadMore from the request, replaces or extends the works list, shows
 * or hides the empty image, and enables or disables load-more. onFinish stops the indicator that
 * the request started.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.view.View;

import cn.qualelor.gungun.bean.MyRecommendWorks;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.GsonParser;

import java.util.List;

import okhttp3.Call;

class RecommendWorksCallback extends HttpCallback {
    final RecommendWorksFragment owner;
    final boolean loadMore;
    final int start;

    RecommendWorksCallback(RecommendWorksFragment owner, boolean loadMore, int start) {
        this.owner = owner;
        this.loadMore = loadMore;
        this.start = start;
    }

    @Override
    public void onFailure(Call call, Exception exception) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // loadMore is true only for requests from onLoadMore, so it picks between the load-more
        // and refresh indicators.
        if (this.loadMore) {
            this.owner.swipeLayout.setLoadingMore(false);
        } else {
            this.owner.swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(String result) {
        // Parse errors and any exception thrown while updating the views are caught and printed,
        // so the list keeps its previous contents.
        try {
            MyRecommendWorks works = GsonParser.fromJson(result,
                    MyRecommendWorks.class);
            // A null body, a null result or a zero-size result all count as an empty page.
            if (works == null || works.result == null || works.result.size() == 0) {
                // An empty first page, where loadMore is false, clears the rows, shows the empty
                // image and disables load-more. An empty page from onLoadMore() leaves load-more enabled
                // only if rows exist.
                if (!this.loadMore) {
                    this.owner.works.clear();
                    this.owner.worksAdapter.notifyDataSetChanged();
                    this.owner.emptyView.setVisibility(View.VISIBLE);
                    this.owner.swipeLayout.setLoadMoreEnabled(false);
                } else if (this.owner.works == null
                        || this.owner.works.size() == 0) {
                    this.owner.swipeLayout.setLoadMoreEnabled(false);
                } else {
                    this.owner.swipeLayout.setLoadMoreEnabled(true);
                }
            } else {
                // Any non-empty page turns load-more back on and hides the empty image, even if an
                // earlier empty first page had disabled them.
                this.owner.swipeLayout.setLoadMoreEnabled(true);
                this.owner.emptyView.setVisibility(View.GONE);
                List<MyRecommendWorks.Result> listRes = works.result;
                if (listRes != null && listRes.size() != 0) {
                    // Only start 0 replaces rows. Example: a refresh answering 18 works with end
                    // 18 leaves 18 rows and nextStart 18, and the next onLoadMore sends start=18
                    // and appends.
                    if (this.start == 0) {
                        this.owner.works.clear();
                    }
                    this.owner.works.addAll(listRes);
                    this.owner.worksAdapter.notifyDataSetChanged();
                }
                // Unlike the fan list callbacks, end is stored even when it is 0, so a page
                // answering end 0 makes the next onLoadMore ask from the beginning.
                this.owner.nextStart = works.end;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
