/*
 * Parses a DiscussList response and writes it into whichever fragment created this callback. The
 * constructor used decides the mode, because exactly one of fragment and listFragment is non-null.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;

import cn.qualelor.gungun.bean.DiscussList;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.lang.reflect.Type;

/**
 * Serves two hosts: CommentDetailFragment (the shown comment) and CommentListFragment (a page of
 * the comment list).
 */
class DiscussListCallback extends ContextCallback<DiscussList> {
    final CommentDetailFragment fragment;

    final CommentListFragment listFragment;

    /**
     * Only used for the list. false replaces the list and stops the refresh spinner; true appends
     * and stops the load-more spinner.
     */
    final boolean refresh;

    DiscussListCallback(CommentDetailFragment fragment, Context context, Class<DiscussList> class1) {

        super(context, class1);
        this.fragment = fragment;
        this.listFragment = null;
        this.refresh = false;

    }

    DiscussListCallback(CommentListFragment fragment, Context context,
            Type type, boolean refresh) {
        super(context, type);
        this.fragment = null;
        this.listFragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(DiscussList data) {
        if (listFragment != null) {
            onListPage(data);
            return;
        }
        // On the detail page the result always replaces discusses, and a null result leaves the
        // current rows in place.
        if (data != null && data.getResult() != null) {
            fragment.discusses.clear();
            fragment.discusses.addAll(data.getResult());

            fragment.adapter.notifyDataSetChanged();
        }
    }

    private void onListPage(DiscussList list) {

        // An empty or null page changes nothing, so page keeps its value and a refresh keeps the
        // old rows.
        if (null != list && null != list.getResult()
                && list.getResult().size() != 0) {

            listFragment.page = list.getEnd();

            if (!refresh) {
                listFragment.discusses.clear();
            }

            listFragment.discusses.addAll(list.getResult());
            listFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The detail page's spinners are stopped by DiscussReplyListCallback instead.
        if (listFragment == null) {
            return;
        }
        if (!refresh) {
            listFragment.swipeLayout.setRefreshing(false);
        } else {
            listFragment.swipeLayout.setLoadingMore(false);
        }
    }
}
