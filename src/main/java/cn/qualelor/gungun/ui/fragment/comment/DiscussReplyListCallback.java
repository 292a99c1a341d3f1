/*
 * Fills CommentDetailFragment's reply list from one page of replies. refresh=false replaces the
 * list and refresh=true appends to it, and onFinish stops the matching spinner.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;

import cn.qualelor.gungun.bean.DiscussReplyList;
import cn.qualelor.gungun.http.callback.ContextCallback;

class DiscussReplyListCallback extends ContextCallback<DiscussReplyList> {
    final CommentDetailFragment fragment;
    final boolean refresh;

    DiscussReplyListCallback(CommentDetailFragment fragment, Context context, Class<DiscussReplyList> class1, boolean refresh) {
        super(context, class1);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(DiscussReplyList data) {
        // Empty or null pages change nothing, so replyStart keeps its offset. For example, a page
        // ending at 40 sets replyStart to 40 for the next load-more.
        if (data != null && data.getResult() != null && data.getResult().size() > 0) {
            fragment.replyStart = data.getEnd();
            if (!refresh) {
                fragment.replies.clear();
            }
            fragment.replies.addAll(data.getResult());

            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!refresh) {
            fragment.swipeLayout.setRefreshing(false);
        } else {
            fragment.swipeLayout.setLoadingMore(false);
        }
    }
}
