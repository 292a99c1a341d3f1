/*
 * Applies one page of a received-comments response to CommentRemindFragment. It parses the JSON
 * through the fragment, replaces or extends the comments list, toggles the empty image and
 * load-more, and records the next offset in start. isLoadMore is fixed at construction and selects
 * replace or append, as well as which spinner onFinish stops.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.view.View;

import cn.qualelor.gungun.bean.RemindMeCommentInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class ReceivedCommentCallback extends HttpCallback {

    final CommentRemindFragment fragment;
    final boolean isLoadMore;

    ReceivedCommentCallback(CommentRemindFragment fragment, boolean isLoadMore) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String json) {

        RemindMeCommentInfo info = fragment.parseComments(json);
        // A null info, a null result list and zero results all count as an empty page.
        if (info == null || info.result == null || info.result.size() == 0) {
            if (!isLoadMore) {
                // 刷新时没有数据
                fragment.comments.clear();
                fragment.commentAdapter.notifyDataSetChanged();
                fragment.emptyImage.setVisibility(View.VISIBLE);
                fragment.swipeLayout.setLoadMoreEnabled(false);
            } else if (fragment.comments == null || fragment.comments.size() == 0) {
                // 加载更多时没有数据
                fragment.swipeLayout.setLoadMoreEnabled(false);
            } else {
                // An empty extra page leaves load-more enabled while earlier comments are shown.
                fragment.swipeLayout.setLoadMoreEnabled(true);
            }
        } else {
            fragment.emptyImage.setVisibility(View.GONE);
            fragment.swipeLayout.setLoadMoreEnabled(true);
            // info.end becomes the offset for the next page request.
            fragment.start = info.end;
            if (!isLoadMore) {
                // Only a refresh drops the old rows; a load-more keeps them and appends.
                fragment.comments.clear();
            }
            fragment.comments.addAll(info.result);
            fragment.commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!isLoadMore) {
            fragment.swipeLayout.setRefreshing(false);
        } else {
            fragment.swipeLayout.setLoadingMore(false);
        }
    }
}
