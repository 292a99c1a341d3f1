/*
 * Applies a successful mark or unmark of a work to the matching search result and redraws
 * SearchFragment's work list.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.content.Context;

import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

/**
 * 描述: 作品标记状态回调
 **/
class WorkMarkCallback extends ContextCallback {

    final SearchFragment fragment;
    final int markAction;
    final SearchContentData.Work_total.Result result;

    WorkMarkCallback(SearchFragment fragment, final Context context, int markAction,
                     SearchContentData.Work_total.Result result) {
        super(context);
        this.fragment = fragment;
        this.markAction = markAction;
        this.result = result;
    }

    /**
     * The response body is not read; only markAction decides the new state.
     */
    @Override
    public void onSuccess(Object response) {
        // MARK_CANCEL gives 0, MARK_ADD gives 1; any other action only redraws.
        if (markAction == AppConstants.MARK_CANCEL) {
            result.is_mark = 0;
        } else if (markAction == AppConstants.MARK_ADD) {
            result.is_mark = 1;
        }
        fragment.workAdapter.notifyDataSetChanged();
    }
}
