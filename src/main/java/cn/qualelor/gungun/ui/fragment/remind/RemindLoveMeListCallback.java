/*
 * Applies one page of the collect list to MyCollectFragment's collects, adapter and swipe layout.
 * refresh true means the page is appended by a load-more; false means it replaces the list. An
 * empty page on a replace clears the list and shows the empty view; on an append it only decides
 * whether load-more stays enabled.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.content.Context;
import android.view.View;

import cn.qualelor.gungun.bean.CollectRollInfo;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.lang.reflect.Type;

    /**
     *  收藏列表回调
     * */
    class RemindLoveMeListCallback extends ContextCallback<CollectRollInfo> {
        final boolean refresh;
        final MyCollectFragment owner;

        RemindLoveMeListCallback(MyCollectFragment owner, Context context, Type type, boolean refresh){
            super(context, type);
            this.owner = owner;
            this.refresh = refresh;
        }

        @Override
        public void onSuccess(CollectRollInfo collectRollInfo) {
            if (collectRollInfo.result == null || collectRollInfo.result.size() == 0) {
                // A replacing load with no results empties the list, shows the empty view and
                // turns load-more off.
                if (!refresh) {
                    owner.collects.clear();
                    owner.adapter.notifyDataSetChanged();
                    owner.loadZeroView.setVisibility(View.VISIBLE);
                    owner.swipeLayout.setLoadMoreEnabled(false);
                } else if (owner.collects == null || owner.collects.size() == 0) {
                    owner.swipeLayout.setLoadMoreEnabled(false);
                } else {
                    owner.swipeLayout.setLoadMoreEnabled(true);
                }
            } else {
                owner.loadZeroView.setVisibility(View.GONE);
                owner.swipeLayout.setLoadMoreEnabled(true);
                if (!refresh) {
                    // A replacing load clears old items before the new page is added; an append
                    // keeps them.
                    owner.collects.clear();
                }
                // The next request starts from the end offset returned with this page.
                owner.start = collectRollInfo.end;
                owner.collects.addAll(collectRollInfo.result);
                owner.adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFinish() {
            // Stops the spinner that matches the request kind: refreshing for a replace,
            // loading-more for an append.
            super.onFinish();
            if (!refresh) {
                owner.swipeLayout.setRefreshing(false);
            } else {
                owner.swipeLayout.setLoadingMore(false);
            }
        }

    }
